/*
 * downloadApk starts a thread that streams the file at url into update.apk in the app's external
 * files directory. Progress goes to the given ProgressBar and TextView on the main looper. When
 * the download completes, the system installer is started with an ACTION_VIEW intent. An
 * IOException at any point shows a failure text instead.
 */
package com.yueyugam.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载新的安装包, 显示进度, 下载完交给系统安装。
 */
public class UpdateManager {
	private Context context;
	private String url;
	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * Posts onto the main looper so the views are touched only on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String url, ProgressBar progressBar, TextView progressText) {
		this.context = context;
		this.url = url;
		this.progressBar = progressBar;
		this.progressText = progressText;
	}

	public void downloadApk() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download();
				} catch (IOException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressText.setText("下载失败");
						}
					});
				}
			}
		}).start();
	}

	private void download() throws IOException {
		// Same file name every time, so each download overwrites the previous one.
		final File apk = new File(context.getExternalFilesDir(null), "update.apk");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Is -1 when the server sends no length; the percentage then stays at 0.
		long length = connection.getContentLength();
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(apk);
		byte[] buffer = new byte[8192];
		long count = 0;
		int shown = -1;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			count += n;
			// For example, 50000 of 100000 bytes gives 50. count is a long, so count * 100 cannot
			// overflow an int for large files.
			final int percent = length > 0 ? (int) (count * 100 / length) : 0;
			// Posts only when the whole percentage changes, which means at most about 101 UI
			// updates instead of one per 8 KB chunk.
			if (percent != shown) {
				shown = percent;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(percent);
						progressText.setText("正在下载.." + percent + "%");
					}
				});
			}
		}
		out.close();
		in.close();
		connection.disconnect();
		// Posted after the streams are closed, so the installer opens the complete file.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// Required because context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}
}

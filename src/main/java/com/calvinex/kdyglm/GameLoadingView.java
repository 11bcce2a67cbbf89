/*
 * Shows game zip update progress for the engine. The constructor hides the activity's splash and
 * init layouts. The first progress callback swaps the check image for the bar, frame and label,
 * and success shows the splash and init layouts again so the activity can hide them after login.
 */
package com.calvinex.kdyglm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlabex.cv.qipa.R;

public class GameLoadingView extends FrameLayout {
	private ProgressBar bar;
	private FrameLayout fl;
	private ImageView checkImg;
	private TextView tv;
	private Boolean inited;
	private LinearLayout splashLl;
	private RelativeLayout initRl;

	public GameLoadingView(Context context, LinearLayout splashLl,RelativeLayout initRl) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.yy_update_loading_view, null);
		addView(view);
		bar = findViewById(R.id.pb_progressbar);
		fl = findViewById(R.id.frameLayout1);
		checkImg = findViewById(R.id.check_img);
		tv = findViewById(R.id.loading_text);

		inited = false;
		this.splashLl = splashLl;
		this.initRl = initRl;
		splashLl.setVisibility(View.GONE);
		initRl.setVisibility(View.GONE);
	}

	/**
	 * Updates only the bar and leaves the label unchanged.
	 */
	public void onProgress(float progress) {
		bar.setProgress((int)progress);
	}

	/**
	 * inited makes the widget swap happen once. The percent is truncated, so 42.7 shows
	 * "正在更新..42%".
	 */
	public void onGameZipUpdateProgress(float percent) {
		if (!inited){
			inited = true;
			checkImg.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
			fl.setVisibility(View.VISIBLE);
			tv.setVisibility(View.VISIBLE);
		}
		bar.setProgress((int)percent);
		tv.setText("正在更新.." + (int)percent + "%");
	}

	public void onGameZipUpdateError() {}

	public void onGameZipUpdateSuccess() {
		splashLl.setVisibility(View.VISIBLE);
		initRl.setVisibility(View.VISIBLE);
	}
}

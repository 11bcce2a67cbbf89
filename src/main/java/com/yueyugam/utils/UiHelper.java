/*
 * Shows a yes/no AlertDialog that back and outside taps cannot dismiss, so the user must pick one.
 * Either button closes the dialog and calls its listener, so both listeners must be non-null.
 */
package com.yueyugam.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UiHelper {
	public interface OnClickYesListener {
		void onClickYes();
	}

	public interface OnClickNoListener {
		void onClickNo();
	}

	public static void showQuestionDialog(Context context, String title, String message,
			final OnClickYesListener yesListener, final OnClickNoListener noListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						yesListener.onClickYes();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						noListener.onClickNo();
					}
				}).show();
	}
}

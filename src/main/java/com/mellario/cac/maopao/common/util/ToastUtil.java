/*
 * Shows a white, centered text toast on a custom background. One toast is kept in a static field,
 * so each new call cancels the one still showing.
 */
package com.mellario.cac.maopao.common.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.cac.maopao.DrawableIds;

public final class ToastUtil {
	private static Toast toast = null;

	public static void showToast(Context context, String msg) {
		// Defaults to the long duration.
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String msg, int duration) {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		toast = new Toast(context);

		TextView tv = new TextView(context);

		tv.setBackgroundResource(DrawableIds.toastBackground);
		tv.setText(msg);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);

		toast.setView(tv);
		toast.setDuration(duration);
		toast.show();
	}

}

/*
 * Public entry Activity. It measures the display into the static scale and screenWidth that the
 * page classes size from, then hands the caller's "bundle_name" bundle, with itself added under
 * "MAINACTIVITY", to a ChargeCenterController that draws every page into this Activity. It
 * finishes at once if that bundle is missing. The back key goes to the controller, which routes it
 * to the current page.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import java.io.Serializable;

/**
 * 第三方应用程序调用该activity接口，进入指易付计费点
 * 
 * */
public class EnterChargeCenter extends Activity implements Serializable {
	/**
	 * Page sizes are written for scale 1.5, and this must be set before those page classes are
	 * first initialized.
	 */
	public static float scale = 1;
	public static int screenWidth = 800;
	private ChargeCenterController controller = null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 检测屏幕的分辨率，以此来确定控件的大小
		int sdkVersion = Build.VERSION.SDK_INT;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scale = dm.density;
		// From Honeycomb on, scale is fixed at 1.5, so design sizes are used as raw pixels
		// whatever the density. Below that, density is used; for example, 1.0 turns a design width
		// of 470 into (int)(470*1.0/1.5)=313 px.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			scale = 1.5f;
		}
		screenWidth = dm.widthPixels;
		// 获取来自调用该activity的数据
		Intent intent = getIntent();
		Bundle myBundle = intent.getBundleExtra("bundle_name");
		if (myBundle == null) {
			finish();
		} else {
			// Implementing Serializable is what lets this Activity be put into the bundle for the
			// controller.
			myBundle.putSerializable("MAINACTIVITY", this);
			// 转向Controller进行处理
			controller = new ChargeCenterController();
			controller.onCreate(myBundle);

		}
	}

	@Override
	protected void onDestroy() {
		if (controller != null) {
			controller.onResume();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (controller != null) {
				controller.onKeyDown(keyCode, event);
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

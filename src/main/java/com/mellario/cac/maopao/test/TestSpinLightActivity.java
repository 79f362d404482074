/*
 * Activity that only inflates the layout referenced by LayoutIds.testSpinLight as its content view
 * and keeps no state of its own.
 */
package com.mellario.cac.maopao.test;

import android.app.Activity;
import android.os.Bundle;

import com.mellario.cac.maopao.LayoutIds;

public class TestSpinLightActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.testSpinLight);
	}

}

/*
 * Finishes the BaseActivity it was built for. Each BaseActivity registers one of these for the
 * finish-all action, so a single broadcast closes every open screen.
 */
package com.mellario.cac.maopao.common.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishAllReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	FinishAllReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finishActivity();
	}
}

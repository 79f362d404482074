package com.mellario.cac.maopao.activities;

import android.os.Handler;
import android.os.Message;

final class AbstractSplashActivity$2 extends Handler {

	AbstractSplashActivity$2(AbstractSplashActivity abstractsplashactivity) {
		activity = abstractsplashactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == AbstractSplashActivity.MSG_ENTER_DELAY)
			activity.isTopActivity();
	}

	final AbstractSplashActivity activity;
}

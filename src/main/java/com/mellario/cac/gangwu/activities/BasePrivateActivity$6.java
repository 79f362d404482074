package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.TablePlayerList;

final class BasePrivateActivity$6 implements MessageListener {
	final BasePrivateActivity activity;

	BasePrivateActivity$6(BasePrivateActivity commonActivity) {
		this.activity = commonActivity;
	}

	@Override
	public final boolean onMessage(Response message) {
		// The cast assumes every message here is a TablePlayerList and fails otherwise. The
		// method always returns true.
		TablePlayerList response = (TablePlayerList) message;
		this.activity.runOnUiThread(new BasePrivateActivity$6$1(this, response));
		return true;
	}
}

package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomAck;

/**
 * type and data are kept so the ack handler can tell onRoomModified which change succeeded or
 * failed.
 */
final class BasePrivateActivity$7 extends ResponseCallback {
	final BasePrivateActivity activity;
	final int type;
	final String data;

	BasePrivateActivity$7(BasePrivateActivity commonActivity, int type,
			String data) {
		this.activity = commonActivity;
		this.type = type;
		this.data = data;
	}

	@Override
	public final void onResponse(Response message) {
		PrivateRoomAck response = (PrivateRoomAck) message;
		this.activity.runOnUiThread(new BasePrivateActivity$7$1(this, response));
	}
}

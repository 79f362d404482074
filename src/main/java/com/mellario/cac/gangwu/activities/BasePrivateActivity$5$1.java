package com.mellario.cac.gangwu.activities;

import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomDismiss;

final class BasePrivateActivity$5$1 implements Runnable {
	final PrivateRoomDismiss response;
	final BasePrivateActivity$5 callback;

	BasePrivateActivity$5$1(BasePrivateActivity$5 callback, PrivateRoomDismiss response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		// Dialog 10004 is removed whatever the outcome, and a toast is shown only when the error
		// code is nonzero.
		this.callback.activity.removeDialog(10004);
		if (this.response.getErrorCode() != 0)
			ToastUtil.showToast(this.callback.activity, this.response
					.getErrorMessage());
	}
}

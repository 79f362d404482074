package com.mellario.cac.gangwu.activities;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.xip.bto.privateroom.PrivateRoomAck;

final class BasePrivateActivity$7$1 implements Runnable {
	final PrivateRoomAck response;
	final BasePrivateActivity$7 callback;

	BasePrivateActivity$7$1(BasePrivateActivity$7 callback, PrivateRoomAck response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public final void run() {
		// Dialog 10005 is removed first on both paths. onRoomModified receives the request's type
		// and data, with false for a nonzero error code and true for zero.
		this.callback.activity.removeDialog(10005);
		if (this.response.getErrorCode() != 0) {
			this.callback.activity.onRoomModified(this.callback.type, this.callback.data,
					false);
			ToastUtil.showToast(this.callback.activity, this.response.getErrorMessage());
		} else {
			this.callback.activity.onRoomModified(this.callback.type, this.callback.data, true);
			ToastUtil.showToast(this.callback.activity, this.callback.activity.getString(R.string.privateroom_modify_success));
		}
	}
}

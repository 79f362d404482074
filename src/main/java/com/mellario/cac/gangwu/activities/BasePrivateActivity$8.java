package com.mellario.cac.gangwu.activities;

import android.content.DialogInterface;

final class BasePrivateActivity$8 implements DialogInterface.OnDismissListener {
	final BasePrivateActivity activity;

	BasePrivateActivity$8(BasePrivateActivity commonActivity) {
		this.activity = commonActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.onDialogDismissed();
	}
}

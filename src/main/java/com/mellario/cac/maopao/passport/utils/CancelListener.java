/*
 * Links the loading dialog's cancel event to the task: cancelling the dialog calls
 * RequestTask.cancel on the task that the handler belongs to.
 */
package com.mellario.cac.maopao.passport.utils;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final RequestHandler owner;

	CancelListener(RequestHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.task.cancel();
	}
}

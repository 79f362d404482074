/*
 * Closes the host activity when the controller's startup loading dialog is cancelled, for example
 * by the back key, since that dialog is cancelable.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener
{
	final ChargeCenterController controller;

	CancelFinishListener(ChargeCenterController controller)
	{
		this.controller = controller;
	}

	public final void onCancel(DialogInterface dialog)
	{
		controller.activity.finish();
	}
}

/*
 * Finishes the host activity whenever the controller's startup warning dialog is dismissed, ending
 * the flow after invalid caller data.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	final ChargeCenterController controller;

	FinishOnDismissListener(ChargeCenterController controller)
	{
		this.controller = controller;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		controller.activity.finish();
	}

}

/*
 * Unregisters MainInfoReceiver from the host when the startup loading dialog is dismissed, by code
 * or by cancelling, so the registration ends with the wait.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class ReceiverUnregisterListener implements DialogInterface.OnDismissListener
{
	final ChargeCenterController controller;

	ReceiverUnregisterListener(ChargeCenterController controller)
	{
		this.controller = controller;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		controller.activity.unregisterReceiver(controller.receiver);
	}
}

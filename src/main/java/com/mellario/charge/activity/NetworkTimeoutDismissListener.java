/*
 * Finishes the host activity when the network-timeout warning is dismissed, reaching it through
 * the receiver's controller.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class NetworkTimeoutDismissListener implements DialogInterface.OnDismissListener
{
	final MainInfoReceiver receiver;

	NetworkTimeoutDismissListener(MainInfoReceiver controller)
	{
		this.receiver = controller;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		receiver.controller.activity.finish();
	}
}

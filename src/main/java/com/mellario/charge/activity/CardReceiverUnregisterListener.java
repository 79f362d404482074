/*
 * Unregisters the card page's broadcast receiver from the host activity when the page's loading
 * dialog is dismissed, so it stops receiving once the wait ends.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class CardReceiverUnregisterListener implements DialogInterface.OnDismissListener
{
	final CardPaymentPage cardPayment;

	CardReceiverUnregisterListener(CardPaymentPage cardPayment)
	{
		this.cardPayment = cardPayment;
	}

	public final void onDismiss(DialogInterface dialog)
	{
		cardPayment.activity.unregisterReceiver(cardPayment.receiver);
	}
}

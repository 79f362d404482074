/*
 * Closes whatever dialog the card page holds in its dialog field at click time, not the one
 * present when the listener was made.
 */
package com.mellario.charge.activity;

import android.view.View;

final class CardDialogDismissListener implements View.OnClickListener
{
	final CardPaymentPage cardPayment;

	CardDialogDismissListener(CardPaymentPage cardPayment)
	{
		this.cardPayment = cardPayment;
	}

	public final void onClick(View v)
	{
		cardPayment.dialog.dismiss();
	}
}

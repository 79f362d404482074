/*
 * Handles the card page's cancel button by running the main menu page's onCreate on the same host
 * activity.
 */
package com.mellario.charge.activity;

import android.view.View;

final class CardCancelListener implements View.OnClickListener
{
	final CardPaymentPage cardPayment;

	CardCancelListener(CardPaymentPage cardPayment)
	{
		this.cardPayment = cardPayment;
	}

	public final void onClick(View v)
	{
		new MainMenuActivity(cardPayment.activity).onCreate(null);
	}
}

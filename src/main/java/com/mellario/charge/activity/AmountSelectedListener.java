/*
 * Records the amount picked in the card payment page's spinner by taking the spinner position as
 * an index into the card menu's amount list, the same list the spinner labels were built from.
 */
package com.mellario.charge.activity;

import android.view.View;
import android.widget.AdapterView;

final class AmountSelectedListener implements AdapterView.OnItemSelectedListener
{
	final CardPaymentPage cardPayment;

	AmountSelectedListener(CardPaymentPage cardPayment)
	{
		this.cardPayment = cardPayment;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		int amount = cardPayment.cardMenu.getAmountMapList().get(position).intValue();
		cardPayment.selectedAmount = amount;
	}

	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}

/*
 * Receives the result broadcast for a card charge sent from the card payment page and stores it in
 * ChargeState. It then either opens the result page or shows a warning whose button hands control
 * back to the card page.
 */
package com.mellario.charge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.charge.models.ChargeState;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.CardResult;

final class CardResultReceiver extends BroadcastReceiver
{

	final CardPaymentPage activity;

	CardResultReceiver(CardPaymentPage activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		CardResult cardResult = (CardResult) intent.getSerializableExtra("card_result_type");
		ChargeState.setCardResult(cardResult);
		if (cardResult != null && !cardResult.isNeedReInput())
		{
			activity.dialog.dismiss();
			new ChargeResultActivity(activity.activity).onCreate(null);
		} else
		{
			// A result that asks for re-entry shows its own tip; a null result falls back to the
			// fixed text.
			String tip = cardResult != null && cardResult.isNeedReInput() ? cardResult.getTip()
					: "\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u2026";
			activity.dialog.dismiss();
			activity.dialog = DialogFactory.createWarningDialog(this, activity.activity, "\u63d0\u793a", tip,
					new CardDialogDismissListener(activity));
		}
	}
}

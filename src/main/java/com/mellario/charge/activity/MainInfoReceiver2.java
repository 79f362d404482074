/*
 * Receives the card info reply to the request queued by GridItemClickListener. If card info is
 * present, it saves the menu to ChargeState and opens the card payment page; otherwise it replaces
 * the loading dialog with a warning.
 */
package com.mellario.charge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.charge.models.ChargeState;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.CardInfoMenu;

final class MainInfoReceiver2 extends BroadcastReceiver
{

	final MainMenuActivity activity;

	MainInfoReceiver2(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		activity.cardInfoMenu = (CardInfoMenu) intent.getSerializableExtra("CardInfoMenuType");
		if (activity.cardInfoMenu != null && activity.cardInfoMenu.getCardInfo() != null)
		{
			activity.dialog.dismiss();
			// loading is set so that no further image prefetch starts while the card page is
			// shown.
			activity.loading = true;
			ChargeState.setCardInfoMenu(activity.cardInfoMenu);
			new CardPaymentPage(activity.activity).onCreate(null);
		} else
		{
			// Dismissing the loading dialog also unregisters this receiver through
			// MainMenuDismissListener.
			activity.dialog.dismiss();
			activity.dialog = DialogFactory.createWarningDialog(this, activity.activity, "\u63d0\u793a",
					"\u7f51\u7edc\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u2026",
					new DismissDialogClickListener(activity));
		}
	}
}

/*
 * Submits the card charge form. Once the page validates the input, it registers a
 * CardResultReceiver for the submitChargeAction broadcast and shows the loading dialog. It then
 * queues a request of type 1002 carrying a CardOrder built from the entered card data and the app
 * info.
 */
package com.mellario.charge.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mellario.pay.model.CardOrder;

final class SubmitCardClickListener
	implements android.view.View.OnClickListener
{

	final CardPaymentPage activity;

	SubmitCardClickListener(CardPaymentPage activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (activity.validateInput())
		{
			// Registration comes before the request is queued, so a fast reply is not missed.
			activity.receiver = new CardResultReceiver(activity);
			IntentFilter filter = new IntentFilter("submitChargeAction");
			activity.activity.registerReceiver(activity.receiver, filter);
			activity.showLoadingDialog();
			activity.intent = new Intent();
			int cardIndex = activity.cardMenu.getCardInfo().getCardIndex();
			CardOrder order = new CardOrder();
			order.setCardAmount(activity.selectedAmount);
			order.setCardIndex(cardIndex);
			order.setCardNum(activity.cardNumberInput.getText().toString());
			order.setCardPasswd(activity.passwordInput.getText().toString());
			// App info values go into CardOrder fields as written here, not by matching names; for
			// example, the package name becomes the order ID.
			order.setMerchantID(activity.appInfo.getAppId());
			order.setOrderID(activity.appInfo.getPackageName());
			order.setProductName(activity.appInfo.getVersionName());
			order.setAppId(activity.appInfo.getVersionCode());
			// The channel must be a decimal number; otherwise parseLong throws
			// NumberFormatException after the receiver is registered and the dialog is shown.
			order.setSkyid(Long.parseLong(activity.appInfo.getChannel()));
			order.setNotifyAddress(activity.appInfo.getPayUrl());
			order.setPortalId(activity.appInfo.getSdkType());
			order.setExt1(activity.appInfo.getCallbackUrl());
			order.setExt2(activity.appInfo.getLogoUrl());
			order.setExt3(activity.appInfo.getToken());
			String log = "[InputCardInfoActivity]CardOrder info:selMoney = " + activity.selectedAmount
					+ ";cardIndex = " + cardIndex;
			Bundle bundle = new Bundle();
			bundle.putSerializable("card_order_type", order);
			activity.intent.putExtras(bundle);
			activity.intent.putExtra("action_tag", "submitChargeAction");
			activity.intent.putExtra("request_type_tag", 1002);
			activity.service.enqueue(activity.intent);
		}
	}
}

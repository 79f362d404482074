/*
 * Collects a prepaid card's amount, number and password from the charge view, then submits them as
 * a CardOrder on the activity's executor. onCharge must run before submitCardOrder: it stores the
 * three values and posts message 6 to the activity's uiHandler, and submitCardOrder reads them
 * back. The background task writes its outcome into activity.cardResult and posts message 3, so
 * the activity reads the result on its handler.
 */
package com.mellario.cac.maopao.activities;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.image.ChargeApi;
import com.mellario.cac.maopao.views.ChargeListener;
import com.mellario.pay.model.CardOrder;

/**
 * 充值卡交易（卡充值主界面）
 * */
final class CardPayCallback implements ChargeListener {
	/** 外部activity实例. */
	final ChargeMainMenuActivity activity;

	/** 充值卡金额. */
	private int amount;
	/** 充值卡卡号. */
	private String cardNumber;
	/** 充值卡密码. */
	private String cardPassword;

	/**
	 * 充值卡交易.
	 * 
	 * @param activity
	 *            ChargeMainMenuActivity
	 */
	CardPayCallback(ChargeMainMenuActivity activity) {
		this.activity = activity;
	}

	/**
	 * 提交充值卡.
	 */
	public final void submitCardOrder() {
		activity.showLoading(
		        activity.getString(ResourceIds.paying), false);

		final CardOrder cardOrder = new CardOrder();
		// Without a prior onCharge the amount is 0 and the card number and password are null.
		cardOrder.setCardAmount(amount);
		cardOrder.setCardIndex(activity.cardInfoMenu.getCardInfo()
		        .getCardIndex());
		cardOrder.setCardNum(cardNumber);
		cardOrder.setCardPasswd(cardPassword);
		cardOrder.setMerchantID(ChargeMainMenuActivity.chargeAppId);
		cardOrder.setOrderID(activity.orderId);
		cardOrder.setProductName("金豆");
		cardOrder.setAppId(AppConfig.getInstance().getAppId());
		cardOrder.setSkyid(activity.skyId);
		cardOrder
		        .setNotifyAddress("esb://" + activity.instanceId);
		cardOrder.setPortalId(AppConfig.getInstance().getAppId());
		cardOrder.setExt1(String
		        .valueOf(AppConfig.getInstance().getEnterId()));
		cardOrder.setExt2(String.valueOf(AppConfig.getInstance().getGameId()));

		Runnable paycardTask = new Runnable() {
			@Override
			public void run() {
				// Cleared first so a failed call leaves null rather than an earlier result.
				activity.cardResult = null;
				try {
					ChargeApi.getInstance();
					activity.cardResult = ChargeApi.payCard(cardOrder);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil
					        .showToast(
					                activity,
					                activity.getString(ResourceIds.pay_card_failed));
				}

				// Posted after success and failure alike, so the handler for message 3 must accept
				// a null cardResult.
				activity.uiHandler
				        .sendEmptyMessage(3);
			}
		};
		activity.executor.submit(paycardTask);
	}

	@Override
	public void onCharge(int amount, String cardNumber, String password) {
		this.amount = amount;
		this.cardNumber = cardNumber;
		this.cardPassword = password;
		activity.uiHandler
		        .sendEmptyMessage(6);
	}

}

/*
 * Wraps three payment API classes behind a singleton that carries the user id and token. init
 * builds one ApiClient from the current base URL and installs it as the shared service of the card
 * menu, card order and payment history APIs. The other methods forward to those classes and add
 * the stored credentials. getInstance must run before init for NetworkConfig.chargeUrl to replace
 * the default base URL.
 */
package com.mellario.cac.maopao.image;

import com.mellario.cac.maopao.NetworkConfig;
import com.mellario.pay.ApiClient;
import com.mellario.pay.api.CardMenuApi;
import com.mellario.pay.api.CardOrderApi;
import com.mellario.pay.api.PaymentHistoryApi;
import com.mellario.pay.http.HttpClient2;
import com.mellario.pay.model.CardOrder;
import com.mellario.pay.model.CardResult;
import com.mellario.pay.model.MainMenu;
import com.mellario.pay.model.ModelList;
import com.mellario.pay.model.MyMenu;
import com.mellario.pay.model.PaymentHistory;

import java.util.ArrayList;

public final class ChargeApi {
	private static ChargeApi instance;
	private static String baseUrl;
	private long userId;
	private String token;
	static {
		instance = new ChargeApi();
		baseUrl = "http://charge.example/api/1.0/";
	}

	private ChargeApi() {

	}

    /**
     * Once chargeUrl has been set, baseUrl keeps it, even if chargeUrl is set back to null.
     */
    public static ChargeApi getInstance() {
        if (NetworkConfig.chargeUrl != null)
        {
            baseUrl = NetworkConfig.chargeUrl;
        }
        return instance;
    }
	public static CardResult payCard(CardOrder order) {
		return CardOrderApi.submitCardOrder(order);
	}
	public final MyMenu getMyMenu(int cardPageMode, final int page) {
		return CardMenuApi.fetchCardInfoMenu(userId, token, cardPageMode, page);
	}

	/**
	 * page and size must be decimal strings, or Integer.valueOf throws NumberFormatException. The
	 * user id is sent as a string here, while getMyMenu passes it as a long.
	 */
	public final ArrayList<PaymentHistory> getPaymentHistory(int paymentMode,
			final String page, final String size) {
		ModelList model = PaymentHistoryApi.fetchPaymentHistoryList(
				String.valueOf(userId), token, paymentMode,
				Integer.valueOf(page), Integer.valueOf(size));
		return new ArrayList<PaymentHistory>(model.getEntry());
	}

	public final void init(String consumerKey, String consumerSecret,
			String accessKey, String userId, String token) {
		// userId must parse as a decimal long; this happens before any service is installed.
		this.userId = Long.parseLong(userId);
		this.token = token;
		ApiClient service = new ApiClient(consumerKey,
				consumerSecret, accessKey, baseUrl, new HttpClient2());
		CardMenuApi.setService(service);
		CardOrderApi.setService(service);
		PaymentHistoryApi.setService(service);
	}

	public final MainMenu getMainMenu() {
		return CardMenuApi.fetchMainMenu(this.userId, this.token);
	}
}

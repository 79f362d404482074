/*
 * Wraps the payment service calls in static methods that share one app id and one session key.
 * init must run first: it stores those two values and hands a single ApiClient to CardMenuApi,
 * CardOrderApi and PaymentHistoryApi, so every later fetch goes through that client. Before init,
 * appId is 0 and sessionKey is null.
 */
package com.mellario.charge.service;

import com.mellario.cac.maopao.NetworkConfig;
import com.mellario.pay.ApiClient;
import com.mellario.pay.api.CardMenuApi;
import com.mellario.pay.api.CardOrderApi;
import com.mellario.pay.api.PaymentHistoryApi;
import com.mellario.pay.http.HttpClient2;
import com.mellario.pay.model.MainMenu;
import com.mellario.pay.model.ModelList;
import com.mellario.pay.model.MyMenu;
import com.mellario.pay.model.PaymentHistory;

import java.util.ArrayList;

/**
 * 
 * <p>
 * api
 * </p>
 * 
 */
public final class ChargeApi {

  /**
   * Parsed from the channelKey argument of init.
   */
  private static long appId;

  private static String sessionKey;

  /**
   * Instances carry no state; a caller that creates one still reaches the same static fields.
   */
  public ChargeApi() {
    super();
  }

  /**
   * Main Menu (All GridInfo).
   * @return mainMenu 
   */
  public static MainMenu getMainMenu() {
   return  CardMenuApi.fetchMainMenu(appId, sessionKey);
  }

  /**
   * All CardInfo.
   * @param type :type of CardInfo
   * @param model :number of Info
   * @return cardInfoMenu
   */
  public static MyMenu getMyMenu(int type, int model) {
    return CardMenuApi.fetchCardInfoMenu(appId, sessionKey, type, model);
  }

  
  
  /**
   * Payment History.
   * @param skyChargeId :skyChargeId  
   * @return paymentHistory
   */
  public static PaymentHistory getPaymentHistory(String skyChargeId) {
    // Sends appId and the id only; no session key is passed here.
    return PaymentHistoryApi.fetchPaymentHistory(appId, skyChargeId);
  }
  
  /**
   * @param accountQq :accountQq
   * @param days      :days
   * @param page      :page
   * @param pageSize  :pageSize
   * @return PaymentHistoryList
   */
  @SuppressWarnings("unchecked")
  public static ArrayList<PaymentHistory> getPaymentHistoryList(String accountQq,
      int days, String page, String pageSize) {
    ModelList paymentHistoryList;
    // page and pageSize must be decimal integers, or Integer.valueOf throws NumberFormatException
    // before any request is made; for example "2" and "20" become 2 and 20. This call sends
    // accountQq and sessionKey but not appId, and the returned entries are copied into a new
    // ArrayList.
    paymentHistoryList = PaymentHistoryApi.fetchPaymentHistoryList(accountQq,
        sessionKey, days, Integer.valueOf(page), Integer.valueOf(pageSize));
    return new ArrayList<PaymentHistory>(paymentHistoryList.getEntry());
  }

  /**
   * API初始化.
   * @param consumerKey
   * @param consumerSecret
   * @param playId
   * @param channelKey
   * @param SessionKey
   */
  public static void init(String consumerKey, String consumerSecret,
      String playId, String channelKey, String SessionKey) {
    // channelKey must hold a decimal number, or Long.valueOf throws and none of the service setup
    // below runs.
    appId = Long.valueOf(channelKey);
    sessionKey = SessionKey;
    // ipaddr.ini chargeURL (NetworkConfig.chargeUrl) points it elsewhere, as for the lobby's image.ChargeApi
    ApiClient apiService =  new ApiClient(consumerKey, consumerSecret, playId,
        NetworkConfig.chargeUrl != null ? NetworkConfig.chargeUrl : "http://charge.example/api/1.0/",
        new HttpClient2());
    CardMenuApi.setService(apiService);
    CardOrderApi.setService(apiService);
    PaymentHistoryApi.setService(apiService);
  }
}

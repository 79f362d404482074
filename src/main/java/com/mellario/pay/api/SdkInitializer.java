/*
 * Builds one ApiClient from the app's credentials and gives that same instance to every API class.
 * init must therefore run before any fetch or submit call.
 */
package com.mellario.pay.api;

import com.mellario.pay.ApiClient;
import com.mellario.pay.http.HttpClient2;

public final class SdkInitializer {

 private static long skyid;
 private static String token;
 
 
 public static void init(String consumerKey, String consumerSecret, String appId, String skyid, String skyid_Token){
  // Long.valueOf throws NumberFormatException if skyid is not a decimal number.
  SdkInitializer.skyid = Long.valueOf(skyid);
  SdkInitializer.token = skyid_Token;
  
  ApiClient service = new ApiClient(consumerKey, consumerSecret, 
		appId, "http://203.0.113.47:8087/pay-api/", new HttpClient2());
  CardMenuApi.setService(service);
  CardOrderApi.setService(service);
  PaymentHistoryApi.setService(service);
 }
}

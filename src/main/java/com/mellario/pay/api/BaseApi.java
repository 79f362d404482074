/*
 * Holds the one ApiClient that every API class extending it shares.
 */
package com.mellario.pay.api;

import com.mellario.pay.ApiClient;

public class BaseApi {
 protected static ApiClient service;
 
 public static void setService(ApiClient service) {
  BaseApi.service = service;
 }
}

package com.mellario.pay.api;

import com.mellario.pay.PayService;

public class BaseApi {
 protected static PayService service;
 
 public static void setService(PayService service) {
  BaseApi.service = service;
 }
}

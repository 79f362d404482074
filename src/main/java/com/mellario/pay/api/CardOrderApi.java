/*
 * Posts a filled CardOrder as the JSON body of a request to the cardOrder endpoint. It returns the
 * CardResult entry that the server wraps in a Model.
 */
package com.mellario.pay.api;

import com.google.gson.reflect.TypeToken;
import com.mellario.pay.PayRequest;
import com.mellario.pay.model.CardOrder;
import com.mellario.pay.model.CardResult;
import com.mellario.pay.model.Model;

import java.lang.reflect.Type;

public final class CardOrderApi extends BaseApi {
 public static CardResult submitCardOrder(CardOrder cardOrder) {
  PayRequest request = new PayRequest("{category}/cardOrder", "POST");
  try {
   request.setJsonBody(cardOrder);
   Type modelType = new TypeToken<Model<CardResult>>() {
   }.getType();
   Model<CardResult> model = service.execute(request).parse(modelType);
   return model.getEntry();
  } catch (Exception e) {
   throw new RuntimeException(e);
  }
 }
}

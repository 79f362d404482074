/*
 * Reads a user's payment history, either as one page of records or as a single charge found by its
 * id. Both methods use the same paymentHistory URL template but fill it differently. Each sends
 * its request through the shared ApiClient and parses the reply as a ModelList of PaymentHistory.
 */
package com.mellario.pay.api;

import com.google.gson.reflect.TypeToken;
import com.mellario.pay.PayRequest;
import com.mellario.pay.model.ModelList;
import com.mellario.pay.model.PaymentHistory;

import java.io.IOException;
import java.lang.reflect.Type;

public final class PaymentHistoryApi extends BaseApi {

  public static ModelList<PaymentHistory> fetchPaymentHistoryList(String skyid, String skyid_Token, int days,
      int startIndex, int pageSize) {
    // Only skyid is set as a path parameter here; the single-record lookup also sets skyChargeId.
    PayRequest request = new PayRequest("{category}/paymentHistory/{skyid}/{skyChargeId}", "GET");
    request.putPathParam("skyid", skyid);
    request.putQueryParam("skyid", skyid + "");
    request.putQueryParam("token", skyid_Token);
    request.putQueryParam("days", days + "");
    // startIndex and pageSize choose which page of records is requested, and days limits the query
    // further.
    request.setStartIndex(startIndex);
    request.setItemsPerPage(pageSize);
    ModelList<PaymentHistory> modelList = new ModelList<PaymentHistory>();
    try {
      Type modelType = new TypeToken<ModelList<PaymentHistory>>() {
      }.getType();
      modelList = service.execute(request).parse(modelType);
      return modelList;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public static PaymentHistory fetchPaymentHistory(long clientId, String skyChargeId) {
    final PayRequest request = new PayRequest("{category}/paymentHistory/{skyid}/{skyChargeId}", "GET");
    request.putPathParam("skyChargeId", skyChargeId);
    request.putPathParam("skyid", clientId + "");
    try {
      // A single record still comes back as a list, so the list type is parsed and its first
      // element is taken.
      Type modelType = new TypeToken<ModelList<PaymentHistory>>() {
      }.getType();
      ModelList<PaymentHistory> modelList = service.execute(request).parse(modelType);
      // Returns the first record, or null when the entry list is empty.
      return modelList.getEntry().size()>0?modelList.getEntry().get(0):null;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}

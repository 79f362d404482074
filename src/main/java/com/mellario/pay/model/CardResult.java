/*
 * The reply to a submitted card order. It says whether the card details must be entered again,
 * gives the charge id the server assigned, and carries a tip text. That charge id is the kind of
 * value PaymentHistoryApi.fetchPaymentHistory takes to look up the record.
 */
package com.mellario.pay.model;

import java.io.Serializable;

public class CardResult extends MyMenu implements Serializable {

  private static final long serialVersionUID = -5842123447182628521L;
  
  public static final  String CARD_RESULT_TYPE = "card_result_type";
  public static final  String SKY_CHARGE_ID_TYPE = "sky_charge_id_type";
  /**
   * Holds the same MSG_CODE value as CardInfoMenu.
   */
  public static final int MSG_CODE = 33828;
  
  private boolean needReInput;
  private String skyChargeId;
  private String tip;

  public String getSkyChargeId() {
    return skyChargeId;
  }

  public String getTip() {
    return tip;
  }

  public boolean isNeedReInput() {
    return needReInput;
  }

  public void setNeedReInput(boolean needReInput) {
    this.needReInput = needReInput;
  }

  public void setSkyChargeId(String skyChargeId) {
    this.skyChargeId = skyChargeId;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }
}

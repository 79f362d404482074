/*
 * One charge order as the server reports it, with msgCode inherited from MyMenu. The class has
 * getters only and nothing here assigns the fields, so a new instance has null strings, 0 amounts
 * and false flags. success, closed and statusCode are separate fields, and no code here ties them
 * together.
 */
package com.mellario.pay.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 充值订单记录
 */
public class PaymentHistory extends MyMenu implements Serializable {

  /**
   * A fixed serialVersionUID lets data serialized before a compatible field change still
   * deserialize afterwards.
   */
  private static final long serialVersionUID = 1L;

  private String skyChargeId;
  private String payType; // 支付方式
  private String paymentAccount;
  private String status; // 状态描述
  private int statusCode; // 4 = 充值成功
  private Date createTime;
  private boolean success;
  private boolean closed; // 订单已结束
  private int realAmount; // 实际到账金额，单位：分
  private String remark;

  public String getSkyChargeId() {
    return skyChargeId;
  }

  public String getPayType() {
    return payType;
  }

  public String getPaymentAccount() {
    return paymentAccount;
  }

  public String getStatus() {
    return status;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public boolean isSuccess() {
    return success;
  }

  public boolean isClosed() {
    return closed;
  }

  public int getRealAmount() {
    return realAmount;
  }

  public String getRemark() {
    return remark;
  }
}

/*
 * Serializable holder of a single card amount. The getter returns the boxed value, so it is null
 * until set.
 */
package com.mellario.pay.model;

import java.io.Serializable;

public class AmountMap implements Serializable {

  private static final long serialVersionUID = 6763604612521413451L;

  private Integer cardAmount;

  public Integer getCardAmount() {
    return cardAmount;
  }

  public void setCardAmount(int cardAmount) {
    this.cardAmount = cardAmount;
  }

}

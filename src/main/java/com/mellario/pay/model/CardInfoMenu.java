/*
 * Menu payload for one card function, as returned by CardMenuApi.fetchCardInfoMenu. It wraps a
 * CardInfo and forwards most reads to it, while keeping a title of its own.
 */
package com.mellario.pay.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CardInfoMenu extends MyMenu implements Serializable {
  private static final long serialVersionUID = -6069503427051931891L;
  public static final String MENU_TYPE = "CardInfoMenuType";
  public static final int MSG_CODE = 33828;
  private CardInfo cardInfo;
  /**
   * This title is separate from the title inside cardInfo.
   */
  private String title;

  /**
   * Every forwarding getter needs cardInfo to be set; with a null cardInfo they throw
   * NullPointerException.
   */
  public List<Integer> getAmountMapList() {

    return cardInfo.getAmountItems();
  }

  public CardInfo getCardInfo() {
    return cardInfo;
  }

  public List<CardConstraint> getConstraints() {

    return cardInfo.getConstraints();
  }

  public String getTip1() {
    // Gives an empty string only when the tip map is null; a map without a tip1 key gives null.
    return cardInfo.getTipMap() == null ? "" : cardInfo.getTipMap().get("tip1");
  }

  public String getTip2() {
    return cardInfo.getTipMap() == null ? "" : cardInfo.getTipMap().get("tip2");
  }

  public Map<String, String> getTipMap() {
    return cardInfo.getTipMap();
  }

  public String getTitle() {
    return title;
  }

  public void setCardInfo(CardInfo cardInfo) {
    this.cardInfo = cardInfo;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}

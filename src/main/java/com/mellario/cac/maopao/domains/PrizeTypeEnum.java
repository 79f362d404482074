/*
 * Names the prize types with ids 0 through 6 in declaration order, each equal to ordinal(), plus a
 * label; getId is the only accessor.
 */
package com.mellario.cac.maopao.domains;

public enum PrizeTypeEnum {
  PRIZE_TYPE_MEDAL(0, "金豆"),
  PRIZE_TYPE_PHONE_CARD(1, "手机充值卡"),
  PRIZE_TYPE_MATERIAL(2, "实物"),
  PRIZE_TYPE_DIRECT(3, "直接兑换"),
  PRIZE_TYPE_ACH_MEDAL(4, "成就"),
  PRIZE_TYPE_VIRTUAL(5, "虚拟"),
  PRIZE_TYPE_CASH(6, "现金");
  private PrizeTypeEnum(final int id, final String label) {
    this.id = id;
    this.label = label;
  }

  public final int getId() {
    return id;
  }

  private int id;
  @SuppressWarnings("unused")
  private String label;
}

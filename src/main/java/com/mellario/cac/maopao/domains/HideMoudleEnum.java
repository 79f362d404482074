/*
 * Defines a single gold-bean charge module whose key and name are public fields; apptype is not
 * stored.
 */
package com.mellario.cac.maopao.domains;

/**
 * 
 * 游戏模块
 * 
 * 
 */
public enum HideMoudleEnum {

  /** 金豆充值 */
  GoldBeanCharge(0, "common.goldbean.charge", "金豆充值");

  public String moduleKey;

  public String moduleName;

  private HideMoudleEnum(int apptype, String key, String name) {
    moduleKey = key;
    moduleName = name;
  }
}

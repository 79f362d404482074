/*
 * Describes one card kind offered for payment: its title, description, amount choices, number and
 * password constraints, tips, and nested child kinds. CardInfoMenu wraps it and reads from it. Its
 * lists and tip map start empty, not null. Because the class has an implicit no-argument
 * constructor, Gson keeps these initial values when the JSON leaves a field out.
 */
package com.mellario.pay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfo implements Serializable {

  private static final long serialVersionUID = -2223977625043704188L;

  /**
   * Static constants, so Gson never reads them from or writes them to JSON.
   */
  public static final String CARD_NAME_ZHI_FU_BAO = "zhi-fu-bao";
  public static final String CARD_NAME_MAP_PAO = "mao-pao";
  public static final String CARD_NAME_UNION_PAY = "yin-lian";
  public static final String CARD_NUM_TIP = "cardNumTip";
  public static final String CARD_PWD_TIP = "cardPwdTip";

  private String type;
  private String title;
  private String desc; // 卡信息描述
  private List<CardConstraint> constraints = new ArrayList<CardConstraint>(); // 卡号密码长度约束
  private List<Integer> amountItems = new ArrayList<Integer>(); // 面额选项
  private List<Integer> carTypeItems = new ArrayList<Integer>();
  private List<Integer> kItems = new ArrayList<Integer>();
  private int cardIndex;
  private String commitTip;
  private int defaultAmount = 0;
  private boolean useDefaultAmount = false;

  private Map<String, String> tipMap = new HashMap<String, String>();
  /**
   * children makes CardInfo a tree: each child is a full CardInfo with its own lists and tips.
   */
  private List<CardInfo> children = new ArrayList<CardInfo>();

  /**
   * 是否需要面额
   */
  private boolean needAmount = true;

  /**
   * Getters return the live lists, so a caller that changes them changes this object.
   */
  public List<Integer> getAmountItems() {
    return amountItems;
  }

  public List<Integer> getCarTypeItems() {
    return carTypeItems;
  }

  public int getCardIndex() {
    return cardIndex;
  }

  public List<CardInfo> getChildren() {
    return children;
  }

  public String getCommitTip() {
    return commitTip;
  }

  public List<CardConstraint> getConstraints() {
    return constraints;
  }

  public int getDefaultAmount() {
    return defaultAmount;
  }

  public String getDesc() {
    return desc;
  }

  public boolean getNeedAmount() {
    return needAmount;
  }

  /**
   * Returns the stored value even when that value is null, and the default only when the key is
   * absent. For example, with tipMap {a=x}, getTip("b", "y") gives "y".
   */
  public String getTip(String key, String defaultValue) {
    return tipMap.containsKey(key) ? tipMap.get(key) : defaultValue;
  }

  public Map<String, String> getTipMap() {
    return tipMap;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public boolean getUseDefaultAmount() {
    return useDefaultAmount;
  }

  public List<Integer> getkItems() {
    return kItems;
  }

  /**
   * Setters replace the list reference, so passing null makes later getters return null.
   */
  public void setAmountItems(List<Integer> amountItems) {
    this.amountItems = amountItems;
  }

  public void setCarTypeItems(List<Integer> list) {
    this.carTypeItems = list;
  }

  public void setCardIndex(int cardIndex) {
    this.cardIndex = cardIndex;
  }

  public void setChildren(List<CardInfo> children) {
    this.children = children;
  }

  public void setCommitTip(String commitTip) {
    this.commitTip = commitTip;
  }

  public void setConstraints(List<CardConstraint> constraintList) {
    this.constraints = constraintList;
  }

  public void setDefaultAmount(int defaultAmount) {
    this.defaultAmount = defaultAmount;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setNeedAmount(boolean needAmount) {
    this.needAmount = needAmount;
  }

  public void setTipMap(Map<String, String> tipMap) {
    this.tipMap = tipMap;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUseDefaultAmount(boolean useDefaultAmount) {
    this.useDefaultAmount = useDefaultAmount;
  }

  public void setkItems(List<Integer> items) {
    this.kItems = items;
  }

}

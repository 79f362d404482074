/*
 * Maps a reward name to a drawable resource id, using a shared static table that is filled on the
 * first lookup.
 */
package com.mellario.cac.maopao.domains;

import com.mellario.cac.maopao.DrawableIds;

import java.util.HashMap;

/**
 * <p>
 * 奖励名称到图标资源的映射
 * 
 */
public final class RewardCodes {

  private static HashMap<String, Integer> codeMap;

  /**
   * Every call returns a non-null id because each branch reads a key inserted just above, with
   * "default" as the fallback.
   */
  public static Integer getCode(String str) {
    if (codeMap == null) {
      codeMap = new HashMap<String, Integer>();
      codeMap.put("军功勋章", DrawableIds.medalMilitary);
      codeMap.put("荣誉勋章", DrawableIds.medalHonor);
      codeMap.put("神圣勋章", DrawableIds.medalHoly);
      codeMap.put("勇气勋章", DrawableIds.medalCourage);
      codeMap.put("周年勋章", DrawableIds.medalAnniversary);
      codeMap.put("笔记本电脑", DrawableIds.laptop);
      codeMap.put("酷炫手机", DrawableIds.phoneCool);
      codeMap.put("时尚手机", DrawableIds.phoneFashion);
      codeMap.put("K币", DrawableIds.kCoin);
      codeMap.put("话费", DrawableIds.phoneCredit);
      codeMap.put("现金", DrawableIds.cash);
      codeMap.put("default", DrawableIds.prizeDefault);
    }
    // Exact names are checked first, then substrings in the order K币, 话费, 现金, so "100元话费" gives
    // phoneCredit and an unmatched name gives prizeDefault. A null argument reaches contains and
    // throws NullPointerException.
    if (codeMap.get(str) != null) {// 给几个特殊的
      return codeMap.get(str);
    } else if (str.contains("K币")) {
      return codeMap.get("K币");
    } else if (str.contains("话费")) {
      return codeMap.get("话费");
    } else if (str.contains("现金")) {
      return codeMap.get("现金");
    } else {// 默认
      return codeMap.get("default");
    }

  }
}

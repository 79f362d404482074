package com.mellario.cac.maopao;

public final class StyleableAttrs
{
  public static final int[] iconAttrs = { 2130771973 };
  public static final int[] titleAttrs = { 2130771968 };
  public static final int[] gridAttrs = { 2130771969, 2130771970, 2130771971, 2130771972 };
}

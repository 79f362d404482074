/*
 * Groups R.attr ids into arrays of the kind passed to obtainStyledAttributes; the order of the ids
 * sets the TypedArray indexes.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class StyleableAttrs
{
  public static final int[] iconAttrs = { R.attr.iconAttr };
  public static final int[] degreeAttrs = { R.attr.degree };
  public static final int[] gridAttrs = { R.attr.gridAttr1, R.attr.gridAttr2, R.attr.gridAttr3, R.attr.gridAttr4 };
}

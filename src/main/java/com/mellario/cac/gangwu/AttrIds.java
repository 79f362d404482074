/*
 * Groups custom attribute resource ids into int arrays: one icon attribute, one degree attribute,
 * and four grid attributes.
 */
package com.mellario.cac.gangwu;

/**
 * Attribute resource IDs for custom View.
 */
public final class AttrIds {

    public static final int[] singleAttr = { R.attr.iconAttr };

    public static final int[] otherAttr = { R.attr.degree };

    public static final int[] styleAttrs = { R.attr.gridAttr1,
            R.attr.gridAttr2, R.attr.gridAttr3,
            R.attr.gridAttr4 };

}

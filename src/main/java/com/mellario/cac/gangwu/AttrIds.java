package com.mellario.cac.gangwu;

/**
 * Attribute resource IDs for custom View.
 */
public final class AttrIds {

    /**
     * These are plain integer literals, not R references, so they must be kept in step with the
     * attribute resources by hand.
     */
    public static final int[] singleAttr = { 2130771973 };

    public static final int[] otherAttr = { 2130771968 };

    public static final int[] styleAttrs = { 2130771969,
            2130771970, 2130771971,
            2130771972 };

}

/*
 * Exposes this app's Dialog style id to the maopao package.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class ThemeIds {
    public static final int dialog = R.style.Dialog;
}

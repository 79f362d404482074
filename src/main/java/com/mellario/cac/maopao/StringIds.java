/*
 * The same dialog title and button ids as ResourceIds, under a separate class.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class StringIds {
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int dialogButton = R.string.dialogButton;
}

/*
 * Exposes this app's maopao_charge_refresh string id to the maopao package.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class StringFetcher {
    public static final int MAOPAO_CHARGE_REFRESH = R.string.maopao_charge_refresh;
}

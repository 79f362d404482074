/*
 * Exposes this app's securityQuestions array id under the maopao package.
 */
package com.mellario.cac.maopao;

import com.mellario.cac.gangwu.R;

public final class ArrayIds {
    public static final int securityQuestions = R.array.securityQuestions;
}

/*
 * Turns simulated bold on or off for a TextView by setting the fake-bold flag on its Paint.
 */
package com.mellario.cac.maopao.common.util;

import android.widget.TextView;

/**
 * TextStyler.
 */
public final class TextStyler {

	public static void setBold(TextView view) {
		view.getPaint().setFakeBoldText(true);
	}

	public static void setNormal(TextView view) {
		view.getPaint().setFakeBoldText(false);
	}
}

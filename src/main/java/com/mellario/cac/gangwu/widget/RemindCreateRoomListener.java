/*
 * Receives which reminder button was pressed: 0 for Confirm, 1 for Cancel.
 */
package com.mellario.cac.gangwu.widget;

import android.view.View;

public interface RemindCreateRoomListener {
	public void onButtonClick(View v, int id);
}

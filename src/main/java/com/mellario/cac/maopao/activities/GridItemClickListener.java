/*
 * Records the tapped grid entry on the activity and then tells the activity a grid item was
 * clicked.
 */
package com.mellario.cac.maopao.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表点击监听器.
 * */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	/** 外部activity实例. */
	final ChargeMainMenuActivity activity;

	/**
	 * 列表点击监听器.
	 * 
	 * @param activity
	 *            ChargeMainMenuActivity
	 */
	GridItemClickListener(ChargeMainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		// position indexes gridList, so the list must be in the adapter's order.
		activity.selectedGrid = activity.gridList.get(position);
		activity.onGridClicked();
	}
}

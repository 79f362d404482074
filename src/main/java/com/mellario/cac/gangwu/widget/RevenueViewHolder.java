/*
 * Caches the three TextViews of one revenue row so getView avoids repeated lookups.
 */
package com.mellario.cac.gangwu.widget;

import android.widget.TextView;

final class RevenueViewHolder {

	final RevenueAdapter adapter;
	
	TextView nameView;
	TextView numView;
	TextView moneyView;
	
	RevenueViewHolder(RevenueAdapter adapter) {
		this.adapter = adapter;
	}
	
}

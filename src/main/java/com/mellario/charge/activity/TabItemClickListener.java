/*
 * Switches the history screen to a tapped tab, ignoring taps while a query is running so that the
 * reply lands in the tab that asked for it.
 */
package com.mellario.charge.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * tab切换模块的Item点击监听器
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentHistoryActivity owner;
	
	TabItemClickListener(PaymentHistoryActivity theActivity) {
		owner = theActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int index, long id) {
		if (!owner.loading)
			owner.selectTab(index);
	}
}

/*
 * Requests the next page of history for the selected tab when the 更多 button under the list is
 * tapped.
 */
package com.mellario.charge.activity;

import android.view.View;

/**
 * “更多”按钮的监听器
 */
final class MoreClickListener implements View.OnClickListener {
	final PaymentHistoryActivity owner;
	
	MoreClickListener(PaymentHistoryActivity theActivity) {
		owner = theActivity;
	}

	@Override
	public void onClick(View v) {
		owner.loadHistory(owner.tabAdapter.getSelectedIndex());
	}
}

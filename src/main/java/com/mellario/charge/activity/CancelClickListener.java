/*
 * Closes whichever dialog the history screen last stored in progressDialog when its cancel button
 * is tapped.
 */
package com.mellario.charge.activity;

import android.view.View;

/**
 * 取消按钮监听器
 */
final class CancelClickListener implements View.OnClickListener {
	final PaymentHistoryActivity owner;
	
	CancelClickListener(PaymentHistoryActivity theActivity) {
		owner = theActivity;
	}
	
	@Override
	public void onClick(View v) {
		owner.progressDialog.dismiss();
	}
}

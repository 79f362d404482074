/*
 * Handles the broadcast that answers a history query. It dismisses the loading dialog, then either
 * shows a timeout warning when no list arrived, or appends the page to the selected tab's cached
 * list and redraws that tab through showHistory. Tab taps are ignored while loading, so the
 * selected tab is still the one that was queried.
 */
package com.mellario.charge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.PaymentHistory;

import java.util.ArrayList;

/**
 * 历史记录界面广播接收器
 */
final class HistoryReceiver extends BroadcastReceiver {
	/**
	 * 父activity
	 */
	final PaymentHistoryActivity owner;
	
	HistoryReceiver(PaymentHistoryActivity theActivity) {
		owner = theActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		@SuppressWarnings("unchecked")
		ArrayList<PaymentHistory> list = (ArrayList<PaymentHistory>) intent
				.getSerializableExtra("payment_history_list_type");
		// 关掉请求数据的对话框
		owner.progressDialog.dismiss();
		// A missing extra is treated as a timeout, and cached lists and end flags are left
		// untouched.
		if (list == null) {
			// 请求数据取不到, 显示超时对话框
			owner.progressDialog = DialogFactory.createWarningDialog(this, owner.activity, "提示", "网络超时，请稍后再试…", new CancelClickListener(owner));
		}
		else {
			switch (owner.tabAdapter.getSelectedIndex()) {
			case 0:
				// Pages hold at most 10 rows, so a shorter page marks the tab finished; for
				// example, 4 rows sets the flag and hides the 更多 button.
				if (list.size() < 10) {
					owner.todayEnd = true;
				}
				if (owner.todayHistory == null) {
					owner.todayHistory = list;
				}
				else {
					owner.todayHistory.addAll(list);
				}
				break;
			case 1:
				if (list.size() < 10) {
					owner.weekEnd = true;
				}
				if (owner.weekHistory == null) {
					owner.weekHistory = list;
				}
				else {
					owner.weekHistory.addAll(list);
				}
				break;
			case 2:
				if (list.size() < 10) {
					owner.monthEnd = true;
				}
				if (owner.monthHistory == null) {
					owner.monthHistory = list;
				}
				else {
					owner.monthHistory.addAll(list);
				}
				break;
			default:
			}
			owner.showHistory(owner.tabAdapter.getSelectedIndex());
		}
	}
}

/*
 * Reloads the current tab of the charge history screen on click. It sets forceReload first, so the
 * flag is already set when fetchData runs.
 */
package com.mellario.cac.maopao.activities;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshClickListener implements OnClickListener {
    final QueryChargeHistoryActivity activity;
    RefreshClickListener(QueryChargeHistoryActivity activity){
        this.activity = activity;
    }
    public final void onClick(View v) {
        activity.forceReload = true;
        activity.fetchData(activity.currentTab);
    }
}

package com.mellario.cac.maopao.activities;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that closes warningDialog. The dialog must already be set before a click arrives.
 */
final class DismissClickListener implements OnClickListener{
    final QueryChargeHistoryActivity activity;
    DismissClickListener(QueryChargeHistoryActivity activity){
        this.activity = activity;
    }
    public final void onClick(View v) {
        activity.warningDialog.dismiss();
    }
    
}

/*
 * Starts a result query when the query button is tapped. It registers a new ChargeResultReceiver
 * and shows a cancellable loading dialog whose dismissal unregisters that receiver. It then
 * enqueues a check request carrying the charge id on the RequestDispatcher.
 */
package com.mellario.charge.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.mellario.charge.storage.DialogFactory;

final class QueryClickListener implements View.OnClickListener {
  final ChargeResultActivity activity;

  QueryClickListener(ChargeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.resultReceiver = new ChargeResultReceiver(activity);
    IntentFilter resultFilter = new IntentFilter("check_charge_result_action");
    // The receiver is registered before the request is enqueued, so it is already listening when
    // the reply can be broadcast; the filter's action is the same string sent as action_tag below.
    activity.activity.registerReceiver(activity.resultReceiver, resultFilter);
    activity.progressDialog = DialogFactory.createLoadingDialog(activity, 
        activity.activity, "正在为您查询,请稍候…");
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setOnCancelListener(new ProgressCancelListener(activity));
    activity.progressDialog.setOnDismissListener(new ProgressDismissListener(activity));

    activity.intent = new Intent();
    activity.intent.putExtra("sky_charge_id_type", activity.cardResult.getSkyChargeId());
    activity.intent.putExtra("action_tag", "check_charge_result_action");
    activity.intent.putExtra("request_type_tag", 1003);
    activity.serviceClient.enqueue(activity.intent);
  }
}

/*
 * Turns the check-result broadcast into a result dialog. It builds a title and a message from the
 * PaymentHistory extra, then dismisses the loading dialog and shows a success or warning dialog in
 * its place.
 */
package com.mellario.charge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.PaymentHistory;

final class ChargeResultReceiver extends BroadcastReceiver {
  final ChargeResultActivity activity;

  ChargeResultReceiver(ChargeResultActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    int errCode = intent.getIntExtra("msg_code_tag", 0);
    PaymentHistory paymentHistory = (PaymentHistory) intent.getSerializableExtra(
        "payment_history_type");
    String textMsg = "";
    String textTitle = "";
    boolean successResult = false;
    // When a history is present, its status becomes the title. Success shows the real amount
    // divided by 100 as a float: 1050 gives 10.5 and 100 gives 1.0. A failure shows the remark, or
    // the status when the remark is null or empty.
    if (null != paymentHistory) {
      textTitle = paymentHistory.getStatus();
      if (paymentHistory.isSuccess()) {
        successResult = true;
        textMsg = new StringBuilder("指易付提醒您：成功充值").append(
          (paymentHistory.getRealAmount() / 100.0f)).append("元").toString();
      } else {
        if (null == paymentHistory.getRemark() || paymentHistory.getRemark().length() == 0) {
          textMsg = new StringBuilder("指易付提醒您：").append(textTitle).toString();
        } else {
          textMsg = new StringBuilder("指易付提醒您：").append(paymentHistory.getRemark()).toString();
        }
      }
    } else {
      // A missing history always counts as a failure with a timeout message; the code extra, which
      // defaults to 0, is only logged.
      textMsg = "网络超时，请稍后再试…";
      textTitle = "提示";
      successResult = false;
      Log.e("log.e", new StringBuilder(
          "[SubmitSuccessActivity]paymentHistory = ").append(
              paymentHistory).append(" msgCode = ").append(errCode).toString());
    }
    // The loading dialog must already be set here. Dismissing it fires ProgressDismissListener,
    // which unregisters this receiver, so the receiver handles at most one broadcast.
    activity.progressDialog.dismiss();
    if (successResult) {
      activity.progressDialog = DialogFactory.createSuccessDialog(this, activity.activity, 
          textTitle, textMsg, new DismissClickListener2(activity));
    } else {
      activity.progressDialog = DialogFactory.createWarningDialog(this, activity.activity, 
          textTitle, textMsg, new DismissClickListener2(activity));
    }
  }
}

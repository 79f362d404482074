/*
 * Unregisters the result receiver whenever the loading dialog is dismissed, by a result or by the
 * user cancelling it.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
  final ChargeResultActivity host;

  ProgressDismissListener(ChargeResultActivity host) {
    this.host = host;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    host.activity.unregisterReceiver(host.resultReceiver);
  }
}

/*
 * Does nothing on cancel; a cancelled loading dialog is still dismissed, so
 * ProgressDismissListener does the cleanup.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
  final ChargeResultActivity host;

  ProgressCancelListener(ChargeResultActivity host) {
    this.host = host;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {}
}

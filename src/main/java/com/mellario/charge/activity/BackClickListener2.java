/*
 * Closes the charge result screen on a back tap: sends the close broadcast through onResume, then
 * finishes the host activity.
 */
package com.mellario.charge.activity;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
  final ChargeResultActivity activity;

  BackClickListener2(ChargeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.onResume();
    activity.activity.finish();
  }
}

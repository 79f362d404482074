/*
 * Dismisses whichever dialog ChargeResultActivity currently holds in progressDialog, which is the
 * result dialog when its confirm button is tapped.
 */
package com.mellario.charge.activity;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
  final ChargeResultActivity activity;

  DismissClickListener2(ChargeResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.progressDialog.dismiss();
  }
}

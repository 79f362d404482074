/*
 * Relays the three broadcast actions registered in CheckResultBackgroundService.onCreate.
 * start_action clears close mode, close_action records the close time and enters close mode, and
 * notify_charge_result_action shows the result through the service. Any other action is ignored.
 */
package com.mellario.charge.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CheckResultReceiver extends BroadcastReceiver {
  
  final CheckResultBackgroundService service;

  CheckResultReceiver(
      CheckResultBackgroundService service) {
    this.service = service;
  }

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    if (intent.getAction().equals("start_action")) {
      service.closeTime = 0;
      service.closeMode = false;
    } else if (intent.getAction().equals("close_action")) {
      service.closeTime = System.currentTimeMillis();
      service.closeMode = true;
    } else if (intent.getAction().equals("notify_charge_result_action")) {
      service.notifyChargeResult(context, intent);
    }
  }
}

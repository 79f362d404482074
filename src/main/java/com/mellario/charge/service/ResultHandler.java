/*
 * Drives the polling loop of CheckResultBackgroundService on its worker thread: each message holds
 * the start intent and start id, and checkResult decides whether to stop or repost.
 */
package com.mellario.charge.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ResultHandler extends Handler {
  
  final CheckResultBackgroundService service;

  public ResultHandler(CheckResultBackgroundService service, Looper looper) {
    super(looper);
    this.service = service;
  }

  @Override
  public final void handleMessage(Message msg) {
    boolean flag = true;
    // 关闭模式下超过30分钟不再查询
    if (!service.closeMode
        || (System.currentTimeMillis() - service.closeTime < 1800000L)) {
      StringBuilder String = new StringBuilder();
       String.append("[CheckResultBackgroundService]")
       .append("isCloseMode is ").append(service.closeMode)
       .append(" hava spend time = ").append(System.currentTimeMillis() - service.closeTime);
       flag = service.checkResult((Intent) msg.obj);
    }
    if (flag) {
      // Stops for this start id only, so a later start command keeps the service running.
      service.stopSelf(msg.arg1);
    } else {
      service.onStart((Intent) msg.obj, msg.arg1);
    }
  }

}

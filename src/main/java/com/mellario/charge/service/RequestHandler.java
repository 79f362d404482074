/*
 * Runs each queued Intent through RequestDispatcher.handleRequest on the dispatcher's worker
 * thread. Then, under the dispatcher's lock, it decrements the pending count and quits the looper
 * when the count reaches zero.
 */
package com.mellario.charge.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RequestHandler extends Handler {
  
  final RequestDispatcher dispatcher;

  public RequestHandler(RequestDispatcher dispatcher, Looper looper) {
    super(looper);
    this.dispatcher = dispatcher;
  }

  @Override
  public final void handleMessage(Message msg) {
    dispatcher.handleRequest((Intent) msg.obj);
    synchronized (dispatcher) {
      dispatcher.requestCount -= 1;
      if (dispatcher.requestCount == 0) {
        dispatcher.quit();
      }
    }
  }

}

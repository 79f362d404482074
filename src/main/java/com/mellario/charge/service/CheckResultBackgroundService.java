/*
 * Runs as an Android service that polls the payment history for one charge id until that order is
 * closed, then broadcasts the result. The result is shown as a toast, or as a status-bar
 * notification after close_action has been received. onCreate registers a CheckResultReceiver and
 * starts a HandlerThread, and each start command is posted to a ResultHandler. That handler calls
 * checkResult and either stops the service for that start id or posts the intent again. The
 * receiver sets closeMode and closeTime on the main thread, and the worker thread reads them.
 */
package com.mellario.charge.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mellario.charge.storage.LogUtil;
import com.mellario.pay.model.PaymentHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckResultBackgroundService extends Service {

  /** 是否处于已经注册完成状态. */
  private boolean receiverRegistered = false;
  /** 是否允许通过{@link Service#onStartCommand}传递的Intent重建该{@link Service}. */
  private boolean sticky;

  private volatile Looper looper;
  private volatile ResultHandler handler;
  /**
   * Set true by close_action and false by start_action; it chooses notification over toast and
   * turns on the 30-minute cutoff in ResultHandler.
   */
  boolean closeMode = false;

  private BroadcastReceiver  receiver = null;

  /**
   *  暂停的时间 默认0
   */
  long closeTime = 0;

  /**
   * 历史订单查询次数
   */
  private int retryCount = 0;

  /**
   * Created in onCreate; the ChargeApi methods are static, so this instance only serves as the
   * call target.
   */
  private ChargeApi storage = null;

  private String logTag = "CheckResultBackgroundService";

  /**
   * 轮询检查结果
   * @param intent
   * @return 是否结束轮询
   */
  final boolean checkResult(final Intent intent) {
    // A closed result with message code 0 ends polling and is broadcast as
    // notify_charge_result_action, which this service's own receiver handles. Any other result
    // sleeps 30 seconds on the worker thread and returns false, so ResultHandler posts the intent
    // again.
    boolean flag = false;
     try {
        String skyChargeIdType = intent.getStringExtra("sky_charge_id_type");
        PaymentHistory paymentHistory = storage.getPaymentHistory(skyChargeIdType);
        if (paymentHistory != null && paymentHistory.isClosed()
            && paymentHistory.getMsgCode() == 0) {
          flag = true;
          Intent newIntent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putSerializable("payment_history_type", paymentHistory);
          newIntent.putExtras(bundle);
          newIntent.setAction("notify_charge_result_action");
          sendBroadcast(newIntent);
        } else {
          Thread.sleep(30000);
        }
    } catch (Exception e) {
      LogUtil.logError("[CheckResultBackgroundService]check result background failed!!!", e);
      // retryCount counts failures across every intent this instance handles: the first three
      // exceptions raise it to 3 and polling goes on, and the fourth ends polling.
      if (retryCount < 3) {
        retryCount++;
      } else {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * 通知充值结果.
   * @param context 系统上下文
   * @param intent  传递参数的Intent
   */
  public final void notifyChargeResult(final Context context, final Intent intent) {
    PaymentHistory paymentHistory = (PaymentHistory) intent.getSerializableExtra("payment_history_type");
    if (paymentHistory != null) {
      String igType = paymentHistory.getPayType();
      Date createTime = paymentHistory.getCreateTime();
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
      String dateStr = format.format(createTime);
      StringBuilder msgBu = new StringBuilder();
      msgBu.append("您于").append(dateStr).append("使用").append(igType).append("充值。")
      .append(paymentHistory.getStatus());
      // Status code 4 with a nonzero amount appends the amount divided by 100; for example 1050
      // gives 10.5 元.
      if (paymentHistory.getStatusCode() == 4 && paymentHistory.getRealAmount() != 0) {
        float balance = paymentHistory.getRealAmount() / 100f;
        msgBu.append(balance).append("元");
      }

        if (closeMode) {
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
          Notification notification = new Notification(android.R.drawable.ic_menu_call, "有新的充值结果", System.currentTimeMillis());
          notification.setLatestEventInfo(context, "充值结果", msgBu.toString(), contentIntent);
          NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
          // The notification id is the time cast to int, divided by 100 and taken modulo 100; for
          // example an int of 123456 gives 34.
          notificationManager.notify((int)System.currentTimeMillis() / 100 % 100, notification);
        } else {
          Toast.makeText(context, msgBu.toString(), Toast.LENGTH_LONG).show();
        }
    } else {
      Log.e("log.e", "[CheckResultBackgroundService]NotifyBroadcastReceiver error paymentHistory is null");
    }
  }

  /**
   * 注册广播监听器
   */
  @Override
  public void onCreate() {
    super.onCreate();
    // The flag keeps the receiver from being registered twice on this instance; onDestroy clears
    // it after unregistering.
    if (!receiverRegistered) {
      receiverRegistered = true;
      receiver = new CheckResultReceiver(this);
      IntentFilter filter = new IntentFilter("start_action");
      filter.addAction("close_action");
      filter.addAction("notify_charge_result_action");
      registerReceiver(receiver, filter);
      storage = new ChargeApi();
    }
    HandlerThread handlerThread = new HandlerThread("IntentService[" + logTag+ "]");
    handlerThread.start();
    looper = handlerThread.getLooper();
    handler = new ResultHandler(this, looper);
  }

  /**
   * 反注册广播监听器
   */
  @Override
  public void onDestroy() {
    looper.quit();
    unregisterReceiver(receiver);
    receiverRegistered = false;
  }

  /**
   * 将Intent投递到处理线程
   * @param intent
   * @param startId
   */
  @Override
  public void onStart(final Intent intent, final int startId) {
    Message msg = handler.obtainMessage();
    msg.arg1 = startId;
    msg.obj = intent;
    handler.sendMessage(msg);
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    onStart(intent, startId);
    // sticky is never assigned in this class, so this always returns START_NOT_STICKY, and the
    // intent is not redelivered if the process is killed.
    return sticky ? Service.START_REDELIVER_INTENT : Service.START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(final Intent intent) {
    return null;
  }


}

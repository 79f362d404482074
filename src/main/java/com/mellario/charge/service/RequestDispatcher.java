/*
 * Queues payment requests from an Activity and runs them one at a time, in order, on a background
 * HandlerThread, replying to each with a broadcast. enqueue starts the thread when no request is
 * pending and posts the Intent to a RequestHandler. That handler calls handleRequest and quits the
 * looper once the pending count returns to zero, so the next enqueue starts a fresh thread.
 * requestCount changes only under this object's lock: enqueue takes it as a synchronized method,
 * and RequestHandler takes it with a synchronized block.
 */
package com.mellario.charge.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mellario.charge.storage.LogUtil;
import com.mellario.pay.api.CardOrderApi;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.CardOrder;
import com.mellario.pay.model.CardResult;
import com.mellario.pay.model.Grid;
import com.mellario.pay.model.MainMenu;
import com.mellario.pay.model.MyMenu;
import com.mellario.pay.model.PaymentHistory;

import java.util.ArrayList;

/**
 * 
 * <p>
 * SDK请求队列
 * </p>
 * 
 */
public final class RequestDispatcher {

  private Activity activity;
  private String actionTag = null;
  private String threadName;
  private volatile Looper looper;
  private volatile RequestHandler handler;
  private ChargeApi chargeApi = null;
  
  /**
   * Counts posted requests that have not finished. 0 means no live worker thread; for example, two
   * quick enqueues raise it to 1 and then 2, and the thread quits after the second request
   * completes.
   */
  volatile int requestCount;

  /**
   * @param activity
   */
  public RequestDispatcher(Activity activity) {
    this.activity = activity;
    this.threadName = "OpensocialNetService";
  }

  /**
   * 完成清除工作.
   */
  public final void quit() {
    // Looper.quit drops any messages still queued; RequestHandler calls this only when the pending
    // count has reached zero.
    looper.quit();
  }

  /**
   * <p>
   * handle {@link Intent} from request queue.
   * </p>
   * <p>
   * for type of each {@link Intent} see {@link Intent#getIntExtra(String, int)}
   * </p>
   * 
   * @param intent
   */
  protected final void handleRequest(Intent intent) {
    // Each reply is broadcast with the caller's action_tag as its action, so callers match replies
    // by that tag. The reply goes out even when the call throws, just without the result extras. A
    // request_type_tag outside 1000 to 1004, or a missing one, which reads as 0, sends no reply.
    actionTag = intent.getStringExtra("action_tag");
    chargeApi = new ChargeApi();
    switch (intent.getIntExtra("request_type_tag", 0)) {
    /**
     * 主菜单.
     */
    case 1000: {
      Intent newIntent = new Intent();
      try {
        MainMenu mainMenuType = chargeApi.getMainMenu();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainMenuType", mainMenuType);
        newIntent.putExtras(bundle);
      } catch (Exception e) {
        LogUtil.logError("[OpensocialNetService]request main menu failed!!!", e);
      }
      newIntent.setAction(actionTag);
      activity.sendBroadcast(newIntent);
      break;
    }

    /**
     * 二级菜单.
     */
    case 1001: {
      Intent newIntent = new Intent();
      try {
        // If grid_type is absent, or the returned MyMenu is not a CardInfoMenu, the exception is
        // logged and the reply carries neither the menu nor msg_code_tag.
        Grid grid = (Grid) intent.getSerializableExtra("grid_type");
        MyMenu myMenuType = chargeApi.getMyMenu(grid.getGridType(), grid.getData());
        Bundle bundle = new Bundle();
        bundle.putSerializable("CardInfoMenuType", (CardInfoMenu) myMenuType);
        newIntent.putExtras(bundle);
        newIntent.putExtra("msg_code_tag", myMenuType.getMsgCode());
      } catch (Exception e) {
        LogUtil.logError("[OpensocialNetService]request grid data failed!!!", e);
      }
      newIntent.setAction(actionTag);
      activity.sendBroadcast(newIntent);
      break;
    }

    /**
     * 充值提交.
     */
    case 1002: {
      Intent newIntent = new Intent();
      try {
        CardOrder cardOrder = (CardOrder) intent.getSerializableExtra("card_order_type");
        // This case calls CardOrderApi directly instead of going through ChargeApi, but it still
        // needs ChargeApi.init to have set the service.
        CardResult cardResult = CardOrderApi.submitCardOrder(cardOrder);
        Bundle bundle = new Bundle();
        bundle.putSerializable("card_result_type", cardResult);
        newIntent.putExtras(bundle);
      } catch (Exception e) {
        LogUtil.logError("[OpensocialNetService]request submit charge failed!!!", e);
      }
      newIntent.setAction(actionTag);
      activity.sendBroadcast(newIntent);
      break;
    }

    /**
     * 查询订单.
     */
    case 1003: {
      Intent newIntent = new Intent();
      try {
        String skyChargeIdType = intent.getStringExtra("sky_charge_id_type");
        StringBuilder String = new StringBuilder();
        String.append("[OpensocialNetService]")
        .append("getHistoryBySkyChargeId skyChargeId is ")
        .append(skyChargeIdType);
        PaymentHistory paymentHistory = chargeApi.getPaymentHistory(skyChargeIdType);
        String.append("[OpensocialNetService]")
        .append("getHistoryBySkyChargeId paymentHistory is ")
        .append(paymentHistory);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_history_type", paymentHistory);
        newIntent.putExtras(bundle);
      } catch (Exception e) {
        LogUtil.logError("[OpensocialNetService]request submit charge failed!!!", e);
      }
      newIntent.setAction(actionTag);
      activity.sendBroadcast(newIntent);
      break;
    }

    /**
     * 历史订单.
     */
    case 1004: {
      Intent newIntent = new Intent();
      try {
        String skyIdType = intent.getStringExtra("sky_id_tag");
        // Missing paging extras default to 0. The ints are turned into strings here and parsed
        // back inside getPaymentHistoryList; for example, start index 20 becomes "20" and then 20
        // again.
        String startIndexType = intent.getIntExtra("start_index_tag", 0) + "";
        String itemsPerPageType = intent.getIntExtra("items_perpage_tag", 0) + "";
        int daysType = intent.getIntExtra("days_tag", 0);
        ArrayList<PaymentHistory> paymentHistoryList = chargeApi.getPaymentHistoryList(skyIdType, daysType, startIndexType, itemsPerPageType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("payment_history_list_type", paymentHistoryList);
        newIntent.putExtras(bundle);
      } catch (Exception e) {
        LogUtil.logError("[OpensocialNetService]request submit charge failed!!!", e);
      }
      newIntent.setAction(actionTag);
      activity.sendBroadcast(newIntent);
      break;
    }
    }
  }

  /**
   * 消息入队列.
   * @param intent
   * @return
   */
  public final synchronized int enqueue(Intent intent) {
    // A zero count means no thread is running, because none has started yet or RequestHandler quit
    // it after the last request, so a new HandlerThread and handler are made before posting.
    if (requestCount == 0) {
      HandlerThread handlerThread = new HandlerThread("IntentService["
          + threadName + "]");
      handlerThread.start();

      looper = handlerThread.getLooper();
      handler = new RequestHandler(this, looper);
    }
    requestCount += 1;

    Message msg = handler.obtainMessage();
    msg.obj = intent;
    handler.sendMessage(msg);

    // Always returns 0, whatever the queue length.
    return 0;
  }

}

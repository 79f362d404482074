/*
 * Drives the prize wheel screen over the shared GameConnection. On create, once checkLogin passes,
 * it registers a listener for message 51989 that forwards prizes to handler as MSG_PRIZE. It then
 * asks for the balance and sends a lottery-info request whose reply, via MSG_PAY_LIST, picks the
 * pay type and loads the wheel's slots. Starting a turn sends a pay request and arms a 3-second
 * MSG_TIMEOUT; the prize reply cancels it, tells the wheel where to stop and refreshes the
 * balance, and the finished turn shows the result dialog. The spinning flag blocks Back from the
 * pay request until the turn ends or fails.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.NumberFormatter;
import com.mellario.cac.maopao.common.util.TextFilter;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.domains.HideMoudleEnum;
import com.mellario.cac.maopao.domains.RewardCodes;
import com.mellario.cac.maopao.lottery.bto.LotteryPrizeBTO;
import com.mellario.cac.maopao.lottery.bto.PayTypeInfo;
import com.mellario.cac.maopao.lottery.bto.message.LotteryInfoRequest;
import com.mellario.cac.maopao.lottery.bto.message.LotteryInfoResponse;
import com.mellario.cac.maopao.lottery.bto.message.LotteryPayInfoReq;
import com.mellario.cac.maopao.lottery.bto.message.PrizeAwardResp;
import com.mellario.cac.maopao.views.ContinueMarketDialog;
import com.mellario.cac.maopao.views.ContinueMarketListener;
import com.mellario.cac.maopao.views.DialogActionListener;
import com.mellario.cac.maopao.views.TurntableView;
import com.mellario.cac.maopao.xip.HandlerMessageListener;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.MoneyResponse;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The Class TurnplateActivity.
 */
public class TurnplateActivity extends BaseActivity implements
		ContinueMarketListener, DialogActionListener {

	/** The turntable. */
	TurntableView turntable;

	/** The connection. */
	private GameConnection connection;

	/** The message listener. */
	private HandlerMessageListener messageListener;

	/** The TAG. */
	String TAG = TurnplateActivity.class.getSimpleName();

	/** The spinning. */
	private boolean spinning;

	/** The msg pay list. */
	private final int MSG_PAY_LIST = 1;

	/** The msg money. */
	private final int MSG_MONEY = 2;

	/** The msg prize. */
	private final int MSG_PRIZE = 3;

	/** The msg show dialog. */
	private final int MSG_SHOW_DIALOG = 4;

	/** The msg timeout. */
	private final int MSG_TIMEOUT = 5;

	/** The dialog loading. */
	private final int DIALOG_LOADING = 1;

	/** The dialog pay. */
	private final int DIALOG_PAY = 2;

	/** The countdown. */
	private int countdown = 0;

	/** The prize unit. */
	String prizeUnit = "";

	/** The pay type mPayType. */
	int payType = 1;

	/**
	 * Show countdown.
	 * 
	 * @param millisecond
	 *            the millisecond
	 */
	private void showCountdown(int millisecond) {
		// 设置剩余豆数字
		TextView tvMoney = (TextView) findViewById(ViewIds.money_text);
		TextView countdownTxt = (TextView) findViewById(ViewIds.countdown_text);
		// countdown is the value divided by 1000 with the remainder dropped, while the money text
		// shows the whole value: 12345 gives 12 and the formatted 12345.
		countdown = millisecond / 1000;
		countdownTxt.setText(String.valueOf(countdown));
		tvMoney.setText(NumberFormatter.formatNumber(millisecond));
	}

	/**
	 * Show error and reset.
	 * 
	 * @param message
	 *            the message
	 */
	final void showErrorAndReset(String message) {
		ToastUtil.showToast(this, message);
		// Stopping the wheel and clearing spinning lets Back work again after a timeout or a
		// failed prize reply.
		turntable.stopThread();
		turntable.init();
		spinning = false;
	}

	/**
	 * Refresh money.
	 */
	final void refreshMoney() {
		Message msg = handler.obtainMessage(MSG_MONEY);
		// The balance reply is expected back on handler as MSG_MONEY with a MoneyResponse in obj,
		// which the handler casts.
		sendRequest(msg);
	}

	@Override
	public final void onTurnFinished() {
		handler.sendEmptyMessage(MSG_SHOW_DIALOG);
		spinning = false;
	}

	@Override
	public final void onTurnStarted() {
		// 使用当前的支付方式发起抽奖支付请求
		LotteryPayInfoReq request = new LotteryPayInfoReq();
		// payType stays 1 until a lottery-info reply has a pay type named with 金豆.
		request.setPayType(payType);
		request.setVersion(2L);
		request.setAppId(AppConfig.getInstance().getAppId());
		request.setTerminalType(1002L);
		request.addHeader(16000, 51968, (short) 0x501);
		connection.send(request.toMessage());
		// Only a MSG_PRIZE reply removes this timeout; after 3000 ms without one, the handler
		// shows an error and resets the wheel.
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
		spinning = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// While spinning, Back is ignored so the screen cannot close mid-turn.
		if (!spinning) {
			super.onBackPressed();
			finish();
		}
	}

	/**
	 * On click to continue.
	 * 
	 * @param v
	 *            the v
	 */
	@Override
	public void onClickToContinue(View v) {
		// Continuing only re-inits the wheel; the next spin starts again from the turntable's
		// callback.
		turntable.init();
	}

	/**
	 * On click to market.
	 * 
	 * @param v
	 *            the v
	 */
	@Override
	public void onClickToMarket(View v) {
		// The launching intent is reused with only its target class changed, so its extras reach
		// MarketActivity.
		Intent intent = getIntent();
		intent.setClass(this, MarketActivity.class);
		startActivity(intent);
	}

	/**
	 * On click to money.
	 * 
	 * @param v
	 *            the v
	 */
	public void onClickToMoney(View v) {
		Intent intent = getIntent();
		// This reuses the launching intent in the same way, here for the charge screen.
		intent.setClass(this, ChargeMainMenuActivity.class);
		startActivity(intent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.mellario.cac.maopao.common.widget.BaseActivity#onCreate(android.os
	 * .Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When checkLogin fails none of this runs and connection stays null, so onDestroy then
		// skips its cleanup.
		if (checkLogin()) {
			// 去除标题栏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(LayoutIds.turnplate);
			VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
			connection = GameApplication.getInstance().getClient();
			if (connection != null) {
				// Register a message listener for the lottery result
				if (messageListener == null) {
					// Created once and kept for onDestroy, which must unregister the same
					// instance.
					messageListener = new HandlerMessageListener(MSG_PRIZE,
							handler);
				}
				// Messages arriving under 51989 reach handler as MSG_PRIZE, whose branch casts
				// them to PrizeAwardResp.
				connection.registerListener(51989, messageListener);
			}
			// Shows 0 in both texts until the balance reply arrives.
			showCountdown(0);
			turntable = (TurntableView) findViewById(ViewIds.turntable_view);
			turntable.setOnTurnTableListener(this);
			// 低分辨率处理
			if (AppConfig.getInstance().isLowResolution()) {
				// Margins are density-scaled and truncated: at density 1.5, -4 becomes -6 px and 9
				// becomes 13 px.
				float scale = AppConfig.getInstance().displayMetrics.density;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) turntable
						.getLayoutParams();
				layoutParams.setMargins((int) (-4 * scale), 0, 0, 0);
				turntable.setLayoutParams(layoutParams);

				ImageView imageView = (ImageView) findViewById(ViewIds.turnplate_image);
				RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				imageViewParams.setMargins(0, (int) (9 * scale), 1, 0);
				imageView.setLayoutParams(imageViewParams);

				RelativeLayout relativeLayout = (RelativeLayout) findViewById(ViewIds.turnplate_panel);
				RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) relativeLayout
						.getLayoutParams();
				relativeLayoutParams.setMargins(0, (int) (9 * scale),
						(int) (2 * scale), 0);
				relativeLayout.setLayoutParams(relativeLayoutParams);
			}

			refreshMoney();

			// The loading dialog stays up until the MSG_PAY_LIST reply removes it; cancelling it
			// finishes the activity.
			showDialog(DIALOG_LOADING);
			LotteryInfoRequest turnplatePayListReq = new LotteryInfoRequest();
			turnplatePayListReq.addHeader(16000, 51968, (short) 0x500);

			ResponseCallback callback = new ResponseCallback() {
				@Override
				public final void onResponse(Response response) {
					// Only forwards the reply, so parsing and UI work happen in handler's
					// handleMessage.
					LotteryInfoResponse resp = (LotteryInfoResponse) response;
					Message msg = Message.obtain();
					msg.what = MSG_PAY_LIST;
					msg.obj = resp;
					handler.sendMessage(msg);
				}
			};

			connection.send(turnplatePayListReq.toMessage(), callback);

			// The charge button is hidden when isAllowed is true for the GoldBeanCharge key.
			if (AppConfig.getInstance().isAllowed(
					HideMoudleEnum.GoldBeanCharge.moduleKey)) {
				findViewById(ViewIds.charge_button).setVisibility(View.INVISIBLE);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_LOADING:
			Dialog dialog = new LoadingDialog(TurnplateActivity.this, "正在获取转盘信息");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					finish();
				}
			});
			return dialog;
		case DIALOG_PAY:
			// onCreateDialog runs once per id until removeDialog; MSG_SHOW_DIALOG removes the
			// previous dialog, so each spin's dialog is built with that spin's prizeUnit.
			int rewardCode = RewardCodes.getCode(prizeUnit);
			ContinueMarketDialog continueDialog = new ContinueMarketDialog(
					TurnplateActivity.this, prizeUnit, rewardCode);
			continueDialog.setListener(this);
			return continueDialog;
		}
		// Any other id has no dialog.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellario.cac.maopao.common.widget.BaseActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (connection != null) {
			// Unregistering the listener and dropping every queued message code stops pending work
			// from running after destroy.
			connection.unregisterListener(51989, messageListener);
			// 销毁所有handller中的message
			handler.removeMessages(MSG_PAY_LIST);
			handler.removeMessages(MSG_MONEY);
			handler.removeMessages(MSG_PRIZE);
			handler.removeMessages(MSG_SHOW_DIALOG);
			handler.removeMessages(MSG_TIMEOUT);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mellario.cac.maopao.common.widget.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((GameApplication) getApplication())
				.playMusic("turnplate.mp3");
	}

	/** The handler. */
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == MSG_PAY_LIST) {

				LotteryInfoResponse response = (LotteryInfoResponse) msg.obj;
				// Removed whatever the error code, so a failed reply still clears the loading
				// dialog.
				removeDialog(DIALOG_LOADING);
				// 获取支付方式,仅使用金豆支付方式
				int result = response.getErrorCode();
				if (result == 0) {
					// If several pay types mention 金豆, the last one wins; if none does, payType
					// keeps its previous value.
					for (PayTypeInfo p : response.getPayTypeList()) {
						// 使用金豆支付类型时才可以使用
						if (p.getPayName().contains("金豆")) {
							payType = p.getPayType();
						}
					}
					// 从回传中获取资源信息，重新设置到转盘上
					LotteryPrizeBTO[] prizeInfos = response.getLotteryPrizes();
					// 按转盘下标排序(treeMap)
					TreeMap<Integer, LotteryPrizeBTO> myTreeMapDic = new TreeMap<Integer, LotteryPrizeBTO>();
					// Each prize is entered once per wheel index it lists, and a duplicate index
					// keeps the later prize; with A at {0, 3} and B at {1}, the sorted keys give
					// A, B, A.
					for (LotteryPrizeBTO bto : prizeInfos) {
						for (int prizeIndex : bto.getPrizeIndex()) {
							myTreeMapDic.put(prizeIndex, bto);
						}
					}

					ArrayList<LotteryPrizeBTO> listTmp = new ArrayList<LotteryPrizeBTO>();
					for (Map.Entry<Integer, LotteryPrizeBTO> entry : myTreeMapDic
							.entrySet()) {
						LotteryPrizeBTO orgPrizeInfo = entry.getValue();
						// Each slot gets a fresh copy holding only the number, the unit and its
						// single index, so the received prizes are not changed.
						LotteryPrizeBTO bto = new LotteryPrizeBTO();
						bto.setPrizeNum(orgPrizeInfo.getPrizeNum());
						bto.setPrizeUnit(orgPrizeInfo.getPrizeUnit());

						bto.setPrizeIndex(new int[] { entry.getKey() });
						listTmp.add(bto);
					}
					turntable.setLotteryPrizeBTOList(listTmp);
				} else {
					ToastUtil.showToast(TurnplateActivity.this,
							response.getErrorMessage());
				}
			} else if (msg.what == MSG_TIMEOUT) {
				showErrorAndReset("服务器无回应");
			} else if (msg.what == MSG_PRIZE) {
				PrizeAwardResp rep = (PrizeAwardResp) msg.obj;
				// 表示从服务端收到消息
				handler.removeMessages(MSG_TIMEOUT);
				int result = rep.getErrorCode();
				if (result == 0) {
					prizeUnit = rep.getPrizeUnit();
					int prizeIndex = rep.getPrizeIndex();
					// Hands the winning index to the wheel; prizeUnit, stored just above, is what
					// the result dialog later shows.
					turntable.setGetPrize(prizeIndex);

					refreshMoney();
				} else {
					// The server's error text goes through TextFilter.filterRecharge before it is
					// shown.
					showErrorAndReset(TextFilter.filterRecharge(rep
							.getErrorMessage()));
				}
			} else if (msg.what == MSG_SHOW_DIALOG) {
				removeDialog(DIALOG_PAY);
				showDialog(DIALOG_PAY);
			} else if (msg.what == MSG_MONEY) {
				MoneyResponse resp = (MoneyResponse) msg.obj;// 返回当前用户信息
				if (resp.getErrorCode() == 0) {
					// A successful balance reply fills both the countdown and money texts.
					showCountdown(resp.getMoney());
				} else {
					ToastUtil.showToast(TurnplateActivity.this,
							resp.getErrorMessage(), Toast.LENGTH_SHORT);
				}
			}

		}
	};

}

/*
 * Drives a screen with four bottom tabs: achievement prizes, exchangeable prizes, my prizes and
 * tasks. A tab click shows a loading dialog and sends a request over the shared GameConnection.
 * The reply callback refills one Bundle list and posts a code to messageHandler, whose case
 * removes the dialog and binds that list to a MarketAdapter grid. Row buttons come back through
 * handleItemAction, which either opens a PrizeDialog whose submit reaches addressCallback, or
 * sends a delete or task purchase answered by DeletePrizeCallback or TaskBuyCallback. Callbacks
 * and handler share the lists, showingMyPrizes and pendingBundle, and showingMyPrizes is read when
 * a reply arrives, not when it is sent.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.util.UserInfoBinder;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.MsgEventListener;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.domains.PrizeTypeEnum;
import com.mellario.cac.maopao.domains.RewardCodes;
import com.mellario.cac.maopao.lottery.bto.PrizeStatusEnum;
import com.mellario.cac.maopao.views.BottomButton;
import com.mellario.cac.maopao.views.LaceView;
import com.mellario.cac.maopao.views.PrizeDialog;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.AchievementExchangePrizeInfo;
import com.mellario.cac.maopao.xip.message.AchievementExchangeRequest;
import com.mellario.cac.maopao.xip.message.AchievementPageRequest;
import com.mellario.cac.maopao.xip.message.AchievementPrizeListResponse;
import com.mellario.cac.maopao.xip.message.AchievementTaskDefine;
import com.mellario.cac.maopao.xip.message.AchievementTaskListResponse;
import com.mellario.cac.maopao.xip.message.EmptyAck2;
import com.mellario.cac.maopao.xip.message.EmptyRequest49261;
import com.mellario.cac.maopao.xip.message.MoneyResponse;
import com.mellario.cac.maopao.xip.message.PlayerPrizeRequest;
import com.mellario.cac.maopao.xip.message.PrizeExchangeRequest;
import com.mellario.cac.maopao.xip.message.PrizeIconPageInfo;
import com.mellario.cac.maopao.xip.message.PrizeIconVersion;
import com.mellario.cac.maopao.xip.message.PrizeInfo;
import com.mellario.cac.maopao.xip.message.PrizeListRequest;
import com.mellario.cac.maopao.xip.message.PrizeListResponse;
import com.mellario.cac.maopao.xip.message.TaskPageRequest;
import com.mellario.cac.maopao.xip.message.UserAddressInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城页面.
 * 
 */
public class MarketActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Taken from GameApplication in onCreate. Every request in this class is sent through it.
	 */
	GameConnection gameConnection; // CONNECTION

	// 消息定义
	private final int MSG_ACHIEVEMENT_LOADED = 1;
	/**
	 * Codes are the what values that messageHandler switches on. From 1 to 12 each request has an
	 * odd success code and the next even failure code. 13 carries the user-info refresh, and 14 is
	 * not used.
	 */
	private final int MSG_ACHIEVEMENT_FAILED = 2;
	private final int MSG_BUY_SUCCESS = 3;
	private final int MSG_BUY_FAILED = 4;
	/**
	 * TaskBuyCallback posts these two.
	 */
	final int MSG_TASK_BUY_SUCCESS = 5;
	final int MSG_TASK_BUY_FAILED = 6;
	private final int MSG_TASK_LOADED = 7;
	private final int MSG_TASK_FAILED = 8;
	private final int MSG_PRIZES_LOADED = 9;
	private final int MSG_PRIZES_FAILED = 10;
	private final int MSG_EXCHANGE_SUCCESS = 11;
	private final int MSG_EXCHANGE_FAILED = 12;
	private final int MSG_USER_INFO = 13;
	/**
	 * DeletePrizeCallback posts MSG_DELETE_SUCCESS and MSG_DELETE_FAIL.
	 * MSG_DELETE_FAIL and MSG_DELETE_ERROR are both 16, so the handler has one case for either.
	 */
	final int MSG_DELETE_SUCCESS = 15;
	final int MSG_DELETE_FAIL = 16;
	private final int MSG_DELETE_ERROR = 16;

	/**
	 * Task list and task purchase requests send 8. The prize tab clicks pass 16, which is twice
	 * this value.
	 */
	private final int DEFAULT_PAGE_SIZE = 8; // 默认页容量

	/**
	 * Keys of the per-row Bundles built from server replies. handleItemAction reads KEY_TYPE and
	 * KEY_ITEM_ID back from a row's tag. KEY_AWARD is filled only for tasks.
	 */
	private final String KEY_IMAGE_RESID = "image_resid";
	private final String KEY_TITLE = "title";
	private final String KEY_MSG = "msg";
	private final String KEY_TEXT = "text";
	private final String KEY_PRIZE_STATUS = "prize_status";
	private final String KEY_ITEM_ID = "item_id";
	private final String KEY_AWARD = "award";
	private final String KEY_TYPE = "type";

	// ROW DATA
	MarketAdapter achievementAdapter;
	/**
	 * One adapter per tab, created on the first show and reused afterwards. Each show method hands
	 * its adapter a list and a number equal to one of handleItemAction's action codes (1
	 * achievement purchase, 2 exchange, 3 my prizes, 4 task).
	 */
	MarketAdapter prizeAdapter;
	MarketAdapter myPrizeAdapter;
	MarketAdapter taskAdapter;
	LaceView loadingView;
	/**
	 * Row data per tab. Reply callbacks clear and refill a list before posting the loaded code,
	 * and the show methods then pass it to the adapters.
	 */
	List<Bundle> achievementPrizes = new ArrayList<Bundle>();
	List<Bundle> myPrizes = new ArrayList<Bundle>();
	List<Bundle> exchangeablePrizes = new ArrayList<Bundle>();
	List<Bundle> taskList = new ArrayList<Bundle>();

	/**
	 * Widened to int as the second addHeader value for the task list and task purchase requests.
	 * Every other request passes 50944 there.
	 */
	Character headerCode = '\uc100';

	/**
	 * Set by the prize tab clicks. Read both in the prize-list reply and in MSG_PRIZES_LOADED, so
	 * it decides which list is refilled and which grid is shown.
	 */
	boolean showingMyPrizes = false; // 是否显示"我的奖品"列表
	boolean taskBuying = false; // 是否正在购买任务

	// 对话框定义
	private final int DIALOG_USER_INFO = 100;
	/**
	 * Ids for onCreateDialog. A dialog is shown with showDialog before a request and taken away
	 * with removeDialog when the matching message arrives. Because removeDialog drops the managed
	 * dialog, the next showDialog builds a fresh LoadingDialog.
	 */
	private final int DIALOG_MALL = 101;
	private final int DIALOG_PRIZES = 102;
	private final int DIALOG_TASKS = 103;
	private final int DIALOG_PRIZES_ALT = 104;
	private final int DIALOG_BUY = 105;
	private final int DIALOG_EXCHANGE = 106;
	private final int DIALOG_TASK_BUY = 107;
	private final int DIALOG_DELETE = 108;

	PrizeDialog prizeActionDialog; // 活动中使用的弹出对话框(用于获取收货人信息)
	private boolean readOnly = false; // 是否隐藏商城和任务TAB
	Bundle pendingBundle; // 待处理数据项(用于删除)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops setup when BaseActivity's checkLogin returns false. In that case gameConnection,
		// the views and the tab selection below are never set.
		if (!checkLogin()) {
			return;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(LayoutIds.market_activity);
		gameConnection = GameApplication.getInstance().getClient();

		Intent intent = getIntent();
		int portraitResId;
		String portraitBitmapPath;

		// With no extra the id is 0, so the resource branch below is skipped.
		portraitResId = intent.getIntExtra("portrait_id", 0);
		portraitBitmapPath = intent.getStringExtra("portrait_bitmap_path");
		ImageView profileImage = (ImageView) findViewById(ViewIds.portrait_image);

		if (AppConfig.getInstance().getGameId() == Game.NIUNIUSZ.getId()) {
			// 下面是NIUNIUSZ独有的变化
			ImageView zoomChairs = (ImageView) findViewById(ViewIds.title_image);
			zoomChairs.setImageResource(DrawableIds.niuniusz_title);
		}

		// An extra above 0x70000000 is used as a drawable resource id. Otherwise a non-empty path
		// is decoded from the app's assets. With neither, the view keeps whatever image the layout
		// gave it.
		if (portraitResId > 0x70000000) {
			profileImage.setImageResource(portraitResId);
		} else if (!TextUtils.isEmpty(portraitBitmapPath)) {
			AssetManager assetManager = getResources().getAssets();
			InputStream portraitInputStream;
			Bitmap portraitBitmap = null;
			try {
				// If opening or reading fails, the stack trace is printed and portraitBitmap stays
				// null. A decode that returns null is treated the same way, and in both cases the
				// image is not replaced.
				portraitInputStream = assetManager.open(portraitBitmapPath);
				portraitBitmap = BitmapFactory.decodeStream(portraitInputStream);
				portraitInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (portraitBitmap != null)
				profileImage.setImageBitmap(portraitBitmap);
		}

		BottomButton achievementButton = (BottomButton) findViewById(ViewIds.tab_mall);
		achievementButton.setOnClickListener(this);

		BottomButton prizesButton = (BottomButton) findViewById(ViewIds.tab_prize);
		prizesButton.setOnClickListener(this);

		BottomButton myPrizesButton = (BottomButton) findViewById(ViewIds.tab_my_prize);
		myPrizesButton.setOnClickListener(this);

		BottomButton taskButton = (BottomButton) findViewById(ViewIds.tab_task);
		taskButton.setOnClickListener(this);

		loadingView = (LaceView) findViewById(ViewIds.lace_view);

		UserInfoBinder.bindUserInfo(this);

		readOnly = AppConfig.getInstance().isOtherGame();
		int tabSelectIdx = intent.getIntExtra("key_index", 0);

		if (readOnly) {
			findViewById(ViewIds.tab_task).setVisibility(View.GONE);
			findViewById(ViewIds.tab_mall).setVisibility(View.GONE);
			// With the mall and task tabs hidden, indexes 0 and 2 fall back to the prize tab. For
			// example, key_index 2 opens tab 1 instead.
			if (tabSelectIdx == 0 || tabSelectIdx == 2) {
				tabSelectIdx = 1;
			}
		} else {
			findViewById(ViewIds.tab_task).setVisibility(View.VISIBLE);
			findViewById(ViewIds.tab_mall).setVisibility(View.VISIBLE);
		}

		// Index 0 is the mall, 1 prizes, 2 tasks and 3 my prizes. Any other index selects no tab
		// and sends no request. onClick is called directly, so the first tab loads exactly as if
		// it were tapped.
		switch (tabSelectIdx) {
		case 0:
			if (!readOnly) {
				onClick(findViewById(ViewIds.tab_mall));
			}
			break;
		case 1:
			onClick(findViewById(ViewIds.tab_prize));
			break;
		case 2:
			if (!readOnly) {
				onClick(findViewById(ViewIds.tab_task));
			}
			break;
		case 3:
			onClick(findViewById(ViewIds.tab_my_prize));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		LoadingDialog dialog;
		// Returns a new LoadingDialog with a status text for each known id. Any other id returns
		// null.
		switch (id) {
		case DIALOG_MALL:
			dialog = new LoadingDialog(this, "正在获取商城信息");
			break;
		case DIALOG_PRIZES:
			dialog = new LoadingDialog(this, "正在获取奖品信息");
			break;
		case DIALOG_PRIZES_ALT:
			dialog = new LoadingDialog(this, "正在获取奖品信息");
			break;
		case DIALOG_TASKS:
			dialog = new LoadingDialog(this, "正在获取任务信息");
			break;
		case DIALOG_BUY:
			dialog = new LoadingDialog(this, "正在购买商品");
			break;
		case DIALOG_EXCHANGE:
			dialog = new LoadingDialog(this, "正在兑换奖品");
			break;
		case DIALOG_USER_INFO:
			dialog = new LoadingDialog(this, "正在获取用户信息");
			break;
		case DIALOG_TASK_BUY:
			dialog = new LoadingDialog(this, "正在购买任务");
			break;
		case DIALOG_DELETE:
			dialog = new LoadingDialog(this, "正在删除奖品");
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * 切换底端的TAB按钮.
	 * 
	 * @param tabId
	 *            TAB的ID
	 * @param bottomButton
	 *            相应的操作BUTTON
	 */
	private void selectTab(int tabId, BottomButton bottomButton) {
		// Only the clicked button gets a selected background image. The other three are just
		// marked as not clicked and redrawn. An id that is not one of the four tabs changes
		// nothing.
		if (tabId == ViewIds.tab_prize) {
			bottomButton.setBackGroundImage(DrawableIds.tab_prize_selected);
			bottomButton.setIsClick(true);
			bottomButton.invalidate();

			BottomButton bs = (BottomButton) findViewById(ViewIds.tab_my_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_mall);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_task);
			bs.setIsClick(false);
			bs.invalidate();
		} else if (tabId == ViewIds.tab_my_prize) {
			bottomButton.setBackGroundImage(DrawableIds.tab_my_prize_selected);
			bottomButton.setIsClick(true);
			bottomButton.invalidate();

			BottomButton bs = (BottomButton) findViewById(ViewIds.tab_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_mall);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_task);
			bs.setIsClick(false);
			bs.invalidate();
		} else if (tabId == ViewIds.tab_mall) {
			bottomButton.setBackGroundImage(DrawableIds.tab_mall_selected);
			bottomButton.setIsClick(true);
			bottomButton.invalidate();

			BottomButton bs = (BottomButton) findViewById(ViewIds.tab_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_my_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_task);
			bs.setIsClick(false);
			bs.invalidate();
		} else if (tabId == ViewIds.tab_task) {
			bottomButton.setBackGroundImage(DrawableIds.tab_task_selected);
			bottomButton.setIsClick(true);
			bottomButton.invalidate();

			BottomButton bs = (BottomButton) findViewById(ViewIds.tab_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_my_prize);
			bs.setIsClick(false);
			bs.invalidate();

			bs = (BottomButton) findViewById(ViewIds.tab_mall);
			bs.setIsClick(false);
			bs.invalidate();
		}

	}

	/**
	 * 请求奖品列表的网络请求.
	 * 
	 * @param currentPage
	 * @param iconList
	 * @param iconListSize
	 * @param pageSize
	 * @param prizeStatus
	 */
	final void requestPrizeList(int currentPage, PrizeIconVersion[] iconList,
			int iconListSize, int pageSize, int prizeStatus) {
		// DIALOG_PRIZES stays up until MSG_PRIZES_LOADED or MSG_PRIZES_FAILED removes it.
		showDialog(DIALOG_PRIZES);
		PrizeListRequest request = new PrizeListRequest();

		// The request always asks for page 1 with 16 entries and no icon list. Only prizeStatus
		// comes from the caller: 0 from the prize tab and 2 from my prizes.
		request.setPageNo(1);
		request.setIconList(null);
		request.setIconListSize(0);
		request.setPageSize(16);
		request.setPrizeStatus(prizeStatus);

		// Reading requests here use 1281 as the last header value, while delete, exchange and task
		// purchase use 1280.
		request.addHeader(13440, 50944, (short) 1281);

		gameConnection.send(request.toMessage(), new ResponseCallback() {
			@Override
			public void onResult(Response response) {
				PrizeListResponse prizeListResponse = (PrizeListResponse) response;
				// A null reply posts no message.
				if (prizeListResponse != null) {
					int errorCode = prizeListResponse.getErrorCode();

					if (errorCode == 0) {

						Message message;
						PrizeInfo[] prizeList = prizeListResponse.getPrizeList();

						// The list is cleared even when prizeList is null, so an empty reply shows
						// an empty grid.
						if (showingMyPrizes) {
							myPrizes.clear();
						} else {
							exchangeablePrizes.clear();
						}

						if (prizeList != null) {
							for (int i = 0; i < prizeList.length; i++) {
								PrizeInfo info = prizeList[i];

								int type = (int) info.getPrizeType();
								String title = info.getPrizeName();
								// The image id is looked up with the bare prize name, before the
								// count is appended. For example, name "Ball" with count 3 gives
								// the title "Ball:3个", and the message is the prize time followed
								// by 过期.
								int imgResId = RewardCodes.getCode(title);
								title += ":" + info.getPrizeNum() + "个";
								String msg = info.getPrizeTime() + "过期";
								long id = info.getPlayerPrizeId();

								Bundle bundle = new Bundle();
								bundle.putInt(KEY_TYPE, type);
								bundle.putInt(KEY_IMAGE_RESID, imgResId);
								bundle.putString(KEY_TITLE, title);
								bundle.putString(KEY_MSG, msg);
								bundle.putLong(KEY_ITEM_ID, id);

								if (showingMyPrizes) {
									// In my prizes only done or expired entries get the 删除 button
									// text. Other rows have no KEY_TEXT.
									if (PrizeStatusEnum.PRIZE_STATUS_DONE
											.getCode() == info.getStatus()
											|| PrizeStatusEnum.PRIZE_STATUS_EXPIRED
													.getCode() == info
													.getStatus()) {
										bundle.putString(KEY_TEXT, "删除");
									}
									bundle.putString(
											KEY_PRIZE_STATUS,
											PrizeStatusEnum.fromCode(
													info.getStatus())
													.getDescription());
									myPrizes.add(bundle);
								} else {
									// Exchangeable rows get 兑换 only when their status is NEW.
									if (PrizeStatusEnum.PRIZE_STATUS_NEW
											.getCode() == info.getStatus()) {
										bundle.putString(KEY_TEXT, "兑换");
									}
									bundle.putString(
											KEY_PRIZE_STATUS,
											PrizeStatusEnum.fromCode(
													info.getStatus())
													.getDescription());
									exchangeablePrizes.add(bundle);
								}
							}
						}

						// The grid is not touched here. messageHandler shows the refilled list
						// when it receives this code.
						message = Message.obtain();
						message.what = MSG_PRIZES_LOADED;
						messageHandler.sendMessage(message);
					} else {
						Message message = Message.obtain();
						message.what = MSG_PRIZES_FAILED;
						messageHandler.sendMessage(message);
					}
				}
			}
		});
	}

	/**
	 * 请求购买奖品的网络请求.
	 * 
	 * @param playerId
	 *            奖品数据编号
	 * @param info
	 *            收货人信息
	 */
	private void requestExchange(long playerId, UserAddressInfo info) {
		// DIALOG_BUY is removed by either MSG_BUY_SUCCESS or MSG_BUY_FAILED.
		showDialog(DIALOG_BUY);
		AchievementExchangeRequest request = new AchievementExchangeRequest();
		request.setAchievementExchangePrizeId(playerId);
		request.setUserInfo(info);
		request.addHeader(13440, 50944, (short) 1281);

		gameConnection.send(request.toMessage(), new ResponseCallback() {
			@Override
			public void onResult(Response response) {
				EmptyRequest49261 request = (EmptyRequest49261) response;
				if (request != null) {
					int errorCode = request.getErrorCode();
					// On success, besides the toast message, a user-info refresh starts through
					// BaseActivity's sendRequest. It is given a MSG_USER_INFO message, whose
					// handler case expects a MoneyResponse in obj and closes DIALOG_USER_INFO.
					if (errorCode == 0) {
						Message message = Message.obtain();
						message.what = MSG_BUY_SUCCESS;
						message.obj = "购买成功";
						messageHandler.sendMessage(message);

						showDialog(DIALOG_USER_INFO);
						sendRequest(messageHandler
								.obtainMessage(MSG_USER_INFO));
					} else {
						Message message = Message.obtain();
						message.what = MSG_BUY_FAILED;
						message.obj = request.getErrorMessage();
						messageHandler.sendMessage(message);
					}
				}
			}
		});
	}

	/**
	 * 列表项按钮的点击处理.
	 * 
	 * @param view
	 *            被点击的列表项, tag 中保存数据项
	 * @param action
	 *            1 购买成就奖品, 2 兑换奖品, 3 删除奖品, 4 购买任务
	 */
	void handleItemAction(View view, int action) {
		// The tag must be one of the row Bundles built in this class. Each action reads its values
		// from it.
		Bundle tag = (Bundle) view.getTag();
		switch (action) {
		case 1: {
			int type = tag.getInt(KEY_TYPE);
			long itemId = tag.getLong(KEY_ITEM_ID);
			// Non-material prizes are exchanged at once with an empty UserAddressInfo. Material
			// ones open a PrizeDialog first, and addressCallback's action 1 branch then calls
			// requestExchange with the entered details.
			if (type != PrizeTypeEnum.PRIZE_TYPE_MATERIAL.getId()) {
				// 非实物奖品无需收货人信息
				requestExchange(itemId, new UserAddressInfo());
				break;
			}
			prizeActionDialog = new PrizeDialog(this, 0);
			prizeActionDialog.setPrize(type, action);
			prizeActionDialog.setOrderId(itemId);
			prizeActionDialog.setSubmitCallback(addressCallback);
			prizeActionDialog.show();
			break;
		}
		case 2: {
			int type = tag.getInt(KEY_TYPE);
			long itemId = tag.getLong(KEY_ITEM_ID);
			// Exchanging always asks for receiver details. The PrizeExchangeRequest is sent from
			// addressCallback's action 2 branch.
			prizeActionDialog = new PrizeDialog(this, 0);
			prizeActionDialog.setPrize(type, action);
			prizeActionDialog.setOrderId(itemId);
			prizeActionDialog.setSubmitCallback(addressCallback);
			prizeActionDialog.show();
			break;
		}
		case 3: {
			long itemId = tag.getLong(KEY_ITEM_ID);
			// The tapped Bundle itself is kept, so MSG_DELETE_SUCCESS can remove exactly this row
			// from myPrizes. DeletePrizeCallback clears it on failure.
			pendingBundle = tag;
			showDialog(DIALOG_DELETE);
			PlayerPrizeRequest request = new PlayerPrizeRequest();
			request.setPlayerPrizeId(itemId);
			request.addHeader(13440, 50944, (short) 1280);
			gameConnection.send(request.toMessage(), new DeletePrizeCallback(this));
			break;
		}
		case 4: {
			taskBuying = true;
			long itemId = tag.getLong(KEY_ITEM_ID);
			char header_code = headerCode;
			// The purchase request carries the task id and page size 8. TaskBuyCallback answers
			// with MSG_TASK_BUY_SUCCESS or MSG_TASK_BUY_FAILED, and both codes remove
			// DIALOG_TASK_BUY.
			showDialog(DIALOG_TASK_BUY);
			TaskPageRequest request = new TaskPageRequest();
			request.setPageSize(DEFAULT_PAGE_SIZE);
			request.setTaskId(itemId);
			request.addHeader(13440, header_code, (short) 1280);
			gameConnection.send(request.toMessage(), new TaskBuyCallback(this));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 处理成就列表请求的结果.
	 * 
	 */
	private void showAchievementList() {
		((RelativeLayout) findViewById(ViewIds.prize_layout))
				.setVisibility(View.VISIBLE);
		// This method makes the lace loading view visible. The other three show methods hide it.
		loadingView.setVisibility(View.VISIBLE);
		(findViewById(ViewIds.task_layout)).setVisibility(View.INVISIBLE);

		GridView categoryGridView = (GridView) findViewById(ViewIds.mall_grid);
		GridView itemGridView = (GridView) findViewById(ViewIds.prize_grid);
		// Achievement rows use mall_grid with prize_grid hidden. Both prize lists use prize_grid
		// with mall_grid hidden, so the two grids never show at once.
		itemGridView.setVisibility(View.INVISIBLE);

		if (achievementAdapter == null) {
			achievementAdapter = new MarketAdapter(this);
		}
		categoryGridView.setAdapter(achievementAdapter);
		categoryGridView.setVisibility(View.VISIBLE);
		achievementAdapter.setData(achievementPrizes, 1);
		achievementAdapter.notifyDataSetChanged();

	}

	/**
	 * 处理任务列表请求的结果.
	 * 
	 */
	private void showTaskList() {
		loadingView.setVisibility(View.INVISIBLE);
		(findViewById(ViewIds.prize_layout)).setVisibility(View.GONE);
		(findViewById(ViewIds.task_layout)).setVisibility(View.VISIBLE);

		GridView taskGrid = (GridView) findViewById(ViewIds.task_grid);
		if (taskAdapter == null) {
			taskAdapter = new MarketAdapter(this);
		}

		taskGrid.setAdapter(taskAdapter);
		taskAdapter.setData(taskList, 4);
		taskAdapter.notifyDataSetChanged();

	}

	/**
	 * 显示"我的奖品"列表.
	 * 
	 */
	private void showMyPrizeList() {
		loadingView.setVisibility(View.INVISIBLE);
		(findViewById(ViewIds.prize_layout)).setVisibility(View.VISIBLE);
		(findViewById(ViewIds.task_layout)).setVisibility(View.INVISIBLE);

		GridView categoryGrid = (GridView) findViewById(ViewIds.mall_grid);
		categoryGrid.setVisibility(View.INVISIBLE);

		GridView itemGridView = (GridView) findViewById(ViewIds.prize_grid);
		if (myPrizeAdapter == null) {
			myPrizeAdapter = new MarketAdapter(this);
		}

		itemGridView.setAdapter(myPrizeAdapter);
		itemGridView.setVisibility(View.VISIBLE);
		// Also called after a successful delete, to redisplay myPrizes without the removed row.
		myPrizeAdapter.setData(myPrizes, 3);
		myPrizeAdapter.notifyDataSetChanged();

	}

	/**
	 * 显示"可兑换奖品列表".
	 * 
	 */
	private void showExchangeablePrizeList() {
		loadingView.setVisibility(View.INVISIBLE);
		(findViewById(ViewIds.prize_layout)).setVisibility(View.VISIBLE);
		(findViewById(ViewIds.task_layout)).setVisibility(View.INVISIBLE);

		GridView categoryGrid = (GridView) findViewById(ViewIds.mall_grid);
		categoryGrid.setVisibility(View.INVISIBLE);

		GridView itemGridView = (GridView) findViewById(ViewIds.prize_grid);
		if (prizeAdapter == null) {
			prizeAdapter = new MarketAdapter(this);
		}

		itemGridView.setAdapter(prizeAdapter);
		itemGridView.setVisibility(View.VISIBLE);

		// The number 2 matches handleItemAction's exchange action, which opens the
		// receiver-details dialog.
		prizeAdapter.setData(exchangeablePrizes, 2);
		prizeAdapter.notifyDataSetChanged();

	}

	/**
	 * 底端TAB的点击事件.
	 */
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == ViewIds.tab_prize) {
			// The flag is set before the request because the reply callback and MSG_PRIZES_LOADED
			// read it. The later tap wins if two prize tabs are tapped quickly.
			showingMyPrizes = false;
			requestPrizeList(1, null, 0, DEFAULT_PAGE_SIZE * 2, 0);
			selectTab(id, (BottomButton) v);
		} else if (id == ViewIds.tab_my_prize) {
			showingMyPrizes = true;
			requestPrizeList(1, null, 0, DEFAULT_PAGE_SIZE * 2, 2);
			selectTab(id, (BottomButton) v);
		} else if (id == ViewIds.tab_mall) {
			// Asks for page 1 of 16 achievement prizes. The reply fills achievementPrizes, and
			// DIALOG_MALL is removed by MSG_ACHIEVEMENT_LOADED or MSG_ACHIEVEMENT_FAILED.
			showDialog(DIALOG_MALL);
			PrizeIconPageInfo pageInfo = new PrizeIconPageInfo();
			pageInfo.setPageNo(1);
			pageInfo.setPageSize(16);
			pageInfo.setIconList(null);
			pageInfo.setIconListSize(0);
			pageInfo.addHeader(13440, 50944, (short) 1281);
			gameConnection.send(pageInfo.toMessage(),
					new ResponseCallback() {
						@Override
						public void onResult(Response response) {
							AchievementPrizeListResponse listResponse = (AchievementPrizeListResponse) response;
							if (listResponse != null) {
								int errorCode = listResponse.getErrorCode();
								if (errorCode == 0) {
									Message message;

									AchievementExchangePrizeInfo[] prizeList = listResponse
											.getAchievementPrizeList();
									// A null list leaves achievementPrizes as it was, so the
									// previous rows are shown again.
									if (prizeList != null) {
										achievementPrizes.clear();
										for (int i = 0; i < prizeList.length; i++) {
											AchievementExchangePrizeInfo info = prizeList[i];

											long id = info
													.getAchievementExchangePrizeId();
											int type = info.getPrizeType();
											long neededAchievement = info
													.getPrizeAchievement();
											String title = info.getPrizeName();

											// Names containing k币 or K币 are skipped, so the grid
											// can hold fewer rows than the reply. For example, 16
											// entries with 2 such names give 14 rows.
											if (title.contains("k币")
													|| title.contains("K币"))
												continue;

											String titleText;
											String msg;
											// Name "Ball" with count 2 and 500 needed gives "Ball:
											// 2个" and "需成就: 500". Unlike the prize list, there is
											// a space after each colon.
											titleText = title + ": "
													+ info.getPrizeNum() + "个";
											msg = "需成就: "
													+ neededAchievement;

											Bundle bundle = new Bundle();
											bundle.putString(KEY_TITLE,
													titleText);
											bundle.putString(KEY_MSG, msg);
											bundle.putString(KEY_TEXT, "购买");
											bundle.putLong(KEY_ITEM_ID, id);
											bundle.putInt(KEY_TYPE, type);
											bundle.putInt(
													KEY_IMAGE_RESID,
													RewardCodes
															.getCode(title));
											achievementPrizes.add(bundle);
										}
									}

									message = Message.obtain();
									message.what = MSG_ACHIEVEMENT_LOADED;
									messageHandler.sendMessage(message);
								} else {
									Message message = Message.obtain();
									message.what = MSG_ACHIEVEMENT_FAILED;
									messageHandler.sendMessage(message);
								}
							}
						}
					});

			selectTab(id, (BottomButton) v);
		} else if (id == ViewIds.tab_task) {

			// The task list asks for page 0 with 8 entries, while the mall and prize requests ask
			// for page 1.
			char header_code = headerCode;
			showDialog(DIALOG_TASKS);
			AchievementPageRequest pageRequest = new AchievementPageRequest();
			pageRequest.setCurrentPage(0);
			pageRequest.setPageSize(DEFAULT_PAGE_SIZE);
			pageRequest.addHeader(13440, header_code, (short) 1281);
			gameConnection.send(pageRequest.toMessage(),
					new ResponseCallback() {
						@Override
						public void onResult(Response response) {
							AchievementTaskListResponse taskResponse = (AchievementTaskListResponse) response;
							if (taskResponse != null) {
								int errorCode = taskResponse.getErrorCode();

								if (errorCode == 0) {
									Message message;

									AchievementTaskDefine[] taskDefines = taskResponse
											.getAchTaskList();
									// As in the mall reply, a null task array leaves taskList
									// unchanged.
									if (taskDefines != null) {
										taskList.clear();
										for (int i = 0; i < taskDefines.length; i++) {
											AchievementTaskDefine info = taskDefines[i];
											// A fee of 1000 is shown as "需金豆:1000". The award is
											// stored under KEY_AWARD, and every task row uses
											// task_icon.
											int goldNeeded = info
													.getApplicationFee();
											long addAchievement = info
													.getAward();
											long id = info.getTaskId();
											String title = info.getTaskName();

											Bundle bundle = new Bundle();
											bundle.putString(KEY_TITLE, title);
											bundle.putLong(KEY_AWARD,
													addAchievement);
											bundle.putLong(KEY_ITEM_ID, id);
											bundle.putString(KEY_TEXT, "购买");
											bundle.putString(KEY_MSG, "需金豆:"
													+ goldNeeded);
											bundle.putInt(KEY_IMAGE_RESID,
													DrawableIds.task_icon);
											taskList.add(bundle);
										}
									}

									message = Message.obtain();
									message.what = MSG_TASK_LOADED;
									messageHandler.sendMessage(message);
								} else {
									Message message = Message.obtain();
									message.what = MSG_TASK_FAILED;
									messageHandler.sendMessage(message);
								}
							}
						}
					});

			selectTab(id, (BottomButton) v);
		}
	}

	/**
	 * 消息处理器.
	 */
	Handler messageHandler = new Handler() {
		// The handler is built while the activity is constructed and given no Looper, so it runs
		// on the main thread. All list display and dialog removal happens here, after the network
		// callbacks have posted a code.
		@Override
		public final void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ACHIEVEMENT_LOADED: {
				removeDialog(DIALOG_MALL);
				showAchievementList();
			}
				break;
			case MSG_ACHIEVEMENT_FAILED: {
				removeDialog(DIALOG_MALL);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
			}
				break;
			case MSG_TASK_LOADED: {
				removeDialog(DIALOG_TASKS);
				showTaskList();
			}
				break;
			case MSG_TASK_FAILED: {
				// A failed task list only closes the loading dialog. taskList and the grid stay as
				// they were.
				removeDialog(DIALOG_TASKS);
			}
				break;
			case MSG_BUY_SUCCESS: {
				removeDialog(DIALOG_BUY);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
			}
				break;
			case MSG_BUY_FAILED: {
				removeDialog(DIALOG_BUY);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
			}
				break;
			case MSG_TASK_BUY_SUCCESS: {
				removeDialog(DIALOG_TASK_BUY);
				break;
			}
			case MSG_TASK_BUY_FAILED: {
				removeDialog(DIALOG_TASK_BUY);
				break;
			}
			case MSG_PRIZES_LOADED: {
				removeDialog(DIALOG_PRIZES);
				// showingMyPrizes is read again here, so it picks the same list that the reply
				// callback just refilled.
				if (showingMyPrizes) {
					showMyPrizeList();
				} else {
					showExchangeablePrizeList();
				}
				break;
			}
			case MSG_PRIZES_FAILED: {
				removeDialog(DIALOG_PRIZES);
				break;
			}
			case MSG_EXCHANGE_SUCCESS: {
				removeDialog(DIALOG_EXCHANGE);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
				// After an exchange, the balance is refreshed and the prize list is requested
				// again with status 0. showingMyPrizes is not changed, so the reply refills
				// whichever list it names.
				showDialog(DIALOG_USER_INFO);
				sendRequest(messageHandler.obtainMessage(MSG_USER_INFO));
				requestPrizeList(1, null, 0, DEFAULT_PAGE_SIZE * 2, 0);

				break;
			}
			case MSG_EXCHANGE_FAILED: {
				removeDialog(DIALOG_EXCHANGE);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
				break;
			}
			case MSG_DELETE_FAIL: {
				removeDialog(DIALOG_DELETE);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
				break;
			}
			case MSG_DELETE_SUCCESS: {
				removeDialog(DIALOG_DELETE);
				// List.remove compares with equals, which for Bundle is identity. Only the Bundle
				// saved by handleItemAction is removed.
				myPrizes.remove(pendingBundle);
				String message = (String) msg.obj;
				ToastUtil.showToast(MarketActivity.this, message, 3000);
				MarketActivity.this.showMyPrizeList();
				break;
			}
			case MSG_USER_INFO: {
				removeDialog(DIALOG_USER_INFO);
				// obj must be the MoneyResponse expected back from sendRequest. This case has no
				// break and falls into default, which only breaks.
				MoneyResponse response = (MoneyResponse) msg.obj;
				if (response.getErrorCode() == 0) {
					UserInfoBinder.bindUserInfo(MarketActivity.this);
				} else {
					ToastUtil.showToast(MarketActivity.this,
							response.getErrorMessage(), 3000);
				}
			}
			default: {
				break;
			}
			}
		}
	};

	/**
	 * 获取用户收货人信息后的回调.
	 */
	MsgEventListener addressCallback = new MsgEventListener() {
		// Receives the values collected by PrizeDialog. Null phone, receiver or address fields are
		// left unset on UserAddressInfo. The phone fills both the contact phone and the verify
		// phone.
		@Override
		public final void onEvent(int action, int prizeNum, String phoneNo,
				String receiver, String address, long prizeId) {
			// Action 1 is the achievement purchase path, which is sent through requestExchange.
			if (action == 1) {
				UserAddressInfo info = new UserAddressInfo();
				if (phoneNo != null) {
					info.setStrPhone(phoneNo);
				}
				if (receiver != null) {
					info.setStrName(receiver);
				}

				if (address != null) {
					info.setStrAddr(address);
				}

				if (phoneNo != null) {
					info.setStrVeryfyPhone(phoneNo);
				}

				requestExchange(prizeId, info);

			} else if (action == 2) {
				// 发送领取奖品兑换请求

				UserAddressInfo info = new UserAddressInfo();
				if (phoneNo != null) {
					info.setStrPhone(phoneNo);
				}
				if (receiver != null) {
					info.setStrName(receiver);
				}

				if (address != null) {
					info.setStrAddr(address);
				}
				// The phone length sent is twice the character count. An 11-digit number gives 22,
				// and a null phone gives 0.
				int phoneLength = 0;
				if (phoneNo != null) {
					phoneLength = phoneNo.length() * 2;
					info.setStrVeryfyPhone(phoneNo);
				}

				// DIALOG_EXCHANGE is removed by MSG_EXCHANGE_SUCCESS or MSG_EXCHANGE_FAILED. A
				// null reply below posts neither.
				showDialog(DIALOG_EXCHANGE);
				PrizeExchangeRequest request = new PrizeExchangeRequest();
				request.setPhone(phoneNo);
				request.setPhoneLength(phoneLength);
				request.setPlayerPrizeId(prizeId);
				request.setPrizeNum(prizeNum);
				request.setPrizeType(2);
				request.setUserInfo(info);
				request.addHeader(13440, 50944, (short) 1280);

				gameConnection.send(request.toMessage(),
						new ResponseCallback() {

							@Override
							public void onResult(Response rsp) {
								EmptyAck2 response = (EmptyAck2) rsp;
								if (response != null) {
									int errorCode = response.getErrorCode();

									if (errorCode == 0) {
										Message message = Message.obtain();
										message.obj = "兑换成功";
										message.what = MSG_EXCHANGE_SUCCESS;
										messageHandler.sendMessage(message);
									} else {
										Message message = Message.obtain();
										message.obj = response.getErrorMessage();
										message.what = MSG_EXCHANGE_FAILED;
										messageHandler.sendMessage(message);
									}
								}
							}
						});
			}

			// The dialog reference is dropped after either action. Any other action value skips
			// both branches and only clears it.
			prizeActionDialog = null;
		}
	};

}

/*
 * Recharge screen that loads charge options through the charge SDK and hands the actual payment to
 * it. onCreate checks login, initializes the SDK, ChargeApi and the shared storage, then sends a
 * create-order request whose reply posts message 4. If the order got a non-zero instanceId, grids
 * load on a single-thread executor and message 1 fills the GridView and starts image caching. A
 * grid click opens the history screen for type 0, or loads a card menu that message 2 shows in a
 * ChargeDialog. Fields such as gridList, cardInfoMenu, lastPayment and selectedGrid are written on
 * the executor and read on the UI thread after uiHandler messages.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.NetworkConfig;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.FileDownloader;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.util.UserInfoBinder;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.image.ImageCacheUtil;
import com.mellario.cac.maopao.image.ChargeApi;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.util.DialogUtil;
import com.mellario.cac.maopao.views.ChargeDialog;
import com.mellario.cac.maopao.views.TipDialog;
import com.mellario.cac.maopao.views.SimpleDialog;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.CreateOrderRequest;
import com.mellario.cac.maopao.xip.message.CreateOrderResponse;
import com.mellario.charge.activity.EnterChargeCenter;
import com.mellario.charge.models.AppInfo;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.storage.SdCardStorage;
import com.mellario.pay.api.SdkInitializer;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.CardResult;
import com.mellario.pay.model.Grid;
import com.mellario.pay.model.MyMenu;
import com.mellario.pay.model.PaymentHistory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 充值界面，加载充值选项, 此界面核心为加载图标，配置，具体支付由sky-charge sdk完成
 * 
 */
public class ChargeMainMenuActivity extends BaseActivity {

	/**
	 * Default value that onCreate replaces when NetworkConfig.channelVersion is non-null. Because
	 * the field is static, the replacement stays in place for later instances too.
	 */
	private static String channelVersion = "YOUR_CHARGE_APP_KEY";
	/**
	 * Relative directory inside the charge storage. Each cached grid image is stored here under
	 * its URL-encoded image URL.
	 */
	static String sdkRootPath = "Android" + File.separator + "data" +File.separator+ "mellario_common" + File.separator
			+ "mellario_charge/res/";
	/**
	 * The storage shared through ChargeState, assigned in onCreate and used to check which grid
	 * images are already cached.
	 */
	SdCardStorage chargeManager;
	/**
	 * The async load.
	 */
	FileDownloader asyncLoader;

	/**
	 * The grid view.
	 */
	GridView gridView;
	/**
	 * The grid list.
	 */
	List<Grid> gridList;

	/** The card info menu. */
	CardInfoMenu cardInfoMenu;

	/** The menu dialog. */
	ChargeDialog menuDialog;
	/** The recharge dialog. */
	TipDialog rechargeDialog;

	/** The selected grid. */
	Grid selectedGrid;


	/**
	 * Executor.
	 */
	ExecutorService executor;
	
	/**
	 * Current order id.
	 */
	String orderId;
	
	/**
	 * Current skyId.
	 */
	long skyId;
	
	/**
	 * Remains 0 unless the create-order reply has error code 0, and message 4 treats 0 as a failed
	 * order.
	 */
	int instanceId;

	/**
	 * The card result.
	 */
	CardResult cardResult;
	/**
	 * Charge error.
	 */
	AlertDialog alertDialog2;

	/**
	 * The progress dialog.
	 */
	LoadingDialog progressDialog;
	/**
	 * The last payment.
	 */
	PaymentHistory lastPayment;

	/**
	 * The actictiy destroyed.
	 */
	Boolean destroyed = false;

	/**
	 * The query task.
	 */
	ImageCacheTask queryTask = null;

	/**
	 * The grid adapter.
	 */
	GridAdapter gridAdapter = null;

	/**
	 * The charge info menu cache.
	 */
	Map<Grid, CardInfoMenu> cardInfoCache = new HashMap<Grid, CardInfoMenu>();

	 /**
	  * Replaced in onCreate by NetworkConfig.notifyUrl when that is non-null, then passed as the
	  * first argument to both SDK init calls.
	  */
	 static String chargeAppId = "YOUR_CHARGE_APP_ID";

	/**
	 * Selects the clicked grid and handles it.
	 */
	void onGridItemClicked(View view, int position) {
		// The position indexes gridList directly. The adapter was built with gridList.size()
		// items, so positions line up.
		selectedGrid = gridList.get(position);
		onGridClicked();
	}

	/**
	 * Handles a grid click event.
	 */
	final void onGridClicked() {

		// A missing or disabled grid only shows a toast and loads nothing.
		if (selectedGrid == null || selectedGrid.isEnable() == false) {
			ToastUtil.showToast(ChargeMainMenuActivity.this,"对不起，此功能暂时不能使用！");
			return;
		}
		// Grid type 0 opens the payment history screen, with the user's skyId set as the AppInfo
		// channel. Any other type shows a loading view and loads that grid's menu on the executor.
		if (selectedGrid.getGridType() == 0) {
			AppInfo appInfo = new AppInfo();
			appInfo.setChannel(String.valueOf(((GameApplication)this.getApplication()).getCurrentUser().getSkyId()));
			ChargeState.setAppInfo(appInfo);
			Intent intent = new Intent();
			intent.setClass(this, QueryChargeHistoryActivity.class);
			this.startActivity(intent);
		} else {
			showLoading(getString(ResourceIds.loadingMenu), false);
			executor.submit(loadMenuTask);
		}
	}

	/**
	 * Starts loading the image of the first grid that is not cached yet.
	 */
	final void startNewImageLoadTask() {
		// Scans for the first grid whose image file is missing and passes its index as a string.
		// For example, if grids 0 and 1 are cached and 2 is not, "2" is passed. When every image
		// is cached, nothing starts.
		final int len = gridList.size();
		String packageStr = null;
		for (int i = 0; i < len; i++) {
			Grid g = gridList.get(i);
			// Encoding turns the whole URL into one file name, so the existence check and the
			// cache path use the same key.
			String url = URLEncoder.encode(g.getImageUrl());
			if (!chargeManager.exists(sdkRootPath + url)) {
				packageStr = String.valueOf(i);
				break;
			}
		}

		if (packageStr == null) {
			return;
		}

		// No new task is started once onDestroy has set destroyed.
		if (!destroyed) {
			queryTask = new ImageCacheTask(ChargeMainMenuActivity.this);
			queryTask.execute(new String[] { packageStr });
		}
	}

	/**
	 * The menu task.
	 */
	private Runnable loadMenuTask = new Runnable() {
		// Runs on the executor thread and reads selectedGrid at that time. Menus are cached per
		// Grid, so clicking the same grid again skips the network. On an exception the loading
		// view is hidden and a failure toast is shown on the UI thread.
		public void run() {
			// get menu from cache.
			if (cardInfoCache.containsKey(selectedGrid)) {
				// Cache hit: the menu loaded for this Grid earlier is reused with no network call.
				cardInfoMenu = cardInfoCache.get(selectedGrid);
				uiHandler.sendEmptyMessage(2);
			} else {
				// get menu from network.
				try {
					MyMenu myMenu = ChargeApi.getInstance().getMyMenu(selectedGrid.getGridType(),
							selectedGrid.getData());
					// A reply that is not a CardInfoMenu throws here and lands in the catch. A
					// null reply is cached as null, and message 2 then shows the failure toast
					// every time that grid is clicked.
					cardInfoMenu = (CardInfoMenu) myMenu;
					cardInfoCache.put(selectedGrid, cardInfoMenu);
					uiHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					uiHandler.post(new Runnable() {
						public void run() {
							hideLoading();
							ToastUtil.showToast(ChargeMainMenuActivity.this, getString(ResourceIds.loadFailed));
						}
					});
				}
			}

		}
	};

	/**
	 * The menu callback.
	 */
	CardPayCallback menuCallback = new CardPayCallback(this);

	/** The grids loading task. */
	Runnable loadGridsTask = new Runnable() {
		public void run() {
			try {
				// Message 1 is posted whether the load succeeds or fails. A null gridList is how
				// the handler learns that it failed.
				gridList = ChargeApi.getInstance().getMainMenu().getGridList();
				uiHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				gridList = null;
				uiHandler.sendEmptyMessage(1);
				e.printStackTrace();
			}
		}
	};

	/** The history query task. */
	Runnable loadHistoryTask = new Runnable() {
		// Only the first returned entry is kept. A null or empty list clears lastPayment, and
		// message 7 is posted either way. On an exception the progress dialog is dismissed on the
		// UI thread instead and no message is posted.
		public void run() {
			try {
				ArrayList<PaymentHistory> historyList = ChargeApi.getInstance().getPaymentHistory(
						1, String.valueOf(0), String.valueOf(1));
				if (historyList != null && historyList.size() > 0) {
					lastPayment = historyList.get(0);
				} else {
					lastPayment = null;
				}
				uiHandler.sendEmptyMessage(7);
			} catch (Exception e) {
				e.printStackTrace();
				uiHandler.post(new Runnable() {
					public void run() {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						hideLoading();
					}
				});
			}
		}
	};

	/**
	 * The tip text and the tip button share this listener. Each click builds and shows a new
	 * TipDialog.
	 */
	private View.OnClickListener chargeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			rechargeDialog = new TipDialog(ChargeMainMenuActivity.this);
			rechargeDialog.show();
		}
	};

	/**
	 * The ui handler message definition.
	 */
	android.os.Handler uiHandler = new android.os.Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			// The codes used here are 1 for grids loaded, 2 for showing a menu, 3 for a card
			// payment result, 4 for the order reply, 6 for submitting a card order and 7 for the
			// history result.
			switch (msg.what) {

			case 1:// updateGrids
			{
				hideLoading();
				// A failed grid load closes the screen. gridList becomes an empty list rather than
				// null, so later reads such as the check in message 4 do not see null.
				if (gridList == null) {
					ToastUtil.showToast(ChargeMainMenuActivity.this,getString(ResourceIds.loadFailed));
					gridList = Collections.emptyList();
					finish();
					return;
				}
				final int len = gridList.size();
				gridAdapter = new GridAdapter(ChargeMainMenuActivity.this, len);
				gridView.setAdapter(gridAdapter);
				startNewImageLoadTask();
			}
				break;
			case 2:// show menu
				hideLoading();
				if (cardInfoMenu == null) {
					ToastUtil.showToast(ChargeMainMenuActivity.this,getString(ResourceIds.loadFailed));
					return;
				}
				// One ChargeDialog is created and then reused. Later menus replace its contents
				// and clear the inputs left from the previous use.
				if (menuDialog == null) {
					menuDialog = new ChargeDialog(ChargeMainMenuActivity.this, cardInfoMenu);
					menuDialog.setChargeListener(menuCallback);
				} else {
					menuDialog.updateMenu(cardInfoMenu);
					menuDialog.clearInputs();
				}
				menuDialog.show();
				break;

			case 3: {
					hideLoading();
					// put pay result to state machine.
					ChargeState.setCardResult(cardResult);
					ChargeState.setCardInfoMenu(cardInfoMenu);
	
					// Three outcomes: a null result toasts the timeout text, a result that needs
					// re-input toasts its own tip, and any other result falls through to the
					// result dialog below.
					if (cardResult == null || !cardResult.isNeedReInput() == false) {
						
						String msgResult;
					if( cardResult == null || !cardResult.isNeedReInput()){
						msgResult = "网络超时，请稍后再试…";
					}else{
						msgResult = cardResult.getTip();
					}
						ToastUtil.showToast(ChargeMainMenuActivity.this, msgResult);
						return;
					}
			
				// The result dialog is titled with the current menu's title and offers a history
				// query and a back button.
				final SimpleDialog simpleDialog = new SimpleDialog(ChargeMainMenuActivity.this,
						DrawableIds.simpleDialogTheme);
				simpleDialog.show();

				TextView textView = (TextView) simpleDialog.findViewById(ViewIds.dialogTitle);
			
				textView.setText(cardInfoMenu.getTitle());

				// click the history view
				simpleDialog.findViewById(ViewIds.queryHistoryButton).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (v.getId() != ViewIds.queryHistoryButton) {
							return;
						}
						progressDialog = new LoadingDialog(ChargeMainMenuActivity.this, "正在查询，请稍候");
						progressDialog.setCancelable(false);
						progressDialog.show();
						// progressDialog is set before the task is submitted. Message 7 and the
						// task's failure path both dismiss it.
						executor.submit(loadHistoryTask);
					}
				});

				// click the back view
				simpleDialog.findViewById(ViewIds.backButton).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						simpleDialog.dismiss();

						ChargeMainMenuActivity.this.finish();
					}
				});

				((GameApplication)ChargeMainMenuActivity.this.getApplication()).requestAssets();
			}
				break;
			case 7:// history result 
			{
				// Message 7 comes only from loadHistoryTask, which is submitted after
				// progressDialog is created and shown as non-cancelable, so it is non-null here.
				progressDialog.dismiss();
				progressDialog = null;
				
				if( lastPayment != null ){
					String tip = null;
					boolean sucess = false;
					String status = lastPayment.getStatus();
					if (lastPayment.isSuccess()) {
						sucess = true;
						// realAmount is divided by 100 before display, so a value of 1000 is shown
						// as 10.0元.
						tip = "指易付提醒您：成功充值" + lastPayment.getRealAmount() / 100.0F + "元";

					} else {
						
						// A non-empty remark is preferred, and the raw status string is the
						// fallback.
						if( lastPayment.getRemark() != null && lastPayment.getRemark().length() != 0 ){
							tip = "指易付提醒您：" +lastPayment.getRemark();
						}else{
							tip = "指易付提醒您：" + status;
						}
					}

					
					final AlertDialog dialog = DialogUtil.createImageDialog(ChargeMainMenuActivity.this, tip,
							getString(ResourceIds.tipTitle), status, sucess ? DrawableIds.iconSuccess : DrawableIds.iconFailure);

					DialogUtil.setConfirmListener(dialog, new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}			
		}

				break;

			case 4:// order creation result.
				
				// instanceId 0 means the order request failed or got no usable reply. The error
				// dialog's confirm button then closes the screen.
				if (instanceId == 0) {

					// The dialog is built once and reused, with only its message reset on later
					// failures.
					if (alertDialog2 == null) {
						alertDialog2 = DialogUtil.createImageDialog(ChargeMainMenuActivity.this,
								getString(ResourceIds.loadFailed), getString(ResourceIds.tipTitle), getString(ResourceIds.chargeErrorDetail),
								DrawableIds.iconError);
					} else {
						alertDialog2.setMessage(getString(ResourceIds.loadFailed));
					}
					DialogUtil.setConfirmListener(alertDialog2, new View.OnClickListener() {
						public void onClick(View v) {
							alertDialog2.dismiss();
							finish();
						}
					});
					alertDialog2.show();
				} else {
					// Grids are requested only while gridList is still null, so a repeated message
					// 4 does not reload them.
					if (gridList == null) {
						showLoading(getString(ResourceIds.loadingGrids), false);
						executor.submit(loadGridsTask);
					}
				}

				break;
			case 6:// submit card order.
				menuCallback.submitCardOrder();
				break;

			default: {
				break;
			}

			}
		};
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the login check fails, setup stops here. Fields such as executor stay null, which
		// onDestroy allows for.
		if (this.checkLogin() == false) {
			// return directly.
			return;
		}

		setContentView(LayoutIds.chargeMainMenu);

		GameApplication game = (GameApplication) getApplication();
		CurrentUser user = game.getCurrentUser();

		new SdkInitializer();

		if (NetworkConfig.notifyUrl != null) {
			chargeAppId = NetworkConfig.notifyUrl;
		}
		if (NetworkConfig.channelVersion != null) {
			channelVersion = NetworkConfig.channelVersion;
		}

		// init the sdk.
		SdkInitializer.init(chargeAppId, channelVersion,
				String.valueOf(AppConfig.getInstance().getAppId()), String.valueOf(user.getSkyId()), user.getToken());

		ChargeApi.getInstance().init(chargeAppId, channelVersion,
				String.valueOf(AppConfig.getInstance().getAppId()), String.valueOf(user.getSkyId()), user.getToken());


		// The storage is created only the first time, rooted at the app's files directory, and
		// then shared through ChargeState.
		if (ChargeState.getStorage() == null) {
			ChargeState.setStorage(new SdCardStorage(this.getFilesDir().getAbsolutePath()));
		}
		this.chargeManager = ChargeState.getStorage();

		EnterChargeCenter.scale = 1.5f;
		asyncLoader = new FileDownloader();

		chargeManager.ensureDir(sdkRootPath);
		ImageCacheUtil.initCache(this);

		gridView = (GridView) findViewById(ViewIds.chargeGrid); 
		// A single thread means grid, menu and history loads run one at a time in submission
		// order.
		executor = Executors.newFixedThreadPool(1);

		
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		showLoading(getString(ResourceIds.creatingOrder), false);

		// The order fields are fixed constants. Only skyId and appId come from the current user
		// and the app configuration.
		CreateOrderRequest orderMSG = new CreateOrderRequest();
		orderMSG.setSkyId(game.getCurrentUser().getSkyId());
		orderMSG.setProductId("0");
		orderMSG.setProductName("gold");
		orderMSG.setCardNum("0");
		orderMSG.setCardPwd("0");
		orderMSG.setCardType(98);
		orderMSG.setAmount(10000);
		this.skyId = game.getCurrentUser().getSkyId();
		orderMSG.setAppId(AppConfig.getInstance().getAppId());
		orderMSG.setVersion(2);
		orderMSG.addHeader(0x3500, 0xC200, (short) 1281);

		// orderId and instanceId are stored only for a reply with error code 0, but message 4 is
		// posted in every case, including a null reply.
		game.getClient().sendMessage(orderMSG.toMessage(), new ResponseCallback() {

			@Override
			public void onResponse(Response networkResponse) {

				CreateOrderResponse rsp = (CreateOrderResponse) networkResponse;
				if (rsp != null && rsp.getErrorCode() == 0) {
					 orderId = rsp.getOrderId();
					 instanceId = rsp.getInstanceId();
				}
				uiHandler.sendEmptyMessage(4);
			}
		});

		/* 绑定用户信息 */
		UserInfoBinder.bindUserInfo(this);

		Intent intent = getIntent();

		// 上个界面传来的头像id
		int headId = intent.getIntExtra("portrait_id", 0);
        String path = intent.getStringExtra("portrait_bitmap_path");

		// 设置头像
		ImageView ivHead = (ImageView) findViewById(ViewIds.headImage);
		
		if (AppConfig.getInstance().getGameId() == Game.NIUNIUSZ.getId()) {
			ImageView ivSignBg = (ImageView) findViewById(ViewIds.signBackground);
			ivSignBg.setImageResource(DrawableIds.signBackgroundNiuniu);
		}
		
		
		// A drawable id from the previous screen takes priority. The asset path is used only when
		// no id was passed.
		if (headId != 0) {
			ivHead.setImageResource(headId);
		} 
		else if (!TextUtils.isEmpty(path)) {
			// 头像图片来自assets
	         Bitmap map = null;
	         AssetManager am = this.getResources().getAssets();
	         try {
		         InputStream is;
		         
		         is = am.open(path);
		         map = BitmapFactory.decodeStream(is);
		         is.close();
	         } catch (IOException e) {
	             e.printStackTrace();
	         }
	         
	         if (null != map) {
	             ivHead.setImageBitmap(map);
	         }
		}

		// click the charge button
		findViewById(ViewIds.chargeTipText).setOnClickListener(chargeClickListener);

		// click the charge button
		findViewById(ViewIds.chargeTipButton).setOnClickListener(chargeClickListener);
	}

	@Override
	public void onDestroy() {
		// Setting this first keeps startNewImageLoadTask from starting new image tasks after
		// teardown begins.
		this.destroyed = true;
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		if (rechargeDialog != null) {
			rechargeDialog.dismiss();
			rechargeDialog = null;
		}
		if (alertDialog2 != null) {
			alertDialog2.dismiss();
			alertDialog2 = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// the executor is not created when the login check fails
		if (executor != null) {
			// shutdown lets a task already submitted run to completion, so its handler messages
			// can still arrive after this point.
			executor.shutdown();
		}

		ImageCacheUtil.clearCache();
		super.onDestroy();
	}

	/**
	 * On key down.
	 * 
	 * @param keyCode
	 *            The key code.
	 * @param event
	 *            The event.
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, whatever dialogs are open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}

/*
 * Starts the charge flow inside the host Activity passed in the bundle. It prepares the window and
 * the shared ChargeState, copies the caller's bundle values into an AppInfo, and then either shows
 * an error dialog or requests the main menu. On success it registers MainInfoReceiver for
 * "mainInfoAction", shows a cancelable loading dialog, and enqueues the request through
 * RequestDispatcher; the receiver later opens the main menu or swaps the dialog field. The dialog,
 * mainMenu, receiver and activity fields are package-private so those listener classes can read
 * and change them.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.charge.models.AppInfo;
import com.mellario.charge.models.BaseActivity2;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.ChargeApi;
import com.mellario.charge.service.RequestDispatcher;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.charge.storage.SdCardStorage;
import com.mellario.pay.model.MainMenu;

/**
 * 计费中心的入口控制器：读取调用方传入的参数，并请求主菜单数据
 * 
 * */
final public class ChargeCenterController extends BaseActivity2
{
	Dialog dialog = null;
	private Intent intent = null;
	MainMenu mainMenu = null;
	private RelativeLayout layout = null;
	private LayoutParams layoutParams = null;
	BroadcastReceiver receiver = null;
	private AppInfo appInfo = null;
	Activity activity = null;

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{

		// Without a bundle, or without the host under "MAINACTIVITY", only an error is logged and
		// activity stays null.
		if (savedInstanceState == null)
		{
			Log.e("log.e", "[EnterChargeCenterActivity]savedInstanceState is null");
		} else
		{
			// EnterChargeCenter stores itself under this key before calling onCreate, and every
			// later step uses this host.
			activity = (Activity) savedInstanceState.get("MAINACTIVITY");
			if (activity == null)
			{
				Log.e("log.e", "[EnterChargeCenterActivity]mActivity is null");
			} else
			{
				// requestWindowFeature must come before the setContentView below, or Android
				// throws.
				activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
				activity.setTheme(android.R.style.Theme_Light_NoTitleBar);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				String path = activity.getFilesDir().getAbsolutePath();
				// Storage is rooted at the host's internal files directory.
				ChargeState.setStorage(new SdCardStorage(path));
				// 重新加载主菜单和输入框所用到的图片
				BitmapLoader.reloadResources(this);
				ChargeState.setActivity(this);
				layout = new RelativeLayout(activity);
				layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				layout.setLayoutParams(layoutParams);
				// 设置背景
				BitmapLoader.setBackground(this, layout, "main_bg.png", Boolean.valueOf(true));
				// Build.VERSION.SDK holds the API level as a string. The slide transition is set
				// only from ECLAIR on.
				int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
				if (sdkVersion >= Build.VERSION_CODES.ECLAIR)
				{
					activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				}
				activity.setContentView(layout);
				// 获取调用者传递过来的数据
				appInfo = new AppInfo();
				// Bundle keys do not match the AppInfo setters they feed (merchantId_tag goes to
				// appId, orderId_tag to packageName, and so on), so change keys and setters by
				// this mapping, not by name.
				appInfo.setAppId(savedInstanceState.getString("merchantId_tag"));
				appInfo.setAppKey(savedInstanceState.getString("merchantPwd_tag"));
				appInfo.setChannel(savedInstanceState.getString("sky_id_tag"));
				appInfo.setPackageName(savedInstanceState.getString("orderId_tag"));
				appInfo.setVersionName(savedInstanceState.getString("productName_tag"));
				appInfo.setAppName(savedInstanceState.getString("appHint_tag"));
				appInfo.setVersionCode(savedInstanceState.getInt("appId_tag", 0));
				appInfo.setIconUrl(savedInstanceState.getString("token_tag"));
				appInfo.setPayUrl(savedInstanceState.getString("notify_address_tag"));
				// getInt returns 0 for a missing key, which the check below rejects, the same as
				// for appId_tag.
				appInfo.setSdkType(savedInstanceState.getInt("protal_id_tag"));

				appInfo.setCallbackUrl(savedInstanceState.getString("reserved1_tag"));
				appInfo.setLogoUrl(savedInstanceState.getString("reserved2_tag"));

				appInfo.setToken(savedInstanceState.getString("reserved3_tag"));
				boolean success = true;
				// Every value used later must be present: strings non-null, and versionCode and
				// sdkType non-zero. appName, logoUrl and token are not checked. For example, a
				// bundle without reserved1_tag fails here.
				if (appInfo.getAppId() == null || appInfo.getAppKey() == null || appInfo.getChannel() == null
						|| appInfo.getPackageName() == null || appInfo.getVersionName() == null 
						|| appInfo.getIconUrl() == null
						|| appInfo.getPayUrl() == null || appInfo.getVersionCode() == 0 || appInfo.getCallbackUrl() == null
						|| appInfo.getSdkType() == 0)
				{
					success = false;
					Log.e("log.e", "appInfo is null");
				}
				if (!success)
				{
					// The button dismisses controller.dialog, which is set to this dialog just
					// below, and that dismissal then finishes the host.
					Dialog tempDialog = DialogFactory.createWarningDialog(this, activity, "提示", "数据有误，请退出重试", new DismissClickListener(this));
					tempDialog.setOnDismissListener(new FinishOnDismissListener(this));
					dialog = tempDialog;
				} else
				{

					ChargeState.setAppInfo(appInfo);
					new ChargeApi();
					// initialize the service fields
					ChargeApi.init(appInfo.getAppId(), appInfo.getAppKey(), appInfo.getVersionCode() + "", appInfo.getChannel(),
							appInfo.getPayUrl());
					// 接收主菜单数据的广播
					receiver = new MainInfoReceiver(this);
					// activate the receiver
					IntentFilter receiverFilter = new IntentFilter("mainInfoAction");
					// The receiver is registered before the request is enqueued, so no reply
					// broadcast can arrive before a listener exists.
					activity.registerReceiver(receiver, receiverFilter);
					Dialog tempDialog = DialogFactory.createLoadingDialog(this, activity, "正在启动指易付服务中…");
					// Cancelling fires CancelFinishListener and, because Dialog.cancel also
					// dismisses, ReceiverUnregisterListener too. The receiver is therefore
					// unregistered and the host finishes.
					tempDialog.setCancelable(true);
					// 取消对话框时结束Activity
					tempDialog.setOnCancelListener(new CancelFinishListener(this));
					tempDialog.setOnDismissListener(new ReceiverUnregisterListener(this));
					dialog = tempDialog;
					// The request carries the same action string the receiver was registered for
					// above.
					intent = new Intent();
					intent.putExtra("action_tag", "mainInfoAction");
					// 设置主菜单请求类型
					intent.putExtra("request_type_tag", 1000);
					RequestDispatcher service = new RequestDispatcher(activity);// 调用重新封装的发送请求
					service.enqueue(intent);
				}
			}
		}

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// ChargeState holds the page last registered through setActivity. Back finishes the
			// host only while the controller itself is current; otherwise the current page handles
			// it, and nothing happens if there is none.
			BaseActivity2 currentPage = ChargeState.getActivity();
			if (currentPage == this)
			{
				activity.finish();
			} else if (currentPage != null)
			{
				currentPage.onKeyDown(keyCode, event);
			}
		}
		return true;
	}

}

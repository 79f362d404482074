/*
 * Builds a payment history screen inside a host activity: a three-tab grid over a scrolling list,
 * with one tab each for 1, 7 and 30 days. Picking a tab shows its cached rows or, if none are
 * cached, sends a paged query through RequestDispatcher and waits behind a loading dialog.
 * HistoryReceiver appends the reply to that tab's list and calls showHistory, which rebuilds the
 * whole list with a 更多 button until a short page marks the tab finished. Dismissing the dialog
 * unregisters the receiver and clears the loading flag that blocks tab taps. onCreate must run
 * first, since it creates the views, adapter, dispatcher and app info the other methods use.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.charge.models.AppInfo;
import com.mellario.charge.models.BaseActivity2;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.RequestDispatcher;
import com.mellario.charge.storage.ButtonStateListener;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.PaymentHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 历史查询结果页面，包括三个tab和相应tab的item
 */
public final class PaymentHistoryActivity extends BaseActivity2 {
	/**
	 * 字体尺寸
	 */
	static final int textSize = (int) (18 * EnterChargeCenter.scale / 1.5);
	/**
	 * Sizes scale with EnterChargeCenter.scale relative to 1.5 and are fixed when the class loads;
	 * at scale 2.0 the base of 16 becomes (int) 21.33 = 21.
	 */
	private static final int smallTextSize = (int) (16 * EnterChargeCenter.scale / 1.5);
	/**
	 * 各元素间距
	 */
	public static final int gap = (int) (20 * EnterChargeCenter.scale / 1.5);
	/**
	 * item高度
	 */
	public static final int rowHeight = (int) (70 * EnterChargeCenter.scale / 1.5);
	/**
	 * 查询的历史记录天数
	 */
	private static final int[] queryDays = {1, 7, 30};
	/**
	 * 整个控件的最大布局
	 */
	private RelativeLayout rootLayout = null;
	/**
	 * item布局
	 */
	private RelativeLayout.LayoutParams itemParams = null;
	/**
	 * 顶部的tab的选择控件
	 */
	private GridView tabGrid = null;
	/**
	 * scroll布局
	 */
	private ScrollView scrollView = null;
	/**
	 * item布局控件
	 */
	private LinearLayout listContainer = null;
	/**
	 * 条目文本控件
	 */
	private TextView itemText = null;
	/**
	 * 加载更多按钮
	 */
	private Button moreButton = null;
	/**
	 * 查询意图
	 */
	private Intent queryIntent = null;
	/**
	 * tab绘制设置
	 */
	HistoryTabAdapter tabAdapter = null;
	/**
	 * 数据广播接收器
	 */
	BroadcastReceiver historyReceiver = null;
	/**
	 * 今日充值详情
	 */
	ArrayList<PaymentHistory> todayHistory = null;
	/**
	 * 7日内历史记录
	 */
	ArrayList<PaymentHistory> weekHistory = null;
	/**
	 * 30日内历史记录
	 */
	ArrayList<PaymentHistory> monthHistory = null;
	/**
	 * tab记录是否加载完
	 */
	boolean todayEnd = false;
	/**
	 * Each end flag turns true once its tab receives a page of fewer than 10 rows, and nothing
	 * here resets it.
	 */
	boolean weekEnd = false;
	boolean monthEnd = false;
	/**
	 * 请求数据等待对话框
	 */
	Dialog progressDialog = null;
	/**
	 * 应用信息
	 */
	private AppInfo appInfo = null;
	/**
	 * 父容器activity
	 */
	Activity activity = null;
	/**
	 * Titles share their index with queryDays and the cached lists, and also prefix the empty-list
	 * message.
	 */
	private String[] tabTitles = {"当  天", "最近7天", "最近30天"};
	/**
	 * 是否正在加载数据
	 */
	Boolean loading = false;
	/**
	 * Created in onCreate from the host activity; loadHistory queues every query through it.
	 */
	private RequestDispatcher historyService = null;
	
	/**
	 * 绑定父activity
	 * @param activity
	 */
	public PaymentHistoryActivity(Activity activity) {
		// All views are created with, and shown in, this host activity, which also holds the
		// broadcast registration.
		this.activity = activity;
	}
	
	/**
	 * 发送查询充值结果的意图
	 * @param index tab编号
	 */
	final void loadHistory(int index) {
		ArrayList<PaymentHistory> list = null;
		// A fresh receiver is registered on every call and unregistered when the loading dialog is
		// dismissed, so each query pairs one registration with one dismissal.
		historyReceiver = new HistoryReceiver(this);
		IntentFilter filter = new IntentFilter("historyInfoAction");
		activity.registerReceiver(historyReceiver, filter);
		// 进度对话框
		progressDialog = DialogFactory.createLoadingDialog(this, activity, "正在获取数据，请稍候…");
		loading = true;
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// 对话框关闭时注销广播接收器
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			// Cancelling the dialog also dismisses it, so this runs both after a reply and after a
			// user cancel; it clears loading and unregisters the receiver, so a late reply is not
			// delivered here.
			@Override
			public void onDismiss(DialogInterface dialog) {
				loading = false;
				activity.unregisterReceiver(historyReceiver);
			}});
		int countFrom = 0;
		switch (index) {
		case 0:
			list = todayHistory;
			break;
		case 1:
			list = weekHistory;
			break;
		case 2:
			list = monthHistory;
			break;
		default:
		}
		// The start offset is the number of rows already cached; with 20 week rows, 更多 asks for
		// rows from 20 onward, 10 at a time.
		if (list != null) {
			countFrom = list.size();
		}
		// 构造查询意图
		queryIntent = new Intent();
		// The request carries the channel, the day range from queryDays, the offset, the page
		// size, the action the reply is broadcast under, and a fixed request type.
		queryIntent.putExtra("sky_id_tag", appInfo.getChannel());
		queryIntent.putExtra("days_tag", queryDays[index]);
		queryIntent.putExtra("start_index_tag", countFrom);
		queryIntent.putExtra("items_perpage_tag", 10);
		// This action must equal the filter registered above, or HistoryReceiver never hears the
		// reply.
		queryIntent.putExtra("action_tag", "historyInfoAction");
		queryIntent.putExtra("request_type_tag", 1004);
		historyService.enqueue(queryIntent);
	}
	
	/**
	 * Rebuilds a tab's list from its cache. Every row is recreated from scratch, so appending a
	 * page redraws all earlier rows too; the tab's list is expected to be filled before this is
	 * called.
	 */
	final void showHistory(int index) {
		/**
		 * 充值记录
		 */
		ArrayList<PaymentHistory> list = null;
		/**
		 * 数据是否加载完成
		 */
		boolean isEnd = false;
		switch(index) {
		case 0:
			list = todayHistory;
			isEnd = todayEnd;
			break;
		case 1:
			list = weekHistory;
			isEnd = weekEnd;
			break;
		case 2:
			list = monthHistory;
			isEnd = monthEnd;
			break;
		default:
		}
		listContainer.removeAllViews();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (list.size() == 0) {  // 如果列表长度为零, 显示提示语句
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			itemText = new TextView(activity);
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			itemText.setText(tabTitles[index] + "没有充值记录");
			itemText.setGravity(Gravity.CENTER);
			itemText.setTextColor(0xff000000);
			listContainer.addView(itemText, params);
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			PaymentHistory temp = list.get(i);
			RelativeLayout item = new RelativeLayout(activity);
			// 更新条目背景色
			if (i % 2 == 1) {
				// Odd rows (the second, fourth and so on) are tinted to alternate with the default
				// background.
				item.setBackgroundColor(0xFFCFDEE3);
			}
			// The first row has no divider, so no view there has id 1000, and its BELOW 1000 rules
			// find no anchor, leaving its top texts at the row's top.
			if (i != 0) {
				// 非第一条目插入一条分割线
				itemText = new TextView(activity);
				itemText.setHeight(2);
				// Ids 1000 to 1004 only need to be unique within one row, because RelativeLayout
				// rules look only at sibling views.
				itemText.setId(1000);
				itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
				BitmapLoader.setBackground(this, itemText, "line.png", true);
				item.addView(itemText, itemParams);
			}
			// 支付方式
			itemText = new TextView(activity);
			String account = temp.getPaymentAccount();
			itemText.setText(temp.getPayType() + ": " + account);
			itemText.setTextColor(0xff000000);
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaymentHistoryActivity.textSize);
			itemText.setId(1001);
			itemText.setGravity(Gravity.CENTER_VERTICAL);
			itemText.setWidth(EnterChargeCenter.screenWidth / 2);
			itemText.setHeight(rowHeight / 2);
			itemText.setSingleLine(true);
			// The left half holds the pay type and account; the status sits RIGHT_OF it in the
			// other half, right aligned.
			itemParams = new RelativeLayout.LayoutParams(EnterChargeCenter.screenWidth / 2, rowHeight / 2);
			itemParams.setMargins((int) (30 * EnterChargeCenter.scale / 1.5), 0, 0, 0);
			itemParams.addRule(RelativeLayout.BELOW, 1000);
			item.addView(itemText, itemParams);
			// 充值状态
			itemText = new TextView(activity);
			itemText.setSingleLine(true);
			itemText.setText(temp.getStatus());
			itemText.setTextColor(0xffff6700);
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaymentHistoryActivity.textSize);
			itemText.setId(1002);
			itemText.setWidth(EnterChargeCenter.screenWidth / 2);
			itemText.setHeight(rowHeight / 2);
			itemText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			itemParams = new RelativeLayout.LayoutParams(EnterChargeCenter.screenWidth / 2, rowHeight / 2);
			itemParams.setMargins(0, 0, (int) (30 * EnterChargeCenter.scale / 1.5), 0);
			itemParams.addRule(RelativeLayout.BELOW, 1000);
			itemParams.addRule(RelativeLayout.RIGHT_OF, 1001);
			item.addView(itemText, itemParams);
			// 充值时间
			itemText = new TextView(activity);
			itemText.setText(sdf.format(temp.getCreateTime()));
			itemText.setTextColor(0xFF6D6D6D);
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaymentHistoryActivity.smallTextSize);
			itemText.setId(1003);
			itemText.setWidth(EnterChargeCenter.screenWidth / 4);
			itemText.setHeight(rowHeight / 2);
			itemText.setGravity(Gravity.CENTER_VERTICAL);
			itemText.setSingleLine(true);
			itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight / 2);
			itemParams.setMargins((int) (30 * EnterChargeCenter.scale / 1.5), 0, 0, 0);
			// The second line sits below the pay type; the time takes a quarter of the width and
			// the amount or remark the remaining three quarters.
			itemParams.addRule(RelativeLayout.BELOW, 1001);
			item.addView(itemText, itemParams);
			// 充值金额
			itemText = new TextView(activity);
			itemText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			itemText.setWidth(EnterChargeCenter.screenWidth * 3 / 4);
			itemText.setHeight(rowHeight / 2);
			itemText.setSingleLine(true);
			// 如果充值成功, 显示金额
			if (temp.isSuccess()) {
				float realAmount = temp.getRealAmount();
		        // The stored amount is divided by 100 for display, so 1250 shows as 金额：12.5元.
		        realAmount = realAmount / 100;
				itemText.setText("金额：" + realAmount + "元");
			}
			else { //否则显示失败原因,并处理长度
				String remark = temp.getRemark();
				// Failure remarks are cut to their first 32 characters to fit the single line.
				if (remark.length() > 32) {
					remark = remark.substring(0, 32);
				}
				itemText.setText(remark);
			}
			itemText.setTextColor(0xFF6D6D6D);
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaymentHistoryActivity.smallTextSize);
			itemText.setId(1004);
			itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight / 2);
			itemParams.setMargins(0, 0, (int) (30 * EnterChargeCenter.scale / 1.5), 0);
			itemParams.addRule(RelativeLayout.RIGHT_OF, 1003);
			itemParams.addRule(RelativeLayout.BELOW, 1002);
			item.addView(itemText, itemParams);
			//提交到子窗口
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
			listContainer.addView(item, params);
		}
		// 结束的时候放一条分割线
		itemText = new TextView(activity);
		itemText.setHeight(2);
		BitmapLoader.setBackground(this, itemText, "line.png", true);
		itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 2);
		listContainer.addView(itemText, itemParams);
		// "更多" 按钮
		if (!isEnd) {
			moreButton = new Button(activity);
			moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			moreButton.setText("更多");
			moreButton.setHeight(BitmapLoader.LARGE_GAP);
			BitmapLoader.setBackground(this, moreButton, "input_bg.png", false);
			ButtonStateListener moreButtonListener = new ButtonStateListener("input_bg.png", "more_button.png");
			moreButton.setOnClickListener(new MoreClickListener(this));
			moreButton.setOnFocusChangeListener(moreButtonListener);
			moreButton.setOnTouchListener(moreButtonListener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, BitmapLoader.LARGE_GAP);
			listContainer.addView(moreButton, params);
		}
	}
	
	/**
	 * 选择特定的tab显示内容
	 * @param index
	 */
	final void selectTab(int index) {
		// The tab is highlighted before anything loads, so the adapter's selected index already
		// points at this tab when the reply arrives.
		tabAdapter.selectTab(index);
		switch (index) {
		case 0:
			// A null list means the tab was never loaded; an empty but non-null list shows the
			// no-records message without querying again.
			if (todayHistory == null) {
				listContainer.removeAllViews();
				loadHistory(index);
			}
			else {
				showHistory(index);
			}
			break;
		case 1:
			if (weekHistory == null) {
				listContainer.removeAllViews();
				loadHistory(index);
			}
			else {
				showHistory(index);
			}
			break;
		case 2:
			if (monthHistory == null) {	
				listContainer.removeAllViews();
				loadHistory(index);
			}
			else {
				showHistory(index);
			}
			break;
		default:
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Order matters: the dispatcher, app info, views and adapter must exist before
		// selectTab(0) at the end starts the first query.
		ChargeState.setActivity(this);
		historyService = new RequestDispatcher(activity);
		appInfo = ChargeState.getAppInfo();
		rootLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(params);
		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.VERTICAL);
		// 顶部tab
		tabGrid = new GridView(activity);
		tabGrid.setHorizontalSpacing(BitmapLoader.HAIRLINE);
		tabGrid.setNumColumns(3);
		tabGrid.setGravity(Gravity.CENTER);
		tabGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tabGrid.setVerticalSpacing(0);
		tabAdapter = new HistoryTabAdapter(this, activity, tabTitles);
		tabGrid.setAdapter(tabAdapter);
		tabGrid.setOnItemClickListener(new TabItemClickListener(this));
		BitmapLoader.setBackground(this, bar, "input_title.png", false);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The right margin is the width left after three tab cells and two hairline gaps, e.g. 720
		// - (3 × 200 + 2 × 2) = 116; a negative result is logged with the display size and clamped
		// to 0.
		int margin = EnterChargeCenter.screenWidth - (BitmapLoader.WIDE_WIDTH * 3 + BitmapLoader.HAIRLINE * 2);
		if (margin < 0) {
			// 获取手机的分辨率
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;     // 屏幕宽度（像素）
			int height = metric.heightPixels;   // 屏幕高度（像素）
			Log.e("log.e","[QueryChargeResultActivity]"+"widthPixels is "+width+"heightPixels is "+height);
			margin = 0;
		}
		params3.setMargins(0, BitmapLoader.TINY_GAP - BitmapLoader.CLOSE_SIZE - gap, margin, 0);
		bar.addView(tabGrid, params3);
		// This id lets the scroll view added below anchor itself BELOW the bar.
		bar.setId(2000);
		// tab栏下方的间隔条
		itemText = new TextView(activity);
		// A half-width strip in the background grey separates the tabs from the list.
		LinearLayout.LayoutParams divisionParams1 = new LinearLayout.LayoutParams(EnterChargeCenter.screenWidth / 2,gap);
		// 将线添加至横向容器中
		bar.addView(itemText,divisionParams1);
    	itemText.setBackgroundColor(0xffEDEDED);
    	
    	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, BitmapLoader.TINY_GAP);
		rootLayout.addView(bar, params2);
		rootLayout.setBackgroundColor(0xffEDEDED);
		//滚动条
		scrollView = new ScrollView(activity);
		scrollView.setBackgroundColor(0xffEDEDED);
		//窗口
		listContainer = new LinearLayout(activity);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(listContainer);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		params1.addRule(RelativeLayout.BELOW, 2000);
		rootLayout.addView(scrollView, params1);
		activity.setContentView(rootLayout);
		selectTab(0);
	}
	
	/**
	 * “返回”按键处理函数，按返回键后显示缴费中心界面
	 */
	@Override
	public final boolean onKeyDown(int keyCode,KeyEvent evt){
		// Back rebuilds the main menu inside the same host activity; every key, back or not, is
		// reported as handled by returning true.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//若是返回键，则显示缴费中心界面
			new MainMenuActivity(activity).onCreate(null);
		}
		return true;
	}
}

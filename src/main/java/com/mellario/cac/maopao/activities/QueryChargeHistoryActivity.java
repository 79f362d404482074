/*
 * Shows the user's payment history in three tabs covering 1, 7 and 30 days, fetching 10 records
 * per page from ChargeApi on a single-thread executor and keeping each tab's accumulated list. A
 * tab click, which the first window focus and fetchData also trigger, moves the highlight and
 * indicator, swaps in that tab's cached list, and either submits a fetch or redraws from the
 * cache. The result returns to queryHandler as message 1 tagged with the tab and a generation
 * number; the handler appends the page to the tab's list and calls refreshList. Cancelling the
 * loading dialog sends message 2, which bumps the generation so late results are dropped and
 * discards the executor for the next fetch to recreate.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.image.ImageCacheUtil;
import com.mellario.cac.maopao.image.ChargeApi;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.PaymentHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 查询购买记录
 *
 */
public class QueryChargeHistoryActivity extends BaseActivity {

	/**
	 * Indexed by tab position; the value is passed to getPaymentHistory as the period, e.g. tab 1
	 * asks for 7.
	 */
	static final int[] PERIOD_DAYS = new int[] { 1, 7, 30 };

	View[] tabViews = new View[3];
	private ListView listView;

	/**
	 * Null means the tab was never fetched; once set, later pages are appended to the same list.
	 */
	ArrayList<PaymentHistory> records1Day = null;
	ArrayList<PaymentHistory> records7Days = null;
	ArrayList<PaymentHistory> records30Days = null;

	Button loadMoreButton;
	/**
	 * Either an alias of the current tab's list or, briefly, the raw page just received;
	 * refreshList decides what to show from it.
	 */
	ArrayList<PaymentHistory> currentRecords;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ChargeHistoryAdapter adapter;
	ExecutorService executor;
	int currentTab = -1;
	Dialog warningDialog = null;
	/**
	 * allLoaded mirrors the flag of the current tab; a tab's flag turns true once a page comes
	 * back with fewer than 10 records.
	 */
	boolean allLoaded, allLoaded1Day = false, allLoaded7Days = false, allLoaded30Days = false;
	/**
	 * Makes the automatic first load happen only on the first focus gain.
	 */
	private AtomicBoolean focusHandled = new AtomicBoolean(false);
	/**
	 * Bumped on cancel; each task carries the value it was submitted with, and results with an
	 * older value are ignored.
	 */
	int fetchGeneration = 0;

	/**
	 * 为 true 时强制从网络获取最新记录，否则直接使用缓存
	 */
	boolean forceReload = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a failed login check the method returns before any view is set up.
		if (!checkLogin()) {
			return;
		}


		// 初始化布局、标签页和列表
		setContentView(LayoutIds.activity_view_history);

		listView = (ListView) findViewById(ViewIds.history_list);

		tabViews[0] = findViewById(ViewIds.tab_1d);
		tabViews[1] = findViewById(ViewIds.tab_7d);
		tabViews[2] = findViewById(ViewIds.tab_30d);

		for (final View tab : tabViews) {
			tab.setOnClickListener(tabClickListener);
		}

		// Local variable shadows the field but finds the same view.
		final ListView listView = (ListView) findViewById(ViewIds.history_list);

		adapter = new ChargeHistoryAdapter(this);
		loadMoreButton = new Button(this);
		loadMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
		loadMoreButton.setText("更多");
		loadMoreButton.setHeight(ImageCacheUtil.marginLeft);
		loadMoreButton.setOnClickListener(new RefreshClickListener(this));
		// Footer is added before setAdapter, the order older ListView versions require.
		listView.addFooterView(loadMoreButton);
		listView.setAdapter(adapter);

		// One worker thread, so page fetches run one at a time in submission order.
		executor = Executors.newFixedThreadPool(1);
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			final int id = v.getId();
			// Falls back to tab 0 when no tab id matches.
			int index = 0;
			for (int i = 0; i < tabViews.length; i++) {
				if (id == tabViews[i].getId()) {
					index = i;
				} else {
					tabViews[i].setBackgroundDrawable(null);
				}
			}
			tabViews[index].setBackgroundResource(DrawableIds.bgbtn_h);

			final View focusTab = tabViews[index];
			final ImageView imgView = (ImageView)findViewById(ViewIds.focus_indicator);
			// Centres the indicator under the tab: a tab at left 200 and width 160 with a 40-wide
			// indicator gives 200 + (160 - 40) / 2 = 260.
			final int left = focusTab.getLeft() + (focusTab.getWidth() - imgView.getWidth()) / 2;
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(left, imgView.getTop(), 0, 0);
			imgView.setLayoutParams(lp);				

			// Re-clicking the current tab only repositions the indicator unless forceReload is
			// set.
			if (currentTab != index || forceReload) {
				loadMoreButton.setVisibility(View.GONE);
				showLoading("正在查询充值历史记录。。。", true);
				// Cancelling the loading dialog delivers message 2 to queryHandler.
				loadingDialog.setCancelMessage(queryHandler.obtainMessage(2));
				int size = 0;
				switch (index) {
				case 0:
					currentRecords = records1Day;
					allLoaded = allLoaded1Day;
					break;
				case 1:
					currentRecords = records7Days;
					allLoaded = allLoaded7Days;
					break;
				case 2:
					currentRecords = records30Days;
					allLoaded = allLoaded30Days;
					break;
				default:
					break;
				}
				currentTab = index;
				// The next page starts after what is cached: with 20 records cached the request
				// asks for offset "20" and count "10"; an unfetched tab starts at 0.
				final int offset = currentRecords != null ? currentRecords.size() : size;
				final int period = index;
				// Captured now so the handler can tell whether a cancel happened while this task
				// ran.
				final int generation = fetchGeneration;
				final Runnable task = new Runnable() {
					@Override
					public void run() {
						try {
							// the page goes to the UI thread, which the list's adapter reads it on
							queryHandler.obtainMessage(1, period, generation, ChargeApi.getInstance().getPaymentHistory(PERIOD_DAYS[period], String.valueOf(offset), String.valueOf(10))).sendToTarget();
						} catch (final Exception e) {
							e.printStackTrace();
							queryHandler.obtainMessage(1, period, generation, null).sendToTarget();
						}
					}
				};
				// Fetches only while more pages may exist and the tab is uncached or a reload is
				// forced; otherwise the cached list is shown and the dialog closed at once.
				if (!allLoaded && (currentRecords == null || forceReload)) {
					// Message 2 nulls the executor, so it is recreated here after a cancel.
					if (executor == null) {
						executor = Executors.newFixedThreadPool(1);
					}
					executor.submit(task);
				} else {
					refreshList();
					hideLoading();
				}
			}
		}
	};
	
	Handler queryHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Drops a result whose fetch was cancelled after submission.
				if (msg.arg2 != fetchGeneration) {
					break;
				}
				// The raw page, or null when the fetch threw.
				currentRecords = (ArrayList<PaymentHistory>) msg.obj;
				forceReload = false;
				hideLoading();
				// On failure the tab's cached list stays as it was and a warning dialog is shown.
				if (currentRecords == null) {
					warningDialog = DialogFactory.createWarningDialog(QueryChargeHistoryActivity.this, QueryChargeHistoryActivity.this, "提示", "网络超时，请稍后再试…", new DismissClickListener(QueryChargeHistoryActivity.this));
				} else {
					switch (currentTab) {
					case 0:
						// A full page of 10 means more may exist; e.g. a page of 7 marks the tab
						// fully loaded.
						allLoaded1Day = currentRecords.size() >= 10 ? false : true;
						// The first page becomes the tab's list; later pages are appended to it.
						if (records1Day == null) {
							records1Day = currentRecords;
						} else {
							records1Day.addAll(currentRecords);
						}
						// Points currentRecords back at the whole accumulated list rather than the
						// single page.
						currentRecords = records1Day;
						allLoaded = allLoaded1Day;
						break;
					case 1:
						allLoaded7Days = currentRecords.size() >= 10 ? false : true;
						if (records7Days == null) {
							records7Days = currentRecords;
						} else {
							records7Days.addAll(currentRecords);
						}
						currentRecords = records7Days;
						allLoaded = allLoaded7Days;
						break;
					case 2:
						allLoaded30Days = currentRecords.size() >= 10 ? false : true;
						if (records30Days == null) {
							records30Days = currentRecords;
						} else {
							records30Days.addAll(currentRecords);
						}
						currentRecords = records30Days;
						allLoaded = allLoaded30Days;
						break;
					default:
						break;
					}
					refreshList();
				}
				break;
			case 2:
				// shutdown lets a running fetch finish, but its message then carries the old
				// generation and is ignored.
				fetchGeneration++;
				executor.shutdown();
				executor = null;
				hideLoading();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads the records of the given tab, as a click on that tab does.
	 */
	final void fetchData(final int tab) {
		// Goes through the same click path, so caching and reload rules apply.
		tabViews[tab].performClick();
	}

	final void refreshList() {
		final View tip = findViewById(ViewIds.empty_view);
		// A null or empty list hides the list and shows the empty view instead.
		if (currentRecords != null && currentRecords.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			tip.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			// The "更多" footer shows only while the current tab may have more pages.
			if (!allLoaded) {
				loadMoreButton.setVisibility(View.VISIBLE);
			} else {
				loadMoreButton.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.GONE);
			tip.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void onDestroy() {
		// Dismissed here so the dialog does not outlive the activity.
		if (warningDialog != null) {
			warningDialog.dismiss();
			warningDialog = null;
		}
		// The executor is null after a cancel, hence the check.
		if (executor != null) {
			executor.shutdown();
		}
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first focus gain, when the tabs are laid out, so the indicator
		// position in the click handler uses measured sizes.
		if (hasFocus && !focusHandled.getAndSet(true)) {
			tabViews[0].performClick();
		}
	}
	

}

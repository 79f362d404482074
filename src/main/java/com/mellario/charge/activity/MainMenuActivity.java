/*
 * Builds the main charge menu inside a host Activity: a title bar with logo, app name and back
 * button, a five-column grid of menu items, and a bottom banner. The menu, app info and storage
 * are read from ChargeState. Package-private fields are shared state that the adapter, listeners,
 * receivers and prefetch task read and write directly. After layout, prefetchImages starts a chain
 * of background downloads, one image per task. The chain is stopped by the loading flag, which
 * leaving the page, item clicks and failed downloads set.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.charge.models.AppInfo;
import com.mellario.charge.models.BaseActivity2;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.RequestDispatcher;
import com.mellario.charge.storage.ButtonStateListener;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.charge.storage.HttpDownloader;
import com.mellario.charge.storage.SdCardStorage;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.Grid;
import com.mellario.pay.model.MainMenu;

import java.net.URLEncoder;
import java.util.List;

public final class MainMenuActivity extends BaseActivity2 {
	/**
	 * These sizes are scaled by EnterChargeCenter.scale once, when the class is initialized, so
	 * that value must be set before this class is first used.
	 */
	private static final int textSize = (int) (13.0F * EnterChargeCenter.scale);
	public static final int logoMargin = (int) (14.0F * EnterChargeCenter.scale);
	public static final int logoWidth = (int) (77.0F * EnterChargeCenter.scale);
	public static final int logoHeight = (int) (22.0F * EnterChargeCenter.scale);

	public static final int buttonMargin = (int) (8.0F * EnterChargeCenter.scale);
	private MainMenu menu = null;
	private RelativeLayout root = null;
	/**
	 * Reused: onCreate reassigns it for each region, and GridAdapter overwrites it for every cell.
	 */
	RelativeLayout.LayoutParams layoutParams = null;
	private TextView titleView = null;
	private GridView gridView = null;
	/**
	 * The MainMenu's grid list; the adapter, the click listener and prefetching all index into it
	 * by position.
	 */
	List<Grid> grids = null;
	GridAdapter gridAdapter = null;
	HttpDownloader imageDownloader = null;
	private ImagePrefetchTask prefetchTask = null;
	Intent intent = null;
	/**
	 * Holds whichever dialog is showing now; receivers and listeners dismiss and replace it.
	 */
	Dialog dialog = null;
	/**
	 * The receiver registered for the pending request; it is unregistered when the loading dialog
	 * is dismissed.
	 */
	BroadcastReceiver receiver = null;
	SdCardStorage fileStore = null;
	CardInfoMenu cardInfoMenu = null;
	private AppInfo appInfo = null;
	/**
	 * The host Activity that supplies the context, the content view, receiver registration and
	 * finish.
	 */
	Activity activity = null;
	RequestDispatcher chargeService = null;
	/**
	 * While true, no new prefetch task starts; onCreate clears it, and leaving the page or a
	 * failed download sets it.
	 */
	Boolean loading = false;

	public MainMenuActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Starts downloading the first grid image that is not stored locally yet.
	 * Returns whether a download was started.
	 */
	final boolean prefetchImages() {
		// Scans from index 0 for the first item whose file is missing. For example, with files for
		// items 0 and 1 stored but not 2, missingIndex becomes "2". The index travels as a String
		// because the task takes String parameters.
		boolean started = false;
		int index = 0;
		String missingIndex;
		while (true) {
			if (index >= grids.size()) {
				missingIndex = null;
				break;
			}
			String fileName = URLEncoder.encode(grids.get(index).getImageUrl());
			if (!fileStore.exists("mellario_charge/res/" + fileName)) {
				missingIndex = "" + index;
				break;
			}
			index++;
		}
		// No task starts when every image is stored or loading is true, which ends the chain that
		// ImagePrefetchTask continues in onPostExecute. Each task starts the next only after it
		// finishes, so only one runs at a time.
		if (missingIndex != null && !loading) {
			prefetchTask = new ImagePrefetchTask(this);
			prefetchTask.execute(new String[]{missingIndex});
			started = true;
		}
		return started;
	}

	/**
	 * The dismiss listener unregisters receiver, so a receiver must be registered before this
	 * dialog is shown. A cancel also dismisses the dialog, so both paths unregister it.
	 */
	static void showLoadingDialog(MainMenuActivity page) {
		page.dialog = DialogFactory.createLoadingDialog(page, page.activity,
				"\u6b63\u5728\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u7a0d\u5019\u2026");
		page.dialog.setCancelable(true);
		page.dialog.setOnCancelListener(new MainMenuCancelListener(page));
		page.dialog.setOnDismissListener(new MainMenuDismissListener(page));
	}

	// Stops further image prefetching before leaving the page.
	@Override
	public final void onResume() {
		// Both the back button and the back key call this before finishing the host.
		loading = true;
		super.onResume();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		// This page is registered in ChargeState before the shared menu, app info and storage are
		// read from it.
		ChargeState.setActivity(this);
		chargeService = new RequestDispatcher(activity);
		appInfo = ChargeState.getAppInfo();
		menu = ChargeState.getMainMenu();
		grids = menu.getGridList();
		// Reset so that prefetching can run again when the page is rebuilt.
		loading = false;
		imageDownloader = new HttpDownloader();
		fileStore = ChargeState.getStorage();
		fileStore.ensureDir("mellario_charge/res/");
		root = new RelativeLayout(activity);
		// Title bar: full width, fixed tab height, pinned to the top; its id 2000 anchors the grid
		// below it.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, BitmapLoader.TAB_HEIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		RelativeLayout titleBar = new RelativeLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		layoutParams.setMargins((int) (EnterChargeCenter.scale * 6.0F), (int) (2.0F * EnterChargeCenter.scale),
				(int) (EnterChargeCenter.scale * 6.0F), 0);
		root.addView(titleBar, layoutParams);
		BitmapLoader.setBackground(this, titleBar, "main_title.png", Boolean.valueOf(false));
		titleBar.setId(2000);
		// titleView is reused for three views in turn: the logo, the app name and the banner text,
		// and only the last one stays in the field.
		titleView = new TextView(activity);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);
		logoParams.setMargins(logoMargin, 0, 0, 0);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		BitmapLoader.setBackground(this, titleView, "logo.png", Boolean.valueOf(false));
		// Ids 2002 (logo) and 2003 (back button) are the anchors that keep the app name between
		// them.
		titleView.setId(2002);
		titleBar.addView(titleView, logoParams);
		Button button = new Button(activity);
		button.setText("\u8fd4  \u56de");
		button.setPadding(1, 1, 1, 1);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		button.setId(2003);
		ButtonStateListener buttonStateListener = new ButtonStateListener("mainbutton_normal.png", "mainbutton_selected.png");
		button.setOnClickListener(new BackClickListener(this));
		button.setOnFocusChangeListener(buttonStateListener);
		button.setOnTouchListener(buttonStateListener);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(BitmapLoader.PANEL_WIDTH,
				BitmapLoader.ICON_SIZE);
		buttonParams.setMargins(0, 0, buttonMargin, 0);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		BitmapLoader.setBackground(this, button, "mainbutton_normal.png", Boolean.valueOf(false));
		titleBar.addView(button, buttonParams);
		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setText(appInfo.getAppName());
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		int margin = (int) (EnterChargeCenter.scale * 20.0F);
		// Screens 480 scaled units wide or narrower get a 10-unit margin instead of 20. For
		// example, width 720 at scale 1.5 gives 480, so the margin is 15 pixels.
		if (EnterChargeCenter.screenWidth / EnterChargeCenter.scale <= 480.0F) {
			margin = (int) (10.0F * EnterChargeCenter.scale);
		}
		titleParams.setMargins(margin, (int) (2.0F * EnterChargeCenter.scale), margin, 0);
		titleParams.addRule(RelativeLayout.RIGHT_OF, 2002);
		titleParams.addRule(RelativeLayout.LEFT_OF, 2003);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(titleView, titleParams);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.setMargins((int) (EnterChargeCenter.scale * 20.0F), (int) (8.0F * EnterChargeCenter.scale),
				(int) (EnterChargeCenter.scale * 20.0F), (int) (10.0F * EnterChargeCenter.scale));
		gridView = new GridView(activity);
		gridView.setId(2001);
		gridAdapter = new GridAdapter(this, grids.size());
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		// Column width is 90 units times scale/1.5, so at scale 1.5 a column is 90 pixels.
		gridView.setColumnWidth((int) (90.0F * EnterChargeCenter.scale / 1.5));
		// Spacing splits the width left after five columns and a 20-unit inset into five parts.
		// For example, width 720 at scale 1.5 gives (720 - 450 - 30) / 5 = 48 pixels.
		int spacing = (int) ((EnterChargeCenter.screenWidth - 90.0F * EnterChargeCenter.scale / 1.5 * 5.0
				- EnterChargeCenter.scale * 20.0F) / 5.0);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing((int) (12.0F * EnterChargeCenter.scale));
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(5);
		gridView.setGravity(Gravity.CENTER);
		layoutParams.addRule(RelativeLayout.BELOW, 2000);
		root.addView(gridView, layoutParams);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, BitmapLoader.BANNER_HEIGHT);
		layoutParams.setMargins((int) (EnterChargeCenter.scale * 6.0F), 0, (int) (EnterChargeCenter.scale * 6.0F),
				(int) (EnterChargeCenter.scale * 6.0F));
		layoutParams.addRule(RelativeLayout.ABOVE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout banner = new LinearLayout(activity);
		banner.setGravity(Gravity.CENTER_HORIZONTAL);
		root.addView(banner, layoutParams);
		BitmapLoader.setBackground(this, banner, "banner_bg.png", Boolean.valueOf(false));
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		titleView = new TextView(activity);
		titleView.setBackgroundColor(Color.LTGRAY);
		titleView.setHeight(BitmapLoader.BANNER_HEIGHT);
		titleView.setWidth(BitmapLoader.LIST_WIDTH);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		banner.addView(titleView, bannerParams);
		BitmapLoader.setBackground(this, titleView, "banner_effect.png", Boolean.valueOf(false));
		BitmapLoader.setBackground(this, root, "main_bg.png", Boolean.valueOf(true));
		activity.setContentView(root);
		// The first prefetch starts only after gridAdapter exists, because every finished task
		// calls notifyDataSetChanged on it.
		prefetchImages();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops prefetching and closes the host; every key, back or not, is reported as
		// handled by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onResume();
			activity.finish();
		}
		return true;
	}
}

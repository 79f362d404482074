/*
 * Shows a dialog-themed Activity whose layout, button labels and actions depend on a style code
 * passed in the starting Intent, with optional title and content text. Layouts and view ids are
 * found by name through FindResources. Every view found is wired to this activity's onClick, which
 * maps the clicked id back to an action: opening the scores list, starting a random challenge,
 * opening network settings, re-uploading PK scores, or just closing. A receiver registered in
 * onCreate and removed in onDestroy lets any sender close the dialog by broadcasting
 * "finish_dialog_activity".
 */
package com.mellario.opensky.androidho.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.opensky.androidho.Opensky;
import com.mellario.opensky.androidho.UploadPkScores;
import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.iface.IfaceStartPlatfom;
import com.mellario.opensky.androidho.utils.FindResources;

public class DialogActivity extends Activity implements View.OnClickListener {

	/**
	 * Intent extra keys. The style extra holds one of the DIALOG_* codes below, the title a String
	 * and the content a CharSequence.
	 */
	public static String DIALOG_STYLE = "dialog_style";
	public static String DIALOG_TITLE = "dialog_titile";
	public static String DIALOG_CONTENT = "dialog_content";
	public static final int DIALOG_NORMAL = 1;
	public static final int DIALOG_INVITE_LAND = 2;
	public static final int DIALOG_INVITE_PORT = 3;
	public static final int DIALOG_LOGIN_HINT = 4;
	public static final int DIALOG_NET_ERROR = 5;
	public static final int DIALOG_WAITING = 6;
	public static final int DIALOG_HTTP_HINT = 7;
	
	private int mStyleId;
	private String mTitle;
	private CharSequence mContent;
	
	/**
	 * Closes this dialog when the "finish_dialog_activity" broadcast arrives.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("finish_dialog_activity")) {
				DialogActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so that the dialog style
		// applies to the window.
		setTheme(FindResources.getResId("opensky_dialog_style", "style"));
		super.onCreate(savedInstanceState);
		initialContentView();
		initialView();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_dialog_activity");
		registerReceiver(mBroadcastReceiver, filter);
	}

	private void initialContentView() {
		Intent intent = getIntent();
		// A missing style extra gives 0, which matches no case below, so resId stays 0.
		mStyleId = intent.getIntExtra(DIALOG_STYLE, 0);
		mTitle = intent.getStringExtra(DIALOG_TITLE);
		mContent = intent.getCharSequenceExtra(DIALOG_CONTENT);
		
		int resId = 0;
		// Styles share layouts. NORMAL and NET_ERROR use opensky_dialog, while LOGIN_HINT, WAITING
		// and HTTP_HINT use loginhint_dialog. They differ only in the labels set in initialView
		// and the actions in onClick.
		switch(mStyleId) {
		case DIALOG_INVITE_LAND: 
			resId = FindResources.getResId("opensky_invite_dialog_land", "layout");
			break;
		case DIALOG_INVITE_PORT:
			resId = FindResources.getResId("opensky_invite_dialog_portrait", "layout");
			break;
		case DIALOG_NORMAL:
			resId = FindResources.getResId("opensky_dialog", "layout");
			break;
		case DIALOG_LOGIN_HINT:
			resId = FindResources.getResId("loginhint_dialog", "layout");
			break;
		case DIALOG_NET_ERROR:
			resId = FindResources.getResId("opensky_dialog", "layout");
			break;
		case DIALOG_WAITING:
			resId = FindResources.getResId("loginhint_dialog", "layout");
			break;
		case DIALOG_HTTP_HINT:
			resId = FindResources.getResId("loginhint_dialog", "layout");
			break;
		}
		setContentView(resId);
	}

	/**
	 * Each layout holds only some of these ids, so every lookup is null-checked and missing views
	 * are skipped.
	 */
	private void initialView() {
		int exchangeid = FindResources.getResId("btn_dialog_exchange_pk_user", "id");
		int chanlisgeid = FindResources.getResId("btn_dialog_chanllege_random_pk_user", "id");
		int ignoreidland = FindResources.getResId("btn_dialog_ignore_land", "id");
		int joinidland = FindResources.getResId("btn_dialog_join_land", "id");
		int ignoreidport = FindResources.getResId("btn_dialog_ignore_por", "id");
		int joinidport = FindResources.getResId("btn_dialog_join_por", "id");
		int launchid = FindResources.getResId("btn_dialog_launch", "id");

		Button btn = (Button) findViewById(exchangeid);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		// In the network-error style this button is relabelled, and onClick opens system network
		// settings instead of the scores list.
		if (mStyleId == DIALOG_NET_ERROR) {
			if (null != btn) {
				btn.setText("设置");
			}
		}
		btn = (Button) findViewById(chanlisgeid);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		// In the network-error style the challenge button becomes a retry, which re-uploads PK
		// scores in onClick.
		if (mStyleId == DIALOG_NET_ERROR) {
			if (null != btn) {
				btn.setText("重试");
			}
		}
		btn = (Button) findViewById(ignoreidland);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		btn = (Button) findViewById(joinidland);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		btn = (Button) findViewById(ignoreidport);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		btn = (Button) findViewById(joinidport);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		btn = (Button) findViewById(launchid);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		// The launch button becomes a close button for HTTP hints and is hidden while waiting. The
		// waiting dialog then closes only by other means, such as the finish broadcast.
		if (mStyleId == DIALOG_HTTP_HINT) {
			if (null != btn) {
				btn.setText("关闭");
			}
		} else if (mStyleId == DIALOG_WAITING) {
			if (null != btn) {
				btn.setVisibility(View.GONE);
			}
		}
		
		int txt_dialog_title = FindResources.getResId("txt_dialog_title", "id");
		int txt_dialog_content = FindResources.getResId("txt_dialog_content", "id");
		TextView textview = (TextView)findViewById(txt_dialog_title);
		if (null != textview && mTitle != null) {
			textview.setText(mTitle);
		}
		textview = (TextView)findViewById(txt_dialog_content);
		if (null != textview && mContent != null) {
			// Wrapping the content in a SpannableStringBuilder keeps any spans carried by the
			// CharSequence extra.
			textview.setText(new SpannableStringBuilder(mContent));
		}
		
		int imgViewCloseId = FindResources.getResId("imgview_dialog_close", "id");
		ImageView closeBtn = (ImageView) findViewById(imgViewCloseId);
		if (closeBtn != null) {
			closeBtn.setOnClickListener(this);
		}
	}
	
	/**
	 * Ids are looked up again by name on every click and compared in order. A click whose id
	 * matches none of them does nothing.
	 */
	@Override
	public void onClick(View v) {
		int exchangeid = FindResources.getResId("btn_dialog_exchange_pk_user", "id");
		int chanlisgeid = FindResources.getResId("btn_dialog_chanllege_random_pk_user", "id");
		int ignoreidland = FindResources.getResId("btn_dialog_ignore_land", "id");
		int joinidland = FindResources.getResId("btn_dialog_join_land", "id");
		int ignoreidport = FindResources.getResId("btn_dialog_ignore_por", "id");
		int joinidport = FindResources.getResId("btn_dialog_join_por", "id");
		int closeBtnId = FindResources.getResId("imgview_dialog_close", "id");
		int launchid = FindResources.getResId("btn_dialog_launch", "id");
		
		int id = v.getId();
		if (id == exchangeid) {
			// Any style other than NORMAL opens the system network settings from this button.
			if (mStyleId == DIALOG_NORMAL) {
				Opensky.startOpenKsyActivity(IfaceStartPlatfom.ACTION_OPENSCORESLIST);
			} else {
				CommonUtil.launchSystemNetworkSetting(this);
			}
			DialogActivity.this.finish();
		} else if (id == chanlisgeid) {
			// This branch finishes before acting, unlike the exchange branch. finish only
			// schedules destruction, so the action below still runs.
			DialogActivity.this.finish();
			if (mStyleId == DIALOG_NORMAL) {
				Opensky.challengeRandomUser();
			} else {
				// For styles other than NORMAL, the retry re-uploads PK scores with this activity
				// as the context.
				UploadPkScores upload = new UploadPkScores(this, null);
				upload.upLoadPkScore();
			}
		} else if (id == ignoreidland) {
			DialogActivity.this.finish();
		} else if (id == joinidland) {
			Opensky.startOpenKsyActivity(IfaceStartPlatfom.ACTION_OPENSCORESLIST);
			DialogActivity.this.finish();
		} else if (id == ignoreidport) {
			DialogActivity.this.finish();
		} else if (id == joinidport) {
			Opensky.startOpenKsyActivity(IfaceStartPlatfom.ACTION_OPENSCORESLIST);
			DialogActivity.this.finish();
		} else if (id == closeBtnId) {
			DialogActivity.this.finish();
		} else if (id == launchid) {
			// In the HTTP hint style this button reads as close, so it only finishes. Other styles
			// open the platform with action 0, which is neither IfaceStartPlatfom constant.
			if (mStyleId == DIALOG_HTTP_HINT) {
				// 适配关闭按钮, 结束当前页面
			} else {
				Opensky.startOpenKsyActivity(0);
			}
			DialogActivity.this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mBroadcastReceiver);
	}
}

/*
 * Builds and runs the charge result screen on a host Activity that it wraps, so every view,
 * broadcast and service call goes through that host rather than through this object. onCreate
 * reads the card menu and result held in ChargeState and lays out a title, a success icon, tip
 * text and two buttons in code. It then starts a background service to check the result. The
 * listener classes reach back into the package-private fields (progressDialog, resultReceiver,
 * intent, serviceClient, cardResult, activity) to share state between the query click, the
 * receiver and the dialogs. Every exit path goes through onResume, which sends the close broadcast
 * before the host finishes.
 */
package com.mellario.charge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.charge.models.BaseActivity2;
import com.mellario.charge.models.ChargeState;
import com.mellario.charge.service.CheckResultBackgroundService;
import com.mellario.charge.service.RequestDispatcher;
import com.mellario.charge.storage.ButtonStateListener;
import com.mellario.charge.bitmap.BitmapLoader;
import com.mellario.pay.model.CardInfoMenu;
import com.mellario.pay.model.CardResult;

public final class ChargeResultActivity extends BaseActivity2 {
  /**
   * Each size is a design value at scale 1.5, scaled and then truncated: with scale 1.5 this is 35
   * px, and with scale 1.0 it is (int) 23.33 = 23 px.
   */
  private static final int titleTextSize =
      (int) (EnterChargeCenter.scale * 35 / 1.5);
  private static final int buttonTextSize =
      (int) (EnterChargeCenter.scale * 18 / 1.5);
  private static final int tipTextSize =
      (int) (EnterChargeCenter.scale * 16 / 1.5);
  private static final int tipLineSpacing =
      (int) (EnterChargeCenter.scale * 10 / 1.5);
  public static final int contentWidth =
      (int) (EnterChargeCenter.scale * 470 / 1.5);
  /**
   * The space left after two INPUT_WIDTH buttons is used as the margin between them, so the pair
   * spans exactly contentWidth.
   */
  public static final int buttonGap =
      contentWidth - BitmapLoader.INPUT_WIDTH * 2;

  /**
   * Reused for all three text views built in onCreate, so once onCreate returns it refers to the
   * tip text view (id 3002), not the title.
   */
  private TextView titleView = null;
  private CardInfoMenu cardInfoMenu = null;
  private RelativeLayout rootLayout = null;
  private Button queryButton = null;
  private Button backButton = null;
  private LinearLayout buttonLayout = null;
  /**
   * Holds the dialog currently on screen. QueryClickListener first puts the loading dialog here,
   * then ChargeResultReceiver replaces it with the result dialog, and DismissClickListener2
   * dismisses whatever it holds.
   */
  Dialog progressDialog = null;
  CardResult cardResult = null;
  /**
   * Replaced on each query click; ProgressDismissListener unregisters it when the loading dialog
   * goes away.
   */
  BroadcastReceiver resultReceiver = null;
  Intent intent = null;
  Activity activity = null;
  RequestDispatcher serviceClient = null;

  public ChargeResultActivity(Activity activity) {
    this.activity = activity;
  }

  // Broadcasts that the charge screen closes before delegating to the base class.
  @Override
  public final void onResume() {
    // The back button and the back key also call this directly, so the close broadcast goes out on
    // every exit, not only when the system resumes the screen.
    Intent intent = new Intent();
    intent.setAction("close_action");
    activity.sendBroadcast(intent);
    super.onResume();
  }

  @Override
  public final void onCreate(Bundle icicle) {
    // Registers this object in ChargeState before reading the card menu and result from it. Both
    // must already be set, because getTitle and getTip are called on them without null checks.
    ChargeState.setActivity(this);
    serviceClient = new RequestDispatcher(activity);
    cardInfoMenu = ChargeState.getCardInfoMenu();
    cardResult = ChargeState.getCardResult();
    rootLayout = new RelativeLayout(activity);
    rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

    // The title is pinned to the top, and its id 3000 anchors the icon below it. The icon's id
    // 3001 in turn anchors the tip text (3002), so these ids must stay unique within rootLayout.
    RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        BitmapLoader.TINY_GAP
        );
    titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    titleView = new TextView(activity);
    titleView.setText(cardInfoMenu.getTitle());
    titleView.setPadding(0, 0, 0,
        (int)(EnterChargeCenter.scale * 20 / 1.5));
    titleView.setId(3000);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    titleView.setTextColor(Color.WHITE);
    titleView.setGravity(Gravity.CENTER);
    titleView.setHeight((int) (EnterChargeCenter.scale * 97 / 1.5));
    titleView.setWidth(LayoutParams.FILL_PARENT);
    BitmapLoader.setBackground(this, titleView, "input_title.png", false);
    rootLayout.addView(titleView, titleLayoutParams);

    RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
        BitmapLoader.LOGO_WIDTH, 
        BitmapLoader.LOGO_HEIGHT
        );
    tabLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    tabLayoutParams.addRule(RelativeLayout.BELOW, 3000);
    titleView = new TextView(activity);
    titleView.setId(3001);
    titleView.setHeight(BitmapLoader.LOGO_HEIGHT);
    titleView.setWidth(BitmapLoader.LOGO_WIDTH);
    BitmapLoader.setBackground(this, titleView, "icon_Success.png", false);
    rootLayout.addView(titleView, tabLayoutParams);

    RelativeLayout.LayoutParams cardDescriptionParams = new RelativeLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, 
        LayoutParams.WRAP_CONTENT
        );
    titleView = new TextView(activity);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
    titleView.setTextColor(0xff747474);
    titleView.setWidth(contentWidth);
    titleView.setText(cardResult.getTip());
    titleView.setLineSpacing(tipLineSpacing, 1);
    titleView.setId(3002);
    cardDescriptionParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    cardDescriptionParams.addRule(RelativeLayout.BELOW, 3001);
    rootLayout.addView(titleView, cardDescriptionParams);

    // The two buttons sit in a horizontal row pinned to the parent bottom with a 20 scaled px
    // bottom margin; the query button's right margin of buttonGap separates the pair.
    buttonLayout = new LinearLayout(activity);
    buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
    queryButton = new Button(activity);
    queryButton.setText("查看结果");
    queryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
    queryButton.setTextColor(Color.WHITE);
    queryButton.setHeight(BitmapLoader.INPUT_HEIGHT);
    queryButton.setWidth(BitmapLoader.INPUT_WIDTH);
    queryButton.setPadding(0, 0, 0, 0);
    BitmapLoader.setBackground(this, queryButton, "button_normal.png", false);
    LinearLayout.LayoutParams queryButtonParams = new LinearLayout.LayoutParams(
        BitmapLoader.INPUT_WIDTH,
        BitmapLoader.INPUT_HEIGHT
        );
    queryButtonParams.setMargins(0, 0, buttonGap, 0);
    buttonLayout.addView(queryButton, queryButtonParams);

    backButton = new Button(activity);
    backButton.setText("返回游戏");
    backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
    backButton.setTextColor(Color.WHITE);
    backButton.setHeight(BitmapLoader.INPUT_HEIGHT);
    backButton.setWidth(BitmapLoader.INPUT_WIDTH);
    backButton.setPadding(0, 0, 0, 0);
    BitmapLoader.setBackground(this, backButton, "button_normal.png", false);
    LinearLayout.LayoutParams backButtonParams = new LinearLayout.LayoutParams(
        BitmapLoader.INPUT_WIDTH,
        BitmapLoader.INPUT_HEIGHT
        );
    buttonLayout.addView(backButton, backButtonParams);

    RelativeLayout.LayoutParams confirmButtonLayoutParams = new RelativeLayout.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT
        );
    confirmButtonLayoutParams.setMargins(0, 0, 0, (int)(EnterChargeCenter.scale * 20 / 1.5));
    confirmButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    rootLayout.addView(buttonLayout, confirmButtonLayoutParams);
    rootLayout.setBackgroundColor(0xffededed);
    activity.setContentView(rootLayout);

    // One ButtonStateListener serves both buttons and swaps whichever one is pressed or focused to
    // the selected image.
    ButtonStateListener buttonStateListener = new ButtonStateListener("button_normal.png", "button_selected.png");
    backButton.setOnClickListener(new BackClickListener2(this));
    backButton.setOnFocusChangeListener(buttonStateListener);
    backButton.setOnTouchListener(buttonStateListener);
    queryButton.setOnClickListener(new QueryClickListener(this));
    queryButton.setOnFocusChangeListener(buttonStateListener);
    queryButton.setOnTouchListener(buttonStateListener);
    // Sends the start broadcast first, then starts CheckResultBackgroundService with the charge id
    // from cardResult. The intent field is overwritten again on every query click.
    intent = new Intent();
    intent.setAction("start_action");
    activity.sendBroadcast(intent);
    intent = new Intent();
    intent.putExtra("sky_charge_id_type", cardResult.getSkyChargeId());
    intent.setClass(activity, CheckResultBackgroundService.class);
    activity.startService(intent);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes every key event. Only the back key closes the screen, through
    // onResume's close broadcast and then finish on the host.
    switch(keyCode){
      case KeyEvent.KEYCODE_BACK:
        onResume();
        activity.finish();
    }
    return true;
  }
}

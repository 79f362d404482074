/*
 * Draws three top-bar image buttons (card type description, settings and help) and handles touches
 * on them. Each button's icon sits at a ScreenLayout top icon rect, with a shared background image
 * at a side icon rect. The constructor creates the smoothing draw filter and then the buttons.
 * destroy recycles the buttons and nulls their fields, so onDraw, drawYellowRect, setHelpState and
 * wipeLayer must only run before it, since only onTouchEvent checks for null. wipeLayer and
 * drawYellowRect let another view paint the buttons' borders and focus outlines onto its own
 * canvas.
 */
package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.widget.ImageTextButton;
import com.mellario.cac.gangwu.game.widget.ImageTextButton.Layout;

/**
 * 顶部按钮类
 */
public class GameTopBtnView extends View {

  private ImageTextButton        mCardTypeDescBtn; // 牌型说明按钮
  private ImageTextButton        mSettingBtn;// 设置按钮
  private ImageTextButton        mHelpBtn;// 帮助按钮

  private PaintFlagsDrawFilter   mPaintFlagsDrawFilter;

  public GameTopBtnView(Context context) {
    super(context);
    // Clears no flags and adds anti-aliasing and bitmap filtering. onDraw applies this to its
    // canvas so scaled button images are smoothed.
    mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    init();
  }

  private void init() {
    Resources res = getResources();
    mCardTypeDescBtn = new ImageTextButton(res, R.drawable.card_type_desc,
        R.drawable.card_type_desc, 0, ScreenLayout.topIconRect1, Layout.CENTER);

    mSettingBtn = new ImageTextButton(res, R.drawable.setting,
        R.drawable.setting, 0, ScreenLayout.topIconRect2, Layout.CENTER);

    mHelpBtn = new ImageTextButton(res, R.drawable.help, R.drawable.help, 0,
        ScreenLayout.topIconRect3, Layout.CENTER);

    // 按钮背景
    mCardTypeDescBtn.loadImages(res, R.drawable.game_top_btn_bg,
        R.drawable.game_top_btn_bg, ScreenLayout.sideIconRect1);

    mSettingBtn.loadImages(res, R.drawable.game_top_btn_bg,
        R.drawable.game_top_btn_bg, ScreenLayout.sideIconRect2);

    mHelpBtn.loadImages(res, R.drawable.game_top_btn_bg,
        R.drawable.game_top_btn_bg, ScreenLayout.sideIconRect3);

  }

  /** 释放按钮资源 */
  public void destroy() {
    if (mCardTypeDescBtn != null) {
      mCardTypeDescBtn.recycle();
      mCardTypeDescBtn = null;
    }
    if (mSettingBtn != null) {
      mSettingBtn.recycle();
      mSettingBtn = null;
    }
    if (mHelpBtn != null) {
      mHelpBtn.recycle();
      mHelpBtn = null;
    }
  }

  /**
   * 画黄色矩形边框
   */
  public void drawYellowRect(Canvas canvas) {
    mCardTypeDescBtn.drawFocus(canvas);
    mSettingBtn.drawFocus(canvas);
    mHelpBtn.drawFocus(canvas);
  }

  public ImageTextButton getCardDesBtn() {
    return mCardTypeDescBtn;
  }

  public ImageTextButton getHelpBtn() {
    return mHelpBtn;
  }

  public ImageTextButton getSettingBtn() {
    return mSettingBtn;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.setDrawFilter(mPaintFlagsDrawFilter);

    mCardTypeDescBtn.draw(canvas);
    mSettingBtn.draw(canvas);
    mHelpBtn.draw(canvas);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    boolean consumed = false;
    // Buttons are tried in this order and the first to accept the event wins, so later buttons
    // never see it. The view is invalidated whether or not any button consumes the event.
    if (mCardTypeDescBtn != null && mCardTypeDescBtn.onTouchEvent(event)) {
      consumed = true;
      invalidate();
    } else if (mSettingBtn != null && mSettingBtn.onTouchEvent(event)) {
      consumed = true;
      invalidate();
    } else if (mHelpBtn != null && mHelpBtn.onTouchEvent(event)) {
      consumed = true;
      invalidate();
    } else {
      invalidate();
    }

    return consumed;
  }

  public void setHelpState(boolean state) {
    // Applies the same clickable state to all three buttons at once, with no null checks.
    mCardTypeDescBtn.setClickable(state);
    mSettingBtn.setClickable(state);
    mHelpBtn.setClickable(state);
  }

  /** Wipes out the render layer rect. */
  public void wipeLayer(Canvas canvas, Paint paint) {

    // Draws each button's border with the caller's paint, so that paint's mode decides the effect
    // on the canvas.
    mCardTypeDescBtn.drawBorder(canvas, paint);
    mSettingBtn.drawBorder(canvas, paint);
    mHelpBtn.drawBorder(canvas, paint);
  }
}

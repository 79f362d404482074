package com.mellario.charge.storage;

import android.view.MotionEvent;
import android.view.View;

import com.mellario.charge.bitmap.BitmapLoader;

public final class ButtonStateListener implements View.OnFocusChangeListener, View.OnTouchListener {
  private String normalImage;
  private String selectedImage;

  public ButtonStateListener(String normalImage, String selectedImage) {
    this.normalImage = normalImage;
    this.selectedImage = selectedImage;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean) {
    if(paramBoolean) {
      BitmapLoader.setBackground(this, paramView, selectedImage, false);
    } else {
      BitmapLoader.setBackground(this, paramView, normalImage, false);
    }
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
    if(paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      BitmapLoader.setBackground(this, paramView, selectedImage, false);
    } else if(paramMotionEvent.getAction() == MotionEvent.ACTION_UP ||
        paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      BitmapLoader.setBackground(this, paramView, normalImage, false);
    }
    return false;
  }
}

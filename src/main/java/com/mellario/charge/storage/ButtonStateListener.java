/*
 * Swaps a view's background between a normal and a selected image. The selected image shows while
 * the view is focused or pressed, and the normal one returns when focus leaves or a touch ends or
 * is cancelled. It keeps only the two image names, so one instance can serve several buttons.
 */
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
  public final void onFocusChange(View view, boolean hasFocus) {
    if(hasFocus) {
      BitmapLoader.setBackground(this, view, selectedImage, false);
    } else {
      BitmapLoader.setBackground(this, view, normalImage, false);
    }
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      BitmapLoader.setBackground(this, view, selectedImage, false);
    } else if(event.getAction() == MotionEvent.ACTION_UP ||
        event.getAction() == MotionEvent.ACTION_CANCEL) {
      BitmapLoader.setBackground(this, view, normalImage, false);
    }
    // Returning false leaves the touch unconsumed, so the button's own click handling still runs.
    return false;
  }
}

/*
 * Draws the board's background bitmap and the chat and show-hand buttons, and passes touches to
 * those two buttons. Drawing and touch state live in the GameOperateBoard passed to the
 * constructor.
 */
package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class ActionPanel extends View {
    
    final GameOperateBoard outer;
    
    public ActionPanel(GameOperateBoard outer,Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(outer.drawFilter);

        canvas.drawBitmap(outer.background, outer.offsetX, outer.offsetY, null);

        if (outer.chatButton != null) {
            outer.chatButton.draw(canvas);
        }
        if (outer.showHandButton != null) {
            outer.showHandButton.draw(canvas);
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        // Chat gets the touch first and show-hand only if chat did not take it. The view redraws
        // on every event so a change in a button's pressed state shows at once.
        if (outer.chatButton != null && outer.chatButton.onTouchEvent(event)) {
            invalidate();
            handled = true;
        } else if (outer.showHandButton != null && outer.showHandButton.onTouchEvent(event)) {
            invalidate();
            handled = true;
        } else {
            invalidate();
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
}

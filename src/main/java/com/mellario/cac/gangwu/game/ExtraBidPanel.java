/*
 * Draws the extra bid arc panel, with its give-up, add-bid, follow and no-add buttons, and passes
 * touches to those buttons. Paint, colors, buttons and the expanded and animating flags are read
 * from the GameOperateBoard passed to the constructor, which rotates this view open and closed.
 */
package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class ExtraBidPanel extends View {

    final GameOperateBoard outer;
    
    public ExtraBidPanel(GameOperateBoard outer,Context context) {
        super(context);
        this.outer = outer;
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(outer.drawFilter);

        // The shared paint is also used by the raise panel, so color and stroke width are set
        // before every arc. drawArc takes panelTopC as the start angle and panelTopD as the sweep,
        // without the center.
        outer.paint.setColor(outer.leftColor);
        outer.paint.setStrokeWidth(ScreenLayout.barHeightB);
        canvas.drawArc(ScreenLayout.panelMediumRect, ScreenLayout.panelTopC, ScreenLayout.panelTopD, false, outer.paint);

        if (outer.gaipaiButton != null) {
            outer.gaipaiButton.draw(canvas);
        }
        if (outer.addBidButton != null) {
            outer.addBidButton.draw(canvas);
        }
        if (outer.followBidButton != null) {
            outer.followBidButton.draw(canvas);
        }
        if (outer.noAddButton != null) {
            outer.noAddButton.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        // Button touches count only after the open rotation has finished and before a close
        // begins. While rotating, events go to the plain View handling.
        if (outer.leftExpanded && !outer.leftAnimating) {
            if (outer.addBidButton != null && outer.addBidButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else if (outer.followBidButton != null && outer.followBidButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else if (outer.noAddButton != null && outer.noAddButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else if (outer.gaipaiButton != null && outer.gaipaiButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else {
                invalidate();
                handled = super.onTouchEvent(event);
            }
        } else {
            invalidate();
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    public final void setVisibility(int visibility) {
        // Going INVISIBLE clears each button's state so the panel reopens without a button still
        // pressed. The close listener and hidePanels both hide the panel this way.
        if (visibility == View.INVISIBLE) {
            outer.gaipaiButton.reset();
            outer.addBidButton.reset();
            outer.followBidButton.reset();
            outer.noAddButton.reset();
        }
        super.setVisibility(visibility);
    }
}

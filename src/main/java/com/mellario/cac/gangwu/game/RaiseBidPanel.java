/*
 * Draws the raise panel, a translucent arc band holding the three fixed raise buttons, and passes
 * touches to them. Paint, color, buttons and the right-panel flags come from the GameOperateBoard
 * passed to the constructor, which rotates this view open and closed.
 */
package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class RaiseBidPanel extends View {
	
    final GameOperateBoard outer;
    
	public RaiseBidPanel(GameOperateBoard outer,Context context) {
		super(context);
		this.outer = outer;
	}

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(outer.drawFilter);

        // Color and stroke width are set before every arc because the paint is shared with the
        // extra bid panel. panelTopA is the start angle and panelTopB the sweep.
        outer.paint.setColor(outer.rightColor);
        outer.paint.setStrokeWidth(ScreenLayout.barHeightA);
        canvas.drawArc(ScreenLayout.panelLargeRect, ScreenLayout.panelTopA, ScreenLayout.panelTopB, false, outer.paint);

        if (outer.bidOneButton != null) {
            outer.bidOneButton.draw(canvas);
        }
        if (outer.bidTwoButton != null) {
            outer.bidTwoButton.draw(canvas);
        }
        if (outer.bidFourButton != null) {
            outer.bidFourButton.draw(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        // Raise buttons respond only when the panel is fully open and not rotating. The first
        // button in the order one, two, four that takes the event wins.
        if (outer.rightExpanded && !outer.rightAnimating) {
            if (outer.bidOneButton != null && outer.bidOneButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else if (outer.bidTwoButton != null && outer.bidTwoButton.onTouchEvent(event)) {
                invalidate();
                handled = true;
            } else if (outer.bidFourButton != null && outer.bidFourButton.onTouchEvent(event)) {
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
        // Going INVISIBLE clears the three buttons' state so none shows as pressed when the panel
        // reopens.
        if (visibility == View.INVISIBLE) {
            outer.bidOneButton.reset();
            outer.bidTwoButton.reset();
            outer.bidFourButton.reset();
        }
        super.setVisibility(visibility);
    }
}

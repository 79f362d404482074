package com.mellario.cac.gangwu.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.mellario.cac.gangwu.game.animation.SeatView;
import com.mellario.cac.gangwu.game.animation.SpeechBubble;

/**
 * Overlay view that darkens the game table and highlights the touch areas
 * while the engine's overlay is shown.
 */
final class GameOverlayView extends View {

  /**
   * The game engine currently in context.
   */
  final GangWuGameTable engine;

  /**
   * The renderer used to draw text in the popup area of the game. Null after
   * release.
   */
  private SpeechBubble   renderer;

  /**
   * Standard constructor receives a parent/engine reference.
   * 
   * @param parent
   */
  public GameOverlayView(final GangWuGameTable parent, final Context context) {
    super(context);
    this.engine = parent;
    // The bubble shares the engine's portraitBitmaps. After release() it is null, and drawText would
    // then fail.
    renderer = new SpeechBubble(context, engine.portraitBitmaps);
  }

  /**
   * Release all resources held by this view.
   */
  public final void release() {
    renderer.release();
    renderer = null;
  }

  /**
   * Add a message box bound to the provided rect.
   * 
   * @param s
   *          the text to draw
   * @param rect
   *          the bounds
   */
  public final void drawText(final String s, final int i, final RectF rect,
      final int type) {
    renderer.show(s, i, rect, type);
    invalidate();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    if (engine.helpMode) {
      // An offscreen layer confines DST_OUT to the backdrop pixels in this layer. restoreToCount
      // then composites the result onto the view.
      int layer = canvas.saveLayer(0, 0, ScreenLayout.screenWidth,
          ScreenLayout.screenHeight, null, Canvas.ALL_SAVE_FLAG);

      // Draw a dark backdrop.
      engine.overlayPaint.setColor(0xFF000000);
      engine.overlayPaint.setStyle(Paint.Style.STROKE);
      // Alpha 0xa0 is 160/255, which is about 63% black over the table.
      canvas.drawARGB(0xa0, 0, 0, 0);

      // Cut the touch areas out of the backdrop.
      engine.overlayPaint.setXfermode(new PorterDuffXfermode(
          PorterDuff.Mode.DST_OUT));
      // With DST_OUT, an opaque fill removes the backdrop wherever hit rects, bid controls and top
      // buttons are drawn.
      engine.overlayPaint.setColor(0xFF000000);
      engine.overlayPaint.setStyle(Paint.Style.FILL);

      if (engine.seats != null) {
        for (final SeatView playerView : engine.seats) {
          if (playerView != null) {
            playerView.drawHitRects(canvas, engine.overlayPaint);
          }
        }
      }
      engine.operateBoard.drawWithPaint(canvas, engine.overlayPaint);

      // 擦除顶部按钮
      engine.topBtnView.wipeLayer(canvas, engine.overlayPaint);
      canvas.restoreToCount(layer);
      // overlayPaint belongs to the engine. Leaving DST_OUT on it would make later draws with it
      // erase instead of paint.
      engine.overlayPaint.setXfermode(null);

      // These draws come after the layer is restored, so outlines land on the visible canvas above
      // the cut-outs.
      if (engine.seats != null) {
        for (final SeatView playerView : engine.seats) {
          if (playerView != null) {
            playerView.drawTouchOutlines(canvas);
          }
        }
      }

      engine.operateBoard.draw(canvas);

      engine.topBtnView.drawYellowRect(canvas);

      // renderer is null once release() has run.
      if (renderer != null) {
        renderer.draw(canvas);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }
}

/*
 * Draws a count, formatted by NumberFormatter, inside a stretchable badge beside the seat marker
 * at position, and draws nothing while the count is 0. setCount and addCount change the value and
 * call layoutText, which sizes the badge to the text and places its two end caps. drawFrame then
 * paints a stretched slice of the right cap, both caps and the text with a one-pixel black shadow.
 * The baseline offset is computed once in the constructor from the font metrics.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mellario.cac.gangwu.game.GangWuGameTable;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;
import com.mellario.cac.maopao.common.util.NumberFormatter;

public final class ScoreBadge extends BaseView {
	
	
	/**
	 * Right cap of the badge; its first pixel column is also stretched as the middle fill.
	 */
	private Bitmap background;
	private Bitmap edgeBitmap;

	private float textX;

	private float textY;
	
	/**
	 * 显示的数值
	 */
	private int count = 0;

	/**
	 * 背景图的取样区域
	 */
	private Rect sourceRect = new Rect();
	

	private Paint paint;

	private TableBitmaps source;


	/**
	 * Formatted count, refreshed only by layoutText.
	 */
	private String text;

	/**
	 * 绘制背景区域
	 */
	private RectF textRect = new RectF();

	/**
	 * Each cap overlaps the middle by one pixel so no gap shows between them.
	 */
	private RectF rightEdge = new RectF();
	
	private RectF leftEdge = new RectF();
	
	private Context context;

       /**
       * 标记的位置
       */
      private int position;
      /**
       * Distance from the badge top to the text baseline.
       */
      private float baselineOffset ;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param source
	 * @param position
	 */
	public ScoreBadge(Context context,TableBitmaps source, int position) {
		this.context = context;
		this.position = position;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	
		paint.setTextSize(ScreenLayout.textPadX);
		this.source = source;
		background = this.source.coinBgRight;

	       edgeBitmap = this.source.coinBgLeft;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float textWidth = metrics.bottom - metrics.top;
		// Centres the text's full height (bottom - top) in the marker height and subtracts the
		// negative ascent, plus one scaled pixel; e.g. height 40, top -30, bottom 8 and ascent -28
		// give 1 + 28 = 29 before that pixel.
		baselineOffset = (ScreenLayout.markerRects[0].height() - textWidth)/2.0f - metrics.ascent+1*ScreenLayout.scale;

		// Only the first pixel column is sampled, so stretching it yields a plain middle.
		sourceRect.set(0,0,1,background.getHeight());
		// Lays out count 0, which drawFrame skips until a value is set.
		layoutText();
	}

	/**
	 * Badge width follows the text: positions 0 and 1 keep the right end fixed and grow leftwards,
	 * the others grow rightwards; markerGap is split one third before the text and two thirds
	 * after it, or the reverse.
	 */
	private void layoutText() {
		text = NumberFormatter.formatNumber(count);
		float textWidth = paint.measureText(text);
		final RectF scorePanel = ScreenLayout.markerRects[position];
		int offsetX =0;
		// Positions 0 and 1 shift right by moneyTextOverflow, position 3 shifts left, and position 2
		// stays.
		if (position == 0 || position == 1) {
			offsetX = GangWuGameTable.moneyTextOverflow;
		} else if (position == 3){
			offsetX = -GangWuGameTable.moneyTextOverflow;
		}
		
		if (position == 0 || position == 1) {
			textRect.set(scorePanel.right - (int)textWidth - ScreenLayout.markerGap + offsetX, scorePanel.top, offsetX+ scorePanel.right, scorePanel.bottom);
			textX = textRect.left + ScreenLayout.markerGap/3.0F;
		} else {
			textRect.set(scorePanel.left + offsetX, scorePanel.top, offsetX+scorePanel.left + (int)textWidth+ ScreenLayout.markerGap , scorePanel.bottom);
			textX = textRect.left + ScreenLayout.markerGap*2.0F/3.0F;
		}
		rightEdge.set(textRect.right - 1, textRect.top, textRect.right +ScreenLayout.markerSize - 1, textRect.bottom );
		leftEdge.set(textRect.left - ScreenLayout.markerSize + 1, textRect.top, textRect.left + 1, textRect.bottom );
		textY = textRect.top+baselineOffset;
	}

	public final synchronized void release() {
		// Drops the bitmap references under the same lock as drawFrame.
		this.source= null;
		this.edgeBitmap = null;
		this.background=null;
	}

	/**
	 * 设置数值
	 * 
	 * @param count
	 */
	public final void setCount(int count) {
		this.count = count;

		// A zero count skips layout because drawFrame hides the badge anyway; the text is rebuilt
		// on the next non-zero value.
		if (this.count != 0) {
			layoutText();
		}

	}

	/**
	 * 绘制自己
	 * 
	 * @param canvas
	 */
	public final synchronized void drawFrame(Canvas canvas) {
		try {
			canvas.save();
			if (this.count != 0) {
				canvas.drawBitmap(background, sourceRect, textRect, null);

				// The right cap is drawn whole at the right end, the left cap at the left end.
				canvas.drawBitmap(background, null, rightEdge, null);
				canvas.drawBitmap(edgeBitmap, null, leftEdge, null);

				// A black copy one pixel lower, then white on top, gives a drop shadow; the paint
				// is left white as the constructor set it.
				paint.setColor(Color.BLACK);
				canvas.drawText(text, textX, textY+1, paint);

				paint.setColor(Color.WHITE);
				canvas.drawText(text, textX, textY, paint);
			}
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			canvas.restore();
		}		
	}

	/**
	 * 接受增加得分数
	 * 
	 * @param count
	 */
	public final void addCount(int count) {
		// Adding zero changes nothing, so layout is skipped; negative amounts are added like any
		// other.
		if (count != 0) {
			this.count += count;
			layoutText();
		}

	}

}

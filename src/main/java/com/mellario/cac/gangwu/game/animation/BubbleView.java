/*
 * Draws a speech bubble. setText wraps the message to at most gaugeWidth, takes an anchor
 * rectangle from ScreenLayout.borderRects, and lays out a nine-patch background and text baselines
 * around it for the corner chosen at construction. draw then paints the background and lines each
 * frame, and hides the bubble by itself after a fixed number of calls. draw and clear are
 * synchronized but setText is not, so layout fields can change while another thread is drawing.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.text.TextUtils;

import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.PortraitBitmaps;

import java.util.ArrayList;
import java.util.List;

public final class BubbleView extends BaseView {

	private NinePatch background;

	private Paint paint;
	private RectF bounds;
	private PaintFlagsDrawFilter drawFilter;

	/**
	 * Set by setText on non-empty text, and cleared on empty text or when draw's frame count runs
	 * out.
	 */
	private boolean visible;
	private String text;
	private List<String> lines;
	private float textX;
	private float textY;

	private float lineHeight;
	private float descent;
	private float paddingLeft;
	private float paddingTop;
	private float paddingRight;
	private float paddingBottom;

	/**
	 * Corner mode fixed at construction. Modes 0 and 1 use the left chat box and paddingA, and 2
	 * and 3 use the right one and paddingB. It also picks the layout branch in setText.
	 */
	private int position;
	private float maxWidth;
	private RectF anchor;
	/**
	 * Number of draw calls made while visible since the last setText.
	 */
	private int frameCount = 0;
	/**
	 * Drops the text, wrapped lines and nine-patch background; visibility and bounds are left as
	 * they are.
	 */
	public final synchronized void clear() {
		text = null;
		background = null;
		if (lines != null) {
			lines.clear();
		}
		lines = null;
	}
	public BubbleView(Context context,
			int position, PortraitBitmaps portraitBitmaps) {
		visible = false;
		bounds = new RectF();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		this.position = position;
		anchor = new RectF();
		Bitmap bg = (this.position == 0 || this.position == 1) ? portraitBitmaps.chatBoxLeft
				: portraitBitmaps.chatBoxRight;
		background = new NinePatch(bg, bg.getNinePatchChunk(), null);

		paint = new Paint();
		paint.setColor(0xffffffff);
		paint.setTextSize(ScreenLayout.textSizeLarge);
		paint.setAntiAlias(true);

		Paint.FontMetrics fm = paint.getFontMetrics();
		// Full line pitch from the font's top to its bottom. textX and textY are baselines, so
		// layout subtracts descent from a line's bottom edge.
		lineHeight = fm.bottom - fm.top;
		descent = fm.descent;

		float[] pas = (this.position == 0 || this.position == 1) ? ScreenLayout.paddingA
				: ScreenLayout.paddingB;
		paddingLeft = pas[0];
		paddingTop = pas[1];
		paddingRight = pas[2];
		paddingBottom = pas[3];

		maxWidth = ScreenLayout.gaugeWidth;
	}

	public final synchronized void draw(Canvas canvas) {
		if (visible) {
			// Counts 0 to 70 draw normally. The call that finds 71 hides the bubble but still
			// paints this frame, so a bubble lasts 72 draw calls.
			if (this.frameCount >= 71) {
				this.frameCount = 0;
				visible = false;
			}
			try {
				// 绘制背景
				canvas.setDrawFilter(null);
				background.draw(canvas, bounds);
				// 绘制文字
				canvas.setDrawFilter(drawFilter);
				if (lines != null) {
					for (int i = 0; i < lines.size(); i++) {
					    canvas.drawText(lines.get(i), textX, textY + i * lineHeight, paint);
					}
				}
			} catch (Exception e) {
			    e.printStackTrace();
			}
			this.frameCount++;
		}
	}

	/**
	 * Null or empty text only hides the bubble. The position argument selects the anchor
	 * rectangle, while the layout branch follows the position field set in the constructor.
	 */
	public final void setText(String text, int position) {
		if (TextUtils.isEmpty(text)) {
			visible = false;
			return;
		} else {
			this.text = text;
			this.anchor.set(ScreenLayout.borderRects[position]);
			float textWidth = paint.measureText(this.text);
			// Example: if 8 characters fit, breakText on "hello world" gives the chunk "hello wo".
			// Its last space at index 5 yields the line "hello " and start 6, then "world" fits to
			// the end and is added whole.
			if (textWidth > maxWidth) {
				// wrap at line breaks or spaces, otherwise at the width limit
				float boxWidth = maxWidth;
				String string = text;
				List<String> array = new ArrayList<String>();
				int len = string.length();
				float[] ws = { 0 };
				int start = 0;
				// A newline after the first character ends the line and is dropped. Otherwise,
				// unless the rest fits, the line ends after its last space past the first
				// character. Failing both, it ends at the width breakText allows.
				while (start < len) {
					int end = start
							+ paint.breakText(string, start, len, true,
									boxWidth, ws);
					String s = string.substring(start, end);
					int index = s.indexOf('\n');
					if (index > 0) {
						array.add(string.substring(start, start
								+ s.indexOf('\n')));
						start += s.indexOf('\n') + 1;
					} else if (end < len && s.lastIndexOf(' ') > 0) {
						array.add(string.substring(start, start
								+ s.lastIndexOf(' ') + 1));
						start += s.lastIndexOf(' ') + 1;
					} else {
						array.add(s);
						start += end - start;
					}
				}
				lines = array;
				// Wrapped text uses the full width, so the box is sized to maxWidth.
				textWidth = maxWidth;
			} else {
				lines = new ArrayList<String>();
				lines.add(text);
			}

			// Position 0: the box hangs down from the anchor's top-left, and the first baseline
			// sits one line below the top padding.
			if (this.position == 0) {
				textX = anchor.left + paddingLeft;
				textY = anchor.top + paddingTop + (float) lineHeight - descent;

				bounds.set(anchor.left, anchor.top, anchor.left + paddingLeft
						+ textWidth + paddingRight, anchor.top + paddingTop
						+ lineHeight * lines.size() + paddingBottom);
			} else if (this.position == 1) {
				// Position 1: the box grows up from the anchor's bottom-left. The first baseline
				// moves up one lineHeight per extra line, so the last line rests on the bottom
				// padding.
				textX = anchor.left + paddingLeft;
				textY = anchor.bottom - paddingBottom - lineHeight
						* (lines.size() - 1) - descent;

				bounds.set(anchor.left, anchor.bottom - paddingBottom
						- paddingTop - (int) lineHeight * lines.size(),
						anchor.left + paddingLeft + textWidth + paddingRight,
						anchor.bottom);
			} else if (this.position == 2) {
				// Position 2: same vertical layout as 1, with text and box right-aligned to the
				// anchor's right edge.
				textX = anchor.right - paddingRight - textWidth;
				textY = anchor.bottom - paddingBottom - lineHeight
						* (lines.size() - 1) - descent;

				bounds.set(anchor.right - paddingRight - paddingLeft
						- textWidth, anchor.bottom - paddingBottom
						- paddingTop - (int) lineHeight * lines.size(),
						anchor.right, anchor.bottom);
			} else if (this.position == 3) {
				// Position 3: right-aligned like 2 and hanging down from the top like 0.
				textX = anchor.right - paddingRight - textWidth;
				textY = anchor.top + paddingTop + (float) lineHeight - descent;

				bounds.set(anchor.right - paddingRight - paddingLeft
						- textWidth, anchor.top, anchor.right, anchor.top
						+ paddingTop + (int) lineHeight * lines.size()
						+ paddingBottom);
			}
			visible = true;
			// Restarts the display countdown for each new text.
			this.frameCount = 0;
		}


	}
}

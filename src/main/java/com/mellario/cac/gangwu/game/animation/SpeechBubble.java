/*
 * Speech bubble drawn on a canvas beside an anchor rectangle. show measures the text and wraps it
 * into lines when it is wider than the gauge width. It then computes the background box, the first
 * text baseline and the tail position for one of four alignments. draw only paints that stored
 * layout, so it shows whatever the last non-empty show produced. Nothing is drawn until such a
 * show call sets visible.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.text.TextUtils;

import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.PortraitBitmaps;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech Window
 */
public final class SpeechBubble extends BaseView
{
	private Context	context;
    
    private NinePatch background;
    private Bitmap tailBitmap;
    private RectF bounds;
    private String text;
    
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private Paint paint;
    
    private float maxWidth;
    /**
     * Baseline of the first text line, not its top edge.
     */
    private float textX;
	private float textY;
    private float lineHeight;
    private float baseline;

	private int style;
	
	private int align;
	/**
	 * Alignment codes for show. LEFT codes use the left arrow and the anchor's left edge; RIGHT
	 * codes use the anchor's right edge. A_TOP_LEFT and A_BOTTOM_RIGHT pin the box to the anchor
	 * top and grow down; A_BOTTOM_LEFT and A_TOP_RIGHT pin it to the anchor bottom and grow up.
	 */
	private static final int	A_TOP_LEFT		= 0;
	private static final int	A_BOTTOM_LEFT	= 1;
	private static final int	A_TOP_RIGHT		= 2;
	private static final int	A_BOTTOM_RIGHT	= 3;
	
	private boolean	visible;
	private PortraitBitmaps	skin;
	private int tailX;
	private int tailY;
	private boolean multiLine = false;
	private List<String> lines;
	private RectF anchor;
	
	public SpeechBubble(Context context, PortraitBitmaps skin)
	{
		visible = false;
		bounds = new RectF();
		this.context = context;
		this.skin = skin;
		anchor = new RectF();
		this.background = new NinePatch(skin.personInfoBox, skin.personInfoBox.getNinePatchChunk(), null);
		
		paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(ScreenLayout.textSizeXLarge);
        paint.setAntiAlias(true);
        FontMetrics fontMetrics = paint.getFontMetrics();
        // lineHeight spans the font's full top-to-bottom extent and baseline holds the descent, so
        // lineHeight - baseline is the distance from a line's top to its baseline.
        lineHeight = fontMetrics.bottom - fontMetrics.top;
        baseline = fontMetrics.bottom;
        // marginsA is read in left, top, right, bottom order.
        paddingLeft = ScreenLayout.marginsA[0];
        paddingTop = ScreenLayout.marginsA[1];
        paddingRight = ScreenLayout.marginsA[2];
        paddingBottom = ScreenLayout.marginsA[3];
        
        // Wider text wraps, and wrapped bubbles always take this full width.
        maxWidth = ScreenLayout.gaugeWidth;
	}
	
	public final synchronized void release()
	{
		text = null;
		if (lines != null)
		{
			lines.clear();
		}
		lines = null;
		background = null;
	}

	public final synchronized void draw(Canvas canvas)
	{
		// Wrapped text is drawn one line per lineHeight step. The tail is drawn after the
		// background so it stays on top. Any draw error is printed, not thrown.
		if (!visible)
		{
			return;
		}
		try 
		{
			if (multiLine)
			{
				if (background != null)
				{
					background.draw(canvas, bounds);
				}
				if (lines != null)
				{
					for (int i = 0; i < lines.size(); i++)
					{
						canvas.drawText(lines.get(i), textX, textY + i * lineHeight, paint);
					}
				}
			}
			else
			{
				if (background != null)
				{
					background.draw(canvas, bounds);
				}
				canvas.drawText(text, textX, textY, paint);
			}
			canvas.drawBitmap(tailBitmap, tailX, tailY, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void show(String src, int alignment, RectF anchor, int stl)
	{
		// Empty or null text hides the bubble and leaves the previous layout as it was.
		if (TextUtils.isEmpty(src))
		{
			visible = false;
			return;
		}
		align = alignment;
		// The anchor's values are copied into the field, so later changes to the caller's
		// rectangle do not move the bubble.
		this.anchor.set(anchor);
		text = src;
		style = stl;
		
		tailBitmap = (align == A_TOP_LEFT || align == A_BOTTOM_LEFT) ? skin.arrowLeft : skin.arrowRight;
		// 判断是否换行
		float width = paint.measureText(text);
		if (width > maxWidth)
		{
			// 需要换行
			float maxTextWidth = maxWidth;
			String wText = text;
			
			List<String> mResultList = new ArrayList<String>();
	        int measured;
	        int start = 0;
	        int length = wText.length();
	        float[] widths = { 0 }; 
	        while (start < length) 
	        {
	            // breakText returns how many characters from start fit within maxTextWidth,
	            // measuring forward.
	            measured = paint.breakText(wText, start, length, true, maxTextWidth, widths);
	        	int next = wText.substring(start, start + measured).indexOf('\n');
	        	int last = wText.substring(start, start + measured).lastIndexOf(' ');
	            // Each run follows one break rule. A newline after index 0 ends the line and is
	            // dropped. Otherwise the line breaks after the last space, which stays on the
	            // line. With no space past index 0, or when the rest of the text fits, the run is
	            // cut at the width limit. For example, "ab cd ef" with six chars fitting gives
	            // "ab cd " and continues at index 6.
	            if (next <= 0) 
	            {
	            	if (last <= 0 || start + measured == length)
	            	{
	            		mResultList.add(wText.substring(start, start + measured));
	            		start += measured;
	            	}
	            	else
	            	{
	            		mResultList.add(wText.substring(start, start + last + 1));
	            		start += (last + 1);
	            	}
	            }
	            else
	            {
	            	mResultList.add(wText.substring(start, start + next));
            		start += (next + 1);
	            }
	        }
	        lines = mResultList;
			
			multiLine = true;
			
			String sizeInfo = "mChatList.size = " + lines.size();
			
			if (align == A_TOP_LEFT)
			{
				// The first baseline is one ascent (lineHeight - baseline) below the top padding.
				// The box height is both paddings plus one lineHeight per line.
				textX = anchor.left + paddingLeft;
				textY = anchor.top + paddingTop + lineHeight - baseline;
				bounds.set(anchor.left, anchor.top, anchor.left + paddingLeft + paddingRight + maxWidth, anchor.top + paddingTop + paddingBottom + lineHeight * lines.size());
			}
			else if (align == A_BOTTOM_LEFT)
			{
				textX = anchor.left + paddingLeft;
				// The box grows up from the anchor bottom, so the first baseline sits n-1 lines
				// above the last one. With 3 lines, lineHeight 30, baseline 6, paddingBottom 10
				// and anchor bottom 500, the first baseline is 424 and the last is 484.
				textY = anchor.bottom - paddingBottom - lineHeight * (lines.size() - 1) - baseline;
				bounds.set(anchor.left, anchor.bottom - paddingBottom - paddingTop - lineHeight * lines.size(), anchor.left + paddingLeft + paddingRight + maxWidth, anchor.bottom);
			}
			else if (align == A_TOP_RIGHT)
			{
				// Right-side layouts start the text block maxWidth left of the right padding.
				textX = anchor.right - paddingRight - maxWidth;
				textY = anchor.bottom - paddingBottom - lineHeight * (lines.size() - 1) - baseline;
				bounds.set(anchor.right - paddingRight - paddingLeft - maxWidth, anchor.bottom - paddingBottom - paddingTop - lineHeight * lines.size(), anchor.right, anchor.bottom);
			}
			else if (align == A_BOTTOM_RIGHT)
			{
				textX = anchor.right - paddingRight - maxWidth;
				textY = anchor.top + paddingTop + lineHeight - baseline;
				bounds.set(anchor.right - paddingRight - paddingLeft - maxWidth, anchor.top, anchor.right, anchor.top + paddingTop + paddingBottom + lineHeight * lines.size());
			}
		}
		else
		{
			// 单行
			multiLine = false;
			// Single-line boxes use the measured text width instead of maxWidth, so short text
			// gets a narrow bubble.
			if (align == A_TOP_LEFT)
			{
				textX = anchor.left + paddingLeft;
				textY = anchor.top + paddingTop + lineHeight - baseline;
				bounds.set(anchor.left, anchor.top, anchor.left + paddingLeft + paddingRight + width, anchor.top + paddingTop + paddingBottom + lineHeight);
			}
			else if (align == A_BOTTOM_LEFT)
			{
				textX = anchor.left + paddingLeft;
				textY = anchor.bottom - paddingBottom - baseline;
				bounds.set(anchor.left, anchor.bottom - paddingBottom - paddingTop - lineHeight, anchor.left + paddingLeft + paddingRight + width, anchor.bottom);
			}
			else if (align == A_TOP_RIGHT)
			{
				textX = anchor.right - paddingRight - width;
				textY = anchor.bottom - paddingBottom - baseline;
				bounds.set(anchor.right - paddingRight - paddingLeft - width, anchor.bottom - paddingBottom - paddingTop - lineHeight, anchor.right, anchor.bottom);
			}
			else if (align == A_BOTTOM_RIGHT)
			{
				textX = anchor.right - paddingRight - width;
				textY = anchor.top + paddingTop + lineHeight - baseline;
				bounds.set(anchor.right - paddingRight - paddingLeft - width, anchor.top, anchor.right, anchor.top + paddingTop + paddingBottom + lineHeight);
			}
		}
		// 长的不够时，以气泡为准
		if (align == A_TOP_LEFT || align == A_BOTTOM_RIGHT)
		{
			// Top-pinned boxes shorter than the nine-patch image are stretched down to the image
			// height, and the text moves down by half the added height. For example, a 40-high box
			// with a 60-high image becomes 60 high with the text 10 lower.
			if (bounds.height() < background.getHeight())
			{
				float offy = (background.getHeight() - bounds.height());
				bounds.set(bounds.left, bounds.top, bounds.right, bounds.top + background.getHeight());
				textY += offy / 2;
			}
		}
		else
		{
			// Bottom-pinned boxes grow upward instead, and the text moves up by half the
			// difference.
			if (bounds.height() < background.getHeight())
			{
				float offy = (background.getHeight() - bounds.height());
				textY -= offy / 2;
				bounds.set(bounds.left, bounds.bottom - background.getHeight(), bounds.right, bounds.bottom);
			}
		}
		
		visible = true;
		// 箭头
		 if (align == A_TOP_LEFT)
		{
			// The tail is placed 2 * scale inside the old left edge, and then the box and text
			// shift right by the tail width. The tail therefore sits left of the box, overlaps it
			// by 2 * scale, and starts 20 * scale below the box top.
			tailX = (int) (bounds.left + 2 * ScreenLayout.scale);
			bounds.left += tailBitmap.getWidth();
			bounds.right += tailBitmap.getWidth();
			tailY = (int) (bounds.top + 20 * ScreenLayout.scale);
			textX += tailBitmap.getWidth();
		}
		else if (align == A_BOTTOM_LEFT)
		{
			tailX = (int) (bounds.left + 2 * ScreenLayout.scale);
			bounds.left += tailBitmap.getWidth();
			bounds.right += tailBitmap.getWidth();
			// For bottom-pinned boxes, the tail's bottom edge ends 20 * scale above the box
			// bottom.
			tailY = (int) (bounds.bottom - 20 * ScreenLayout.scale - tailBitmap.getHeight());
			textX += tailBitmap.getWidth();
		}
		else if (align == A_TOP_RIGHT)
		{
			// Mirror case: the box and text shift left by the tail width, and the tail juts out
			// past the box's right side, overlapping it by 2 * scale.
			tailX = (int) (bounds.right - tailBitmap.getWidth() - 2 * ScreenLayout.scale);
			bounds.left -= tailBitmap.getWidth();
			bounds.right -= tailBitmap.getWidth();
			tailY = (int) (bounds.bottom - 20 * ScreenLayout.scale - tailBitmap.getHeight());
			textX -= tailBitmap.getWidth();
		}
		else
		{
			// Any other alignment value, including A_BOTTOM_RIGHT, takes the top-pinned right-side
			// tail.
			tailX = (int) (bounds.right - tailBitmap.getWidth() - 2 * ScreenLayout.scale);
			bounds.left -= tailBitmap.getWidth();
			bounds.right -= tailBitmap.getWidth();
			tailY = (int) (bounds.top + 20 * ScreenLayout.scale);
			textX -= tailBitmap.getWidth();
		}	
	}
}

/*
 * Canvas-drawn button with an optional nine-patch background, normal, pressed and disabled images,
 * optional shadowed text and a glow while pressed. onTouchEvent runs a small state machine. A down
 * inside the hit area either fires at once when the button is clickable or marks it pressed. Moves
 * swap between the pressed and normal images, and an up inside the hit or glow area fires the
 * listener. recycle frees all of its bitmaps.
 */
package com.mellario.cac.gangwu.game.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;

public final class ImageTextButton
{
	/**
	 * 按钮绘图的布局
	 */
	public enum Layout
	{
		IMGU_TXTD,	// 图片在上，文字在下
		IMGD_TXTU,	// 图片在下，文字在上
		IMGL_TXTR,	// 图片在左，文字在右
		IMGR_TXTL,	// 图片在右，文字在左
		CENTER		// 居中排列
	}

	private RectF bounds;
	private RectF baseRect;
	// 这个是扣掉padding后的文字图片内容填充区域
	private RectF innerRect;
	// 这个是填充区域内计算出的图片绘画区域
	private RectF imageRect;
	// 这个是填充区域内计算出的文字绘画区域
	private RectF textRect;
	private Rect srcRect;
	/**
	 * Touch target. It starts as the constructor rectangle and is replaced by setHitArea or
	 * loadImages.
	 */
	private RectF hitRect;
	
	private boolean visible;
	/**
	 * When false, the button shows its disabled image (if it has one) and refuses to become
	 * pressed.
	 */
	private boolean selected;
	/**
	 * Clickable buttons fire on touch down instead of waiting for the release.
	 */
	private boolean clickable;
	/**
	 * Whether the current gesture is inside the hit or glow area; the glow needs this and pressed.
	 */
	private boolean touchInside;
	private boolean pressed;
	
	private Layout layout;
	private int padding;
	private float innerWidth;
	private float innerHeight;
	private float textSize = 24;
	private String text;
	private Paint normalPaint;
	private Paint disabledPaint;
	
	private NinePatch bgPatch;
	private NinePatch bgPatchCopy;
	private Bitmap bgBitmap;
	private Bitmap bgBitmapCopy;
	private Bitmap normalImage;
	private Bitmap pressedImage;
	private Bitmap disabledImage;
	private Bitmap currentImage;
	
	/**
	 * Shared by all buttons, and each constructor reapplies its yellow 4-px stroke style.
	 */
	private static Paint	strokePaint		= new Paint();
	
	private Bitmap glowBitmap;
	private RectF glowRect;
	
	private ButtonClickListener listener;
	
	public ImageTextButton(Resources resources, int normalResId, int pressedResId, int disabledResId, RectF r, Layout l)
	{
		this.bounds = new RectF();
		this.baseRect = new RectF();
		this.innerRect = new RectF();
		this.imageRect = new RectF();
		this.textRect = new RectF();
		this.srcRect =  new Rect();
		this.hitRect = new RectF();
		
		this.visible = true;
		this.selected = true;
		this.clickable = false;
		this.touchInside = false;
		this.pressed = false;
		
		text = null;
		
		glowRect = new RectF();
		
		layout = l;
		
		// Padding is zero at any scale, so innerRect equals the given rectangle.
		padding = (int) (0 * ScreenLayout.scale);
		baseRect.set(r);

		innerRect.set(r.left + padding, r.top + padding, r.right - padding, r.bottom - padding);
		
		hitRect.set(baseRect);
		bounds.set(baseRect);
		
		innerWidth = innerRect.right - innerRect.left;
		innerHeight = innerRect.bottom - innerRect.top;
		
		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setColor(Color.BLACK);
		normalPaint.setTextSize(textSize * ScreenLayout.scale);
	    disabledPaint = new Paint();
	    disabledPaint.setColor(Color.DKGRAY);
		
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(4);
		strokePaint.setColor(Color.YELLOW);
		
		glowBitmap = BitmapFactory.decodeResource(resources, R.drawable.button_light);
		// 光晕图居中于按钮
		float offx = (glowBitmap.getWidth() - baseRect.width()) / 2;
		float offy = (glowBitmap.getHeight() - baseRect.height()) / 2;
		float left = baseRect.left - offx;
		float top = baseRect.top - offy;
		glowRect.left = left;
		glowRect.top = top;
		glowRect.right = left + glowBitmap.getWidth();
		glowRect.bottom = top + glowBitmap.getHeight();
		
		// A resource id of zero or less means no image for that state.
		if (normalResId > 0)
		{
			normalImage = BitmapFactory.decodeResource(resources, normalResId);
		}
		if (pressedResId > 0)
		{
			pressedImage = BitmapFactory.decodeResource(resources, pressedResId);
		}
		if (disabledResId > 0)
		{
			disabledImage = BitmapFactory.decodeResource(resources, disabledResId);
		}
		currentImage = normalImage;
		
		// Only CENTER lays out the image and text here; a null layout falls back to CENTER.
		if (layout == Layout.IMGU_TXTD 
				|| layout == Layout.IMGD_TXTU
				|| layout == Layout.IMGL_TXTR
				|| layout == Layout.IMGR_TXTL)
		{
		}
		else if (layout == Layout.CENTER)
		{
			layoutText();
		}
		else
		{
			layout = Layout.CENTER;
			layoutText();
		}
	}
	
	private void layoutText()
	{
		if (currentImage != null)
		{
			// The image stretches to fill the whole inner rectangle.
			imageRect.set(innerRect);
			srcRect.set(0, 0, currentImage.getWidth(), currentImage.getHeight());
		}
		int textWidth = 0, textHeight = 0, offsetY = 0;
		if (text != null)
		{
			FontMetrics fontMetrics = normalPaint.getFontMetrics();
			textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
			textWidth = (int) normalPaint.measureText(text);
			offsetY = (int) fontMetrics.top;
		}
		
		if (text != null)
		{
			// textRect.top is a baseline, not a top edge: subtracting the negative fontMetrics.top
			// moves the centred box down by the ascent. With innerHeight 60, a text height of 30
			// and a top of -24, the baseline lands 39 below innerRect.top.
			textRect.set(innerRect.left + (innerWidth - textWidth) / 2, innerRect.top + (innerHeight - textHeight) / 2 - offsetY, innerRect.left + (innerWidth + textWidth) / 2, innerRect.top + (innerHeight + textHeight) / 2 - offsetY);
		}
	}

	public final void loadImages(Resources resources, int normalResId, int pressedResId, RectF rect) 
	{
		// Two separate decodes of the same background give independent nine-patches. The copy is
		// drawn a second time over the first while the button is pressed.
		bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.game_top_btn_bg);
		bgPatch = new NinePatch(bgBitmap, bgBitmap.getNinePatchChunk(), null);
		
		bgBitmapCopy = BitmapFactory.decodeResource(resources, R.drawable.game_top_btn_bg);
		bgPatchCopy = new NinePatch(bgBitmapCopy, bgBitmapCopy.getNinePatchChunk(), null);
		
		// The drawn bounds and the hit area both switch to rect, while innerRect, imageRect and
		// glowRect keep the constructor's geometry.
		bounds = new RectF();
		bounds.set(rect);
		
		// clickable rect
		hitRect.set(rect);
	}
	
	public final void draw(Canvas canvas)
	{
		if (!visible)
		{
			return;
		}
		try 
		{
			// Layer order is background, extra background while pressed, image, glow while pressed
			// and touched inside, then text.
			canvas.save();
			if (bgPatch != null)
			{
				bgPatch.draw(canvas, bounds);
			}
			if (pressed)
			{
				if (bgPatchCopy != null)
				{
					bgPatchCopy.draw(canvas, bounds);
				}
			}
			
			if (currentImage != null)
			{
				canvas.drawBitmap(currentImage, null, imageRect, null);
			}
			
			if (touchInside && pressed)
			{
				canvas.drawBitmap(glowBitmap, glowRect.left, glowRect.top, null);
			}
			
			if (text != null)
			{
				// The text is drawn white one pixel lower and then black, leaving a light shadow
				// beneath it.
				normalPaint.setColor(Color.WHITE);
				canvas.drawText(text, textRect.left, textRect.top + 1, normalPaint);
				
				normalPaint.setColor(Color.BLACK);
				canvas.drawText(text, textRect.left, textRect.top, normalPaint);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			canvas.restore();
		}
	}
	
	public final void drawBorder(Canvas canvas, Paint strokePaint)
	{
		// Outline with a 6-px margin, matching getExpandedBounds.
		canvas.drawRect(bounds.left - 6, bounds.top - 6, bounds.right + 6, bounds.bottom + 6, strokePaint);
	}
	
	public final void drawFocus(Canvas canvas)
	{
		// Uses the shared static stroke paint with a 4-px margin.
		canvas.drawRect(bounds.left - 4, bounds.top - 4, bounds.right + 4, bounds.bottom + 4, strokePaint);
	}
	
	public final void setHitArea(RectF hitArea)
	{
		hitRect.set(hitArea);
	}
	
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public final void setListener(ButtonClickListener l)
	{
		listener = l;
	}
	
	public final void setSelected(boolean selected)
	{
		this.selected = selected;
		// Deselecting keeps the current image when there is no disabled image.
		if (this.selected)
		{
			currentImage = normalImage;
		}
		else if (disabledImage != null)
		{
			currentImage = disabledImage;
		}
	}
	
	public final boolean isVisible()
	{
		return visible;
	}
	
	public final boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
	    float y = event.getY();
		boolean inTextRect = hitRect.contains(x, y);
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			touchInside = inTextRect;
			// 可直接点击时按下即触发
			if (inTextRect && visible && clickable)
			{
				// pressed is not set here, so the matching up event does not fire a second click.
				if (listener != null)
	        	{
	        		listener.onClick(this);
	        	}
	        	return true;
			}
			else if (visible && selected && inTextRect)
			{
				// A visible, selected button becomes pressed here, and the click waits for the up
				// event.
				pressed = true;
				if (pressedImage != null)
				{
					currentImage = pressedImage;
				}
				return true;
			}
		} 
	    else if (event.getAction() == MotionEvent.ACTION_UP) 
	    {
	    	// A release counts as inside when it lands in either the hit area or the glow area.
	    	if (inTextRect || glowRect.contains(x, y))
        	{
        		inTextRect = true;
        	}
        	else
        	{
        		inTextRect = false;
        	}
	    	touchInside = false;
	    	if (visible && pressed)
			{
				// Any release of a pressed button clears pressed and restores the normal image,
				// even when it ends outside and no click fires.
				pressed = false;
				currentImage = normalImage;
				if (inTextRect)
				{
					if (listener != null)
		        	{
						// 执行按钮的操作
		        		listener.onClick(this);
		        	}
				}
				return true;
			}
	    } 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			// Dragging out of both areas turns the glow off and shows the normal image; dragging
			// back in restores the pressed image.
			if (inTextRect || glowRect.contains(x, y))
        	{
        		touchInside = true;
        	}
        	else
        	{
        		touchInside = false;
        	}
			if (pressed)
			{
				if (!touchInside)
				{
					if (currentImage != normalImage)
					{
						currentImage = normalImage;
					}
				}
				else
				{
					if (currentImage != pressedImage)
					{
						currentImage = pressedImage;
					}
				}
			}
		}
		// Moves, unhandled downs and ups without an earlier press all return false.
		return false;
	}
	
	public final void reset()
	{
		// Clears the gesture state but leaves selected and visible as they are.
		currentImage = normalImage;
		touchInside = false;
		pressed = false;
	}
	
	public final void recycle()
	{
		// Recycles all six decoded bitmaps, but only the three state images have their references
		// cleared.
		if (normalImage != null)
		{
			normalImage.recycle();
		}
		normalImage = null;
		
		if (pressedImage != null)
		{
			pressedImage.recycle();
		}
		pressedImage = null;
		
		if (disabledImage != null)
		{
			disabledImage.recycle();
		}
		disabledImage = null;
		
		if (bgBitmap != null)
		{
			bgBitmap.recycle();
		}
		if (bgBitmapCopy != null)
		{
			bgBitmapCopy.recycle();
		}
		
		if (glowBitmap != null)
		{
			glowBitmap.recycle();
		}
	}
	
	public final RectF getExpandedBounds()
	{
		// Same 6-px margin as drawBorder.
		return new RectF(bounds.left - 6, bounds.top - 6, bounds.right + 6, bounds.bottom + 6);
	}
	
	public final void setClickable(boolean clickable)
	{
		this.clickable = clickable;
	}
}

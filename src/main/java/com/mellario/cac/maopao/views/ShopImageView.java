/*
 * View that repeats its background bitmap left to right at intrinsic size across the view width
 * and clips the last copy; it draws nothing else. The background must be a BitmapDrawable or the
 * cast throws.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ShopImageView extends View {
	
	public ShopImageView(Context context) {
		super(context);
	}
	
	public ShopImageView(Context context, AttributeSet attrs, int theme) {
		super(context, attrs);
	}

	public ShopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		int width = getWidth();
		
		Paint paint = new Paint();
		BitmapDrawable drawable = (BitmapDrawable) getBackground();
		
		Bitmap bitmap = drawable.getBitmap();
		
		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		
		// The view gets xcount whole copies plus a remain-wide slice from the image's left edge;
		// for example, width 250 with a 100px image gives two copies and a 50px slice.
		int xcount = width / imageWidth;
		int remain = width % imageWidth;
		
		Rect dst = new Rect();
		dst.top = 0;
		dst.bottom = imageHeight;
		
		for (int i = 0; i < xcount; i++) {
			Rect src = new Rect();
			
			src.left = 0;
			src.top = 0;
			src.right = src.left + imageWidth;
			src.bottom = src.top + imageHeight;
			
			dst.left = i * imageWidth;
			dst.right = dst.left + imageWidth;
			
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		
		if (remain != 0) {
			Rect src = new Rect();
			
			src.left = 0;
			src.top = 0;
			src.right = src.left + remain;
			src.bottom = src.top + imageHeight;
			
			// The slice continues from the last full copy's right edge. When xcount is 0,
			// dst.right is still 0 from new Rect(), so the slice starts at x 0.
			dst.left = dst.right;
			dst.right = dst.left + remain;
			
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}
}

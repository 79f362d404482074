/*
 * View that reads an integer degree attribute from XML and rotates the canvas by it around the
 * current origin before the default view drawing, then restores the canvas.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mellario.cac.maopao.StyleableAttrs;

public class RotateView extends View {
	private int degree = 0;

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attributes) {
		super(context, attributes);

		TypedArray array = context.obtainStyledAttributes(attributes,
				StyleableAttrs.degreeAttrs);
		// Index 0 is the first attribute in degreeAttrs, and 0 is the default when it is unset.
		degree = array.getInt(0, 0); // 0即attributes下标
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();

		if (degree != 0) {
			canvas.rotate(degree);
		}
		super.onDraw(canvas);

		// Pairs with the save above so the rotation does not carry over into later drawing on the
		// same canvas.
		canvas.restore();
	}
}

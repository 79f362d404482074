/*
 * Decodes the player portrait, info box, arrow and chat box images. When ScreenLayout.scale is not
 * 1, the portrait backgrounds are resized to the first corner button and the three portraits to
 * the first side button, and their unscaled sources are recycled. The remaining images keep their
 * resource size. BubbleView uses chatBoxLeft and chatBoxRight as nine-patch sources, and release
 * recycles everything.
 */
package com.mellario.cac.gangwu.game.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;

public final class PortraitBitmaps {
	/**
	 * portraitBg and portraitBgRed take cornerButtons[0]'s size; portraitMale, portraitFemale and
	 * portraitNobody take sideButtons[0]'s.
	 */
	public Bitmap portraitBg;
	public Bitmap portraitMale;
	public Bitmap portraitFemale;
	public Bitmap portraitNobody;

	public Bitmap personInfoBox;

	public Bitmap arrowLeft;
	public Bitmap arrowRight;
	public Bitmap arrowUp;
	public Bitmap arrowDown;
	public Bitmap chatBoxRight;
	public Bitmap chatBoxLeft;
	
	// 红场头像背景图
	public Bitmap portraitBgRed;

	public PortraitBitmaps(Resources res) {
		Bitmap male = BitmapFactory.decodeResource(res,
				R.drawable.portrait_male1);
		Bitmap female = BitmapFactory.decodeResource(res,
				R.drawable.portrait_female1);
		Bitmap portraitbg = BitmapFactory.decodeResource(res,
				R.drawable.portrait_bg);
		Bitmap nobody = BitmapFactory.decodeResource(res,
				R.drawable.portrait_nobody);
		
		Bitmap portraitbgred = BitmapFactory.decodeResource(res, R.drawable.portrait_bg_red);
		
		// Only a scale of exactly 1 keeps the decoded bitmaps. Any other value builds scaled
		// copies, which needs ScreenLayout's rectangles to be computed already.
		if (ScreenLayout.scale != 1.0f) {
			RectF r = ScreenLayout.cornerButtons[0];
			portraitBg = Bitmap.createScaledBitmap(portraitbg, (int) r.width(),
					(int) r.height(), false);
			
			portraitBgRed = Bitmap.createScaledBitmap(portraitbgred, (int) r.width(), (int)r.height(), false);
			
			r = ScreenLayout.sideButtons[0];
			portraitMale = Bitmap.createScaledBitmap(male, (int) r.width(),
					(int) r.height(), false);
			portraitFemale = Bitmap.createScaledBitmap(female,
					(int) r.width(), (int) r.height(), false);
			portraitNobody = Bitmap.createScaledBitmap(nobody,
					(int) r.width(), (int) r.height(), false);
			// The originals are recycled right after copying, since only the scaled copies are
			// kept.
			portraitbg.recycle();
			male.recycle();
			female.recycle();
			nobody.recycle();
			portraitbgred.recycle();
		} else {
			portraitBg = portraitbg;
			portraitMale = male;
			portraitFemale = female;
			portraitNobody = nobody;
			portraitBgRed = portraitbgred;
		}
		personInfoBox = BitmapFactory.decodeResource(res,
				R.drawable.person_info_box_bg);

		arrowLeft = BitmapFactory.decodeResource(res, R.drawable.arrow_left);
		arrowUp = BitmapFactory.decodeResource(res, R.drawable.arrow_up);
		arrowRight = BitmapFactory.decodeResource(res, R.drawable.arrow_right);
		arrowDown = BitmapFactory.decodeResource(res, R.drawable.arrow_down);
		// Decoded without scaling; BubbleView wraps these in a NinePatch using each bitmap's own
		// chunk.
		chatBoxLeft = BitmapFactory.decodeResource(res,
				R.drawable.chat_box_bg_left);
		chatBoxRight = BitmapFactory.decodeResource(res,
				R.drawable.chat_box_bg_right);

	}

	/**
	 * Recycles every image; the instance must not be drawn from afterwards.
	 */
	public final void release() {
		// Null entries are skipped, so fields that were never set do not stop the loop.
		Bitmap[] all = { portraitBg, portraitMale, portraitFemale, portraitNobody, personInfoBox,
				arrowLeft, arrowRight, arrowUp, arrowDown, chatBoxRight, chatBoxLeft, portraitBgRed };
		for (Bitmap bitmap : all) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
		portraitBg = null;
		portraitMale = null;
		portraitFemale = null;
		portraitNobody = null;
		personInfoBox = null;
		arrowLeft = null;
		arrowRight = null;
		arrowUp = null;
		arrowDown = null;
		chatBoxRight = null;
		chatBoxLeft = null;
		portraitBgRed = null;
	}
}

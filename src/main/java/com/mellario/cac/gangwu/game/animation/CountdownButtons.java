/*
 * Draws two image buttons and handles their touches: a ready button showing a two-digit countdown,
 * and a switch-table button. Presses are reported to the game through the shared handler.
 * setReadyVisible starts a one-second Timer task, CountdownTick, which lowers the countdown field
 * and picks the digit images that draw reads. A finished countdown or a confirmed press sends a
 * message to the handler. onTouchEvent tracks press, drag and release against each button's bounds
 * and swaps between normal and pressed images. release frees the button images and stops the
 * timer, so it must come last.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;
import com.mellario.cac.maopao.common.service.SoundService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 游戏准备按钮，换桌按钮
 */
public final class CountdownButtons extends BaseView {
	private boolean readyVisible;
	private boolean switchVisible;
	private boolean readyPressed;
	private boolean switchPressed;

	/**
	 * Hit and draw rectangles. Their size comes from the normal images, and the pressed images are
	 * drawn at the same top-left corner.
	 */
	private RectF readyBounds = new RectF();
	private RectF switchBounds = new RectF();

	private Context context;

	Handler handler;

	private Bitmap readyNormal;
	private Bitmap readyPressedImage;
	private Bitmap switchNormal;
	private Bitmap switchPressedImage;
	/**
	 * The images draw shows right now. Null hides a button even when it is marked visible.
	 */
	private Bitmap readyImage = null;
	private Bitmap switchImage = null;
	private Bitmap[] digitBitmaps; // 数字图片, 显示备战时间使用
	private float digitX;
	private float digitY;

	private Timer timer;
	TimerTask countdownTask;

	/**
	 * countdown holds the seconds left. tensDigit and onesDigit are indices into digitBitmaps, one
	 * below each shown digit, with 0 mapped to index 9. The timer thread writes them and draw
	 * reads them.
	 */
	int countdown;
	int tensDigit;
	int onesDigit;

	public CountdownButtons(Context context, Handler handler, TableBitmaps gameSession) {
		this.context = context;
		this.handler = handler;
		this.digitBitmaps = gameSession.levelNumbers;

		Resources res = context.getResources();
		Bitmap recadyn = BitmapFactory.decodeResource(res, R.drawable.ready_normal);
		Bitmap readyp = BitmapFactory.decodeResource(res, R.drawable.ready_pressed);
		Bitmap switchn = BitmapFactory.decodeResource(res, R.drawable.switch_table_normal);
		Bitmap switchp = BitmapFactory.decodeResource(res, R.drawable.switch_table_pressed);

		// At scale 1 the decoded images are used as they are. Otherwise each one is resized and
		// the unscaled original is recycled; for example, 100×40 at scale 1.5 becomes 150×60.
		if (ScreenLayout.scale == 1.0F) {
			this.readyNormal = recadyn;
			this.readyPressedImage = readyp;
			this.switchNormal = switchn;
			this.switchPressedImage = switchp;
		} else {
			float scale = ScreenLayout.scale;
			this.readyNormal = Bitmap.createScaledBitmap(recadyn, (int) (scale * (float) recadyn.getWidth()),
					(int) (scale * (float) recadyn.getHeight()), false);
			recadyn.recycle();
			this.readyPressedImage = Bitmap.createScaledBitmap(readyp, (int) (scale * (float) readyp.getWidth()),
					(int) (scale * (float) readyp.getHeight()), false);
			readyp.recycle();
			this.switchNormal = Bitmap.createScaledBitmap(switchn, (int) (scale * (float) switchn.getWidth()),
					(int) (scale * (float) switchn.getHeight()), false);
			switchn.recycle();
			this.switchPressedImage = Bitmap.createScaledBitmap(switchp, (int) (scale * (float) switchp.getWidth()),
					(int) (scale * (float) switchp.getHeight()), false);
			switchp.recycle();
		}

		// Each button's top-left corner comes from ScreenLayout and its size from its normal
		// image.
		this.readyBounds.set(ScreenLayout.xOffsetB, ScreenLayout.yOffsetB, ScreenLayout.xOffsetB
				+ this.readyNormal.getWidth(), ScreenLayout.yOffsetB + this.readyNormal.getHeight());
		this.switchBounds.set(ScreenLayout.xOffsetA, ScreenLayout.yOffsetA, ScreenLayout.xOffsetA
				+ this.switchNormal.getWidth(), ScreenLayout.yOffsetA + this.switchNormal.getHeight());

		// Centres two digit images side by side in the ready button. With a button 150 wide and
		// digits 20 wide, digitX is left + (150 - 40) / 2 = left + 55. Every digit is laid out
		// with the width and height of digitBitmaps[0].
		this.digitX = this.readyBounds.left
				+ (this.readyBounds.width() - 2F * (float) this.digitBitmaps[0].getWidth()) / 2F;
		this.digitY = this.readyBounds.top + (this.readyBounds.height() - (float) this.digitBitmaps[0].getHeight())
				/ 2F;

		// One Timer thread serves every countdown this object starts; release cancels it.
		this.timer = new Timer();
	}

	/**
	 * Recycles only the four button images; digitBitmaps comes from TableBitmaps and is left
	 * alone. After this the timer is null, so setReadyVisible(true) must not follow.
	 */
	public final synchronized void release() {
		this.context = null;
		this.handler = null;
		this.readyNormal.recycle();
		this.readyNormal = null;
		this.readyPressedImage.recycle();
		this.readyPressedImage = null;
		this.switchNormal.recycle();
		this.switchNormal = null;
		this.switchPressedImage.recycle();
		this.switchPressedImage = null;
		if (this.countdownTask != null) {
			this.countdownTask.cancel();
			this.countdownTask = null;
		}
		this.timer.cancel();
		this.timer = null;
	}

	public final synchronized void draw(Canvas canvas) {
		if (this.readyVisible && this.readyImage != null) {
			canvas.drawBitmap(this.readyImage, this.readyBounds.left, this.readyBounds.top, null);
			Bitmap tensDigit = this.digitBitmaps[this.tensDigit];
			canvas.drawBitmap(tensDigit, this.digitX, this.digitY, null);
			// The ones digit sits one digit width to the right of the tens digit.
			Bitmap onesDigit = this.digitBitmaps[this.onesDigit];
			canvas.drawBitmap(onesDigit, this.digitX + (float) this.digitBitmaps[0].getWidth(), this.digitY, null);
		}
		if (this.switchVisible && this.switchImage != null) {
			canvas.drawBitmap(this.switchImage, this.switchBounds.left, this.switchBounds.top, null);
		}
	}

	public final void setReadyVisible(boolean visible) {
		if (visible) { // 显示Ready按钮
			// Showing the button restarts the countdown at 30 with digit indices 2 and 9, which
			// show 3 and 0. It then ticks once a second after a one-second delay. Hiding the
			// button cancels the tick.
			this.readyImage = this.readyNormal;
			this.tensDigit = 2;
			this.onesDigit = 9;
			this.countdown = 30;
			this.countdownTask = new CountdownTick(this);
			this.timer.schedule(this.countdownTask, 1000L, 1000L);
		} else {
			this.readyImage = null;
			if (this.countdownTask != null) {
				this.countdownTask.cancel();
				this.countdownTask = null;
			}
		}
		this.readyVisible = visible;
	}

	/**
	 * The ready button is checked first, and if it consumes the event the switch button never sees
	 * it. Returns false when neither button claims the event, so the caller can pass it on.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		if (readyVisible) {
			boolean touched = readyBounds.contains(event.getX(), event.getY());
			boolean subbed = false;
			int actionid = event.getAction();
			// A press only starts on a down event inside the button. Later move and up events are
			// handled only while that press is active, even outside the bounds.
			if (actionid == MotionEvent.ACTION_DOWN) {
				if (touched) {
					readyImage = readyPressedImage;
					readyPressed = true;
					subbed = true;
				}
			} else if (actionid == MotionEvent.ACTION_MOVE) {
				if (readyPressed) {
					// Dragging out of the button shows the normal image and dragging back shows
					// the pressed one, without ending the press.
					Bitmap image = !touched ? readyNormal : readyPressedImage;
					readyImage = image;
					subbed = true;
				}
			} else if (actionid == MotionEvent.ACTION_UP) {
				if (readyPressed) {
					readyPressed = false;
					readyImage = readyNormal;
					// Releasing inside confirms the press: a sound plays, message 25 goes to the
					// handler, and the button hides, which also cancels the countdown. Releasing
					// outside only restores the normal image.
					if (touched) {
						SoundService.getInstance().playSound(context, "100001.ogg", true);
						handler.sendEmptyMessage(25);
						setReadyVisible(false);
					}
					subbed = true;
				}
			}
			if (subbed) {
				return true;
			}
		}
		if (switchVisible) {
			boolean touched = switchBounds.contains(event.getX(), event.getY());
			boolean subbed = false;
			int actionid = event.getAction();

			if (actionid == MotionEvent.ACTION_DOWN) {
				if (touched) {
					switchImage = switchPressedImage;
					switchPressed = true;
					subbed = true;
				}
			} else if (actionid == MotionEvent.ACTION_MOVE) {
				if (switchPressed) {
					Bitmap image = !touched ? switchNormal : switchPressedImage;
					switchImage = image;
					subbed = true;
				}
			} else if (actionid == MotionEvent.ACTION_UP) {
				if (switchPressed) {
					switchPressed = false;
					switchImage = switchNormal;
					// Releasing inside sends message 26 and hides the button. switchImage stays
					// set, but draw skips it because switchVisible is false.
					if (touched) {
						handler.sendEmptyMessage(26);
						switchVisible = false;
					}
					subbed = true;
				}
			}
			if (subbed) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike setReadyVisible, this has no timer to start or stop.
	 */
	public final void setSwitchVisible(boolean visible) {
		if (visible) {
			this.switchImage = this.switchNormal;
		} else {
			this.switchImage = null;
		}
		this.switchVisible = visible;
	}
}

/*
 * Draws and animates a money overlay for the game table: two nine-patch boxes showing coins and
 * score, per-seat bet badges, chip sprites that fly from seats into up to three central piles, and
 * an end-of-round sequence in which losers' chips fly to the winner and money bubbles rise.
 * Callers add seat chips with addSeatBet and addSeatChips; settleChips then sends every seat
 * sprite to the piles, and when the last one lands endListener adds pendingCoins to coins.
 * startRoundAnimation builds chipGrid and chains delayed runnables on handler that show, move and
 * gather chips before calling resetRound. resetRound starts the bubbles, and the winner's bubble
 * ends the round and calls listener.onComplete. draw() renders all of this every frame, and active
 * turns the settlement layer on and off.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.mellario.cac.gangwu.game.GangWuGameTable;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;
import com.mellario.cac.gangwu.game.widget.AnimatedDrawable;
import com.mellario.cac.gangwu.game.widget.FlyingChip;
import com.mellario.cac.gangwu.game.widget.FlyingImage;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.settings.GameSettings;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public final class BidPanel extends BaseView {
	private TableBitmaps resources;
	private Context context;
	/**
	 * Every timed step of the settlement sequence is posted here, so these runnables change
	 * chipGrid, loserChips and moneyBubbles while draw() may be reading them.
	 */
	Handler handler;

	private NinePatch ninePatch;

	// 进度&积分框相关
	private RectF coinsBox = new RectF(); // 进度框
	long coins = 0; // 金币数目
	private String coinsText; // 金币显示字符串的
	private float coinsTextX, coinsTextY; // 绘制积分相关参数

	private RectF scoreBox = new RectF(); // 面板框
	private long score = 0; // 筹码数目
	private String scoreText; // 筹码显示字符串
	private float scoreTextX, scoreTextY; // 筹码显示容信息

	/**
	 * 0 means the full number fits, 1 means it is shown abbreviated with formatAmount, and 2 means
	 * the user toggled to the full number and the box is widened to fit it.
	 */
	private int coinsStyle = 0;
	private RectF coinsButtonRect = new RectF();
	private RectF scoreButtonRect = new RectF();
	private int scoreStyle = 0;

	Callback listener;

	private PaintFlagsDrawFilter drawFilter;
	/**
	 * setScoreStyle writes coinsBmp and setCoinsStyle writes scoreBmp; draw() paints scoreBmp into
	 * coinsButtonRect and coinsBmp into scoreButtonRect, so each arrow ends up beside its own box.
	 */
	private Bitmap coinsBmp, scoreBmp;
	private Paint paint;
	/**
	 * settleChips reads this to pick the first pile for a round and increments it afterwards;
	 * addFlyingChips sets it to 1 and reset() sets it back to 0.
	 */
	private int roundIndex = 0; // 结算轮次
	/**
	 * One list per seat, indexed by seat position 0 to 3, holding chips that are still parked at
	 * that seat until settleChips moves them.
	 */
	ArrayList<FlyingImage>[] seatSprites = new ArrayList[4]; // 座位的飞行精灵表
	List<FlyingImage> flyingSprites = new ArrayList<FlyingImage>(); // 飞行精灵表
	/**
	 * Three piles, matching ScreenLayout.pointsA[0..2], and each count raises the next chip's
	 * target by shadowOffset.
	 */
	private int[] seatCounts; // 每个筹码堆上的筹码数
	ScoreBadge[] seatViews; // 座位的下注框
	Bitmap[] moneyBmps; // 每个座位上要显示的金额
	AnimatedDrawable[] moneyBubbles; // 金额气泡管理器

	/**
	 * When set, settleChips sends all chips of one seat to the same spot and grows the pile once
	 * per seat instead of once per chip; setScore clears it.
	 */
	private boolean chipsQueued = false; // 打赏
	int pendingCoins = 0; // 结算后待加入的金额

	/**
	 * settleChips attaches this only to the last sprite it moves, so the credit and the transfer
	 * below run once per settlement.
	 */
	Animation.AnimationListener endListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			// pendingCoins is the total computed by settleChips, and it is credited only now that
			// the chips have landed.
			coins += pendingCoins;
			refreshCoins();
			// Seat sprites become pile sprites, so from here on they are drawn through
			// flyingSprites and the next settlement does not move them again.
			for (int i = 0; i < seatSprites.length; i++) {
				for (FlyingImage sprite : seatSprites[i]) {
					flyingSprites.add(sprite);
				}
				seatSprites[i].clear();
			}
		}
	};

	// 游戏结束动画相关
	Random random; // 正在结算时，飞行筹码生成用
	/**
	 * Seat position 0 to 3 of the winner; it indexes ScreenLayout.cornerButtons and sideButtons
	 * and chooses the fly point mapping.
	 */
	int winnerIndex; // Winner
	private int winnerAmount;
	/**
	 * Three buckets, one for each loser fly point; the gather step reads the first chip of each
	 * bucket to move the whole bucket together. It is synchronized with draw().
	 */
	Vector<FlyingChip>[] loserChips; // LoserChips=剩余的筹码
	private int[] loserPos, loserAmounts; // loserPos=LoserPos
	private RectF effectRect = new RectF(); // 赢家光效区域
	/**
	 * Increments on every draw while active, and draw() uses frameIndex % 8 to pick the win-light
	 * frame.
	 */
	private int frameIndex = 0; // 当前光效帧

	/**
	 * First index is the loser, second is the chip within that loser's pile; it is set to null
	 * once the chips have been handed over for gathering.
	 */
	FlyingChip[][] chipGrid; // 输家的筹码矩阵
	/**
	 * Gates the whole settlement layer in draw(); the winner's bubble listener clears it when its
	 * animation ends.
	 */
	boolean active = false; // 结算动画是否在播放

	public BidPanel(Context context, TableBitmaps resources,
			Handler handler) {
		// random jitters chip start positions and staggers the flight delay of each loser.
		random = new Random();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(ScreenLayout.iconPadX);
		this.handler = handler;
		this.resources = resources;
		this.context = context;
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// One nine-patch is built from totalCoinBg and stretched over both the coins box and the
		// score box.
		ninePatch = new NinePatch(this.resources.totalCoinBg,
				this.resources.totalCoinBg.getNinePatchChunk(), null);

		seatViews = new ScoreBadge[4];
		for (int i = 0; i < seatSprites.length; i++) {
			seatSprites[i] = new ArrayList<FlyingImage>();
		}
		// Three piles only, so pile indices in settleChips stay between 0 and 2.
		seatCounts = new int[] { 0, 0, 0 };

		frames = this.resources.winLights;
		coinsBmp = this.resources.scrollArrowLeft;
		scoreBmp = this.resources.scrollArrowRight;
		// Both calls fill coinsText, scoreText and the button rectangles, which draw() uses from
		// its first frame.
		refreshScore();
		refreshCoins();
	}

	private Bitmap[] frames;

	// 此函数永远只在输赢时执行，所以是拿来播动画用的
	private Bitmap createMoneyBitmap(boolean add, int money) {
		// Builds a bubble image: a leading glyph (numbers[10] when adding, numbers[11] otherwise)
		// followed by one glyph per decimal digit, each cell 1.5 times the intSizeA by intSizeB
		// size.
		String str = money + "";
		Bitmap[] numbers;
		if (add) {
			numbers = resources.levelNumbers;
		} else {
			numbers = resources.greenNumbers;
		}
		int intWidth = (int) (ScreenLayout.intSizeA * 1.5);
		int intHeight = (int) (ScreenLayout.intSizeB * 1.5);
		// One cell per digit plus one for the leading glyph; for example, money 250 gives 4 cells,
		// so the width is 4 * intWidth.
		Bitmap result = Bitmap.createBitmap(intWidth * (str.length() + 1),
				intHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Rect target = new Rect();
		target.set(0, 0, intWidth, intHeight);
		canvas.drawBitmap(add ? numbers[10] : numbers[11], null, target, null);
		// 画数字

		for (int i = 0; i < str.length(); i++) {
			// Digit d draws numbers[d - 1], and digit 0 draws numbers[9]; for example, "250" draws
			// indices 1, 4 and 9.
			int value = Integer.valueOf(str.substring(i, i + 1)).intValue() - 1;
			if (value < 0)
				value = 9;
			int left = intWidth * (i + 1);
			target.set(left, 0, left + intWidth, intHeight);
			canvas.drawBitmap(numbers[value], null, target, null);
		}
		return result;
	}

	private void layoutScoreText(float width) {
		Paint.FontMetrics mFontMetrics = this.paint.getFontMetrics();
		float height = mFontMetrics.bottom - mFontMetrics.top;

		// Centres the text horizontally inside scoreBox for the given measured width.
		scoreTextX = scoreBox.left + (scoreBox.width() - width) / 2f;
		// Subtracting the font's top metric turns the box's vertical centre into the baseline that
		// drawText needs.
		scoreTextY = scoreBox.top + (scoreBox.height() - height) / 2f
				- mFontMetrics.top;
		// The toggle button sits on the box's left edge; in style 2 it is pulled 3/4 of fontSizeB
		// in from the edge, otherwise its right edge sits fontSizeA in from the left.
		if (scoreStyle == 2) {
			float buttonX2 = scoreBox.left + ScreenLayout.fontSizeB * 3f
					/ 4f;
			float buttonX1 = buttonX2 - ScreenLayout.fontSizeB;
			float buttonY1 = scoreBox.top + (scoreBox.height() - ScreenLayout.fontSizeC) / 2;
			float buttonY2 = buttonY1 + ScreenLayout.fontSizeC;
			scoreButtonRect.set(buttonX1, buttonY1, buttonX2, buttonY2);
		} else {
			float buttonX2 = scoreBox.left + ScreenLayout.fontSizeA;
			float buttonX1 = buttonX2 - ScreenLayout.fontSizeB;
			float buttonY1 = scoreBox.top + (scoreBox.height() - ScreenLayout.fontSizeC) / 2;
			float buttonY2 = buttonY1 + ScreenLayout.fontSizeC;
			scoreButtonRect.set(buttonX1, buttonY1, buttonX2, buttonY2);
		}
	}

	/**
	 * Makes the money bitmap for one seat, stores it in moneyBmps[index], and puts a 2-second
	 * rise-and-fade bubble in moneyBubbles[index]; both arrays must already be allocated by
	 * resetRound.
	 */
	private void showMoneyBubble(boolean add, final int pos, int money, int index) {
		String str = "index = " + index + ",mMoneyBmp.len = " + moneyBmps.length
				+ ",money = " + money;
		Bitmap bitmap = createMoneyBitmap(add, Math.abs(money));
		moneyBmps[index] = bitmap;
		// pos is a seat index into cornerButtons, and the bubble starts bottom-aligned and
		// horizontally centred on that button.
		RectF rect = ScreenLayout.cornerButtons[pos];
		float left = rect.left + (rect.width() - bitmap.getWidth()) / 2;
		float top = rect.bottom - bitmap.getHeight();
		Rect bounds = new Rect();
		// Keeps the bubble fully on screen by clamping left to the range from 0 to screenWidth
		// minus the bitmap width.
		if (left < 0) {
			left = 0;
		} else if (left > ScreenLayout.screenWidth - bitmap.getWidth()) {
			left = ScreenLayout.screenWidth - bitmap.getWidth();
		}
		bounds.set((int) left, (int) top, (int) left + bitmap.getWidth(),
				(int) top + bitmap.getHeight());
		AnimatedDrawable bubble = new AnimatedDrawable(new BitmapDrawable(
				bitmap), bounds);
		AnimationSet set = new AnimationSet(false);
		// Rises by the button height minus the bitmap height, so the bubble ends top-aligned with
		// the button.
		Animation loopAnimation = new TranslateAnimation(0f, 0f, 0f,
				-(rect.height() - bitmap.getHeight()));
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		// Keeps full opacity for the first half, then fades linearly; for example, input 0.75
		// gives 0.5, so alpha is 0.5 at 1.5 s.
		alphaAnimation.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				float ret = 0;
				if (input < 0.5) {
					ret = 0;
				} else {
					ret = (input - 0.5f) * 2;
				}
				return ret;
			}
		});

		set.addAnimation(loopAnimation);
		set.addAnimation(alphaAnimation);
		// Only the winner's bubble carries the listener, so the round ends exactly once, when that
		// bubble finishes.
		if (add) {
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Turning active off stops draw() from painting the settlement layer before
					// the bitmaps are recycled below.
					active = false;
					// The 50 ms delay lets the cleanup run after the animation callback returns;
					// it recycles every bubble bitmap and clears both arrays before telling the
					// listener.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (moneyBmps != null) {
								for (int i = 0; i < moneyBmps.length; i++) {
									moneyBubbles[i] = null;
									if (moneyBmps[i] != null) {
										moneyBmps[i].recycle();
									}
									moneyBmps[i] = null;
								}
							}
							moneyBmps = null;
							moneyBubbles = null;
							if (listener != null) {
								listener.onComplete();
							}
						}
					}, 50);
				}
			});
		}
		// Applies to both the translate and the alpha child, so the rise and the fade share the
		// 2000 ms.
		set.setDuration(2000);
		bubble.playAnimation(set, true);
		moneyBubbles[index] = bubble;
	}

	/**
	 * Hit test with a 10 px margin on every side, using strict comparisons, so a touch exactly 10
	 * px outside does not count.
	 */
	private static boolean hitRect(RectF rect, float x, float y) {
		boolean ret = false;
		float offset = 10; // Margin
		boolean afterLeft = rect.left - offset < x;
		boolean beforeRight = rect.right + offset > x;
		boolean belowTop = rect.top - offset < y;
		boolean aboveBottom = rect.bottom + offset > y;
		if (afterLeft && beforeRight && belowTop && aboveBottom) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Same centring as layoutScoreText, but the toggle button is placed against the box's right
	 * edge.
	 */
	private void layoutCoinsText(float width) {
		Paint.FontMetrics mFontMetrics = this.paint.getFontMetrics();

		float height = mFontMetrics.bottom - mFontMetrics.top;

		coinsTextX = coinsBox.left + (coinsBox.width() - width) / 2f;
		coinsTextY = coinsBox.top + (coinsBox.height() - height) / 2f
				- mFontMetrics.top;

		// In style 2 the button starts 3/4 of fontSizeB left of the right edge; otherwise it
		// starts fontSizeA left of it.
		if (coinsStyle == 2) {
			float buttonX1 = coinsBox.right - ScreenLayout.fontSizeB * 3f
					/ 4f;
			float buttonX2 = buttonX1 + ScreenLayout.fontSizeB;
			float buttonY1 = coinsBox.top + (coinsBox.height() - ScreenLayout.fontSizeC) / 2;
			float buttonY2 = buttonY1 + ScreenLayout.fontSizeC;
			coinsButtonRect.set(buttonX1, buttonY1, buttonX2, buttonY2);
		} else {
			float buttonX1 = coinsBox.right - ScreenLayout.fontSizeA;
			float buttonX2 = buttonX1 + ScreenLayout.fontSizeB;
			float buttonY1 = coinsBox.top + (coinsBox.height() - ScreenLayout.fontSizeC) / 2;
			float buttonY2 = buttonY1 + ScreenLayout.fontSizeC;
			coinsButtonRect.set(buttonX1, buttonY1, buttonX2, buttonY2);
		}
	}

	/**
	 * Truncates to whole 万 (10,000) below 100,000,000 and to whole 亿 above that; for example,
	 * 56,780,000 gives 5,678万, and 123,456,789 gives 1亿 under the default locale's grouping.
	 */
	private static String formatAmount(long amount) {
		String ret = "";
		if (amount < 100000000) {
			ret = NumberFormat.getInstance().format(amount / 10000) + "万";
		} else if (amount >= 100000000) {
			ret = NumberFormat.getInstance().format(amount / 100000000) + "亿";
		} else {
			ret = "0";
		}
		return ret;
	}

	/**
	 * Only styles 0, 1 and 2 change anything; the chosen arrow bitmap is the one draw() paints
	 * into scoreButtonRect.
	 */
	private void setScoreStyle(int style) {
		if (style == 0) {
			coinsBmp = resources.scrollArrowLeftGray;
			scoreStyle = 0;
		} else if (style == 1) {
			coinsBmp = resources.scrollArrowLeft;
			scoreStyle = 1;
		} else if (style == 2) {
			coinsBmp = resources.scrollArrowRight;
			scoreStyle = 2;
		}
	}

	/**
	 * Resets scoreBox to labelRectA on every call, so the style-2 widening never builds up across
	 * refreshes.
	 */
	private void refreshScore() {
		scoreBox.set(ScreenLayout.labelRectA);
		long value = score;
		String str = NumberFormat.getInstance().format(value);
		float realWidth = this.paint.measureText(str);
		float widthLimitA = ScreenLayout.labelRectA.width() - ScreenLayout.fontSizeA * 4;
		// The limit leaves four fontSizeA widths for the button and padding; a number that fits
		// always returns the box to style 0.
		if (realWidth <= widthLimitA) {
			setScoreStyle(0);
			scoreText = str;
			layoutScoreText(realWidth);
		} else if (scoreStyle == 0 || scoreStyle == 1) {
			if (scoreStyle != 1) {
				setScoreStyle(1);
			}

			scoreText = formatAmount(score);
			realWidth = this.paint.measureText(scoreText);
			layoutScoreText(realWidth);
		} else if (scoreStyle == 2) {
			scoreText = str;
			float over = realWidth - widthLimitA;
			scoreBox.left = scoreBox.left - over;
			layoutScoreText(realWidth);
		}
	}

	/**
	 * The chosen arrow bitmap is the one draw() paints into coinsButtonRect.
	 */
	private void setCoinsStyle(int style) {
		if (style == 0) {
			scoreBmp = resources.scrollArrowRightGray;
			coinsStyle = 0;
		} else if (style == 1) {
			scoreBmp = resources.scrollArrowRight;
			coinsStyle = 1;
		} else if (style == 2) {
			scoreBmp = resources.scrollArrowLeft;
			coinsStyle = 2;
		}
	}

	/**
	 * Mirrors refreshScore for the coins box, but the fit test is strict and the style-2 box grows
	 * to the right.
	 */
	final void refreshCoins() {
		coinsBox.set(ScreenLayout.labelRectB);
		long value = coins;
		String str = NumberFormat.getInstance().format(value);
		float realWidth = this.paint.measureText(str);
		float widtLimitB = ScreenLayout.labelRectB.width() - ScreenLayout.fontSizeA * 4;
		if (realWidth < widtLimitB) {
			// 如果积分不需要用万亿为单位的方式展示，则判读前一样，如果需要用万亿，则判断后一个
			setCoinsStyle(0);
			coinsText = str;
			layoutCoinsText(realWidth);
		} else if (coinsStyle == 0 || coinsStyle == 1) {
			if (coinsStyle != 1) {
				setCoinsStyle(1);
			}
			coinsText = formatAmount(coins);
			realWidth = this.paint.measureText(coinsText);
			layoutCoinsText(realWidth);
		} else if (coinsStyle == 2) {
			coinsText = str;
			float over = realWidth - widtLimitB;
			coinsBox.right = coinsBox.right + over;
			layoutCoinsText(realWidth);
		}
	}

	/**
	 * Needs loserPos and loserAmounts from startRoundAnimation, and the loop assumes both arrays
	 * have the same length.
	 */
	final void resetRound() {
		if (loserChips != null) {
			// Cleared under the same lock draw() holds while iterating the buckets.
			synchronized (loserChips) {
				for (int i = 0; i < loserChips.length; i++) {
					loserChips[i].clear();
					loserChips[i] = null;
				}
				loserChips = null;
			}
		}

		// One slot per loser plus a last slot for the winner.
		moneyBmps = new Bitmap[loserAmounts.length + 1];
		moneyBubbles = new AnimatedDrawable[loserAmounts.length + 1];

		for (int i = 0; i < loserPos.length; i++) {
			showMoneyBubble(false, loserPos[i], loserAmounts[i], i);
		}
		// The winner's bubble is created last, and it is the only one that ends the round.
		showMoneyBubble(true, winnerIndex, winnerAmount, loserAmounts.length);
	}

	/**
	 * Releases each badge and drops the references, so draw() and the other methods must not be
	 * used after this.
	 */
	public synchronized void release() {
		if (seatViews != null) {
			for (ScoreBadge chip : seatViews) {
				if (chip != null) {
					chip.release();
				}
			}
		}
		seatViews = null;
		resources = null;
		if (flyingSprites != null) {
			flyingSprites.clear();			
		}
		flyingSprites = null;
		seatSprites = null;
		ninePatch = null;

		frames = null;
		effectRect = null;
		coinsBmp = null;
		scoreBmp = null;
	}

	/**
	 * Puts a fresh badge on the seat and replaces any badge already there without releasing it.
	 */
	public void initSeat(int seat) {
		ScoreBadge chip = new ScoreBadge(context, resources, seat);
		seatViews[seat] = chip;
	}
	
	/**
	 * Replaces the seat's badge with a new one showing addition; for a non-zero addition it also
	 * parks one sprite on a copy of the seat's marker shadow.
	 */
	public void addSeatBet(int pos, int totalBet, int addition) {
		String message = "pos = " + pos + ", total bid = " + totalBet + ",roundBid = "
				+ addition;
		ScoreBadge chip = new ScoreBadge(context, resources, pos);
		chip.setCount(addition);
		seatViews[pos] = chip;

		// A zero addition still updates the badge but adds no chip sprite.
		if (addition == 0) {
			return;
		}

		RectF markerShadow = new RectF();
		markerShadow.set(ScreenLayout.markerShadows[pos]);
		FlyingImage image = new FlyingImage(markerShadow, resources, addition);
		seatSprites[pos].add(image);
	}

	/**
	 * Sends a chip from the seat's icon onto the seat's marker pile; with admire it adds one more
	 * chip to that pile plus two side stacks of three.
	 */
	public void addSeatChips(int pos, int coins, boolean admire) {
		// 如果coins=0，则直接退出添加
		if (coins == 0) {
			return;
		}
		int offsetX = 0;
		List<FlyingImage> collection = seatSprites[pos];
		Rect source = new Rect();
		RectF desk = ScreenLayout.iconRects[pos];
		source.set((int) desk.left, (int) desk.top, (int) desk.right, (int) desk.bottom);
		RectF markerShadow = ScreenLayout.markerShadows[pos];

		RectF target = new RectF();
		// The current list size gives the pile height, so each new chip lands one shadowOffset
		// above the previous one.
		int count = collection.size();
		// Seats 0 and 1 shift right by moneyTextOverflow, seat 3 shifts left, and seat 2 stays put.
		if (pos == 0 || pos == 1) {
			offsetX = GangWuGameTable.moneyTextOverflow;
		} else if (pos == 3) {
			offsetX = -GangWuGameTable.moneyTextOverflow;
		} else if (pos == 2) {
			offsetX = 0;
		}

		// 放入筹码1，创建FlyingImage飞向押注区
		target.set(markerShadow.left + offsetX, markerShadow.top
				- count * ScreenLayout.shadowOffset, markerShadow.right
				+ offsetX, markerShadow.bottom - count
				* ScreenLayout.shadowOffset);
		// The target above is raised by shadowOffset for each chip already in the seat's list, so this
		// chip lands on top of the pile.
		FlyingImage chip1 = new FlyingImage(source, target, resources, coins,
				new EndCallbackListener(this, pos, coins));
		collection.add(chip1);

		// 放入筹码2，创建FlyingImage，飞向区
		if (admire) {
			// The admire case sets chipsQueued, which makes the next settleChips stack each seat's
			// chips at one spot.
			chipsQueued = true;
			count = collection.size();
			target.set(markerShadow.left + offsetX, markerShadow.top
					- count * ScreenLayout.shadowOffset, markerShadow.right
					+ offsetX, markerShadow.bottom - count
					* ScreenLayout.shadowOffset);
			FlyingImage chip2 = new FlyingImage(source, target, resources,
					coins, 100L);
			collection.add(chip2);

			// 将筹码切割成三叠
			float stackLeft;
			// Side stacks go to the right of the marker for seats 0 and 1 and to the left of it
			// for the other seats.
			if (pos == 0 || pos == 1) {
				stackLeft = markerShadow.right;
			} else {
				stackLeft = markerShadow.left - ScreenLayout.iconWidth;
			}
			// The two stacks share their x and differ in base height, one based from the marker's
			// top and one from its bottom, each raised by a third of the icon height.
			float bottomY1 = markerShadow.top - ScreenLayout.iconHeight / 3f;
			float bottomY2 = markerShadow.bottom - ScreenLayout.iconHeight / 3f;
			// Chips in a stack rise by shadowOffset each and get 150, 300 and 450 as the last
			// constructor argument.
			for (int i = 0; i < 3; i++) {
				float top = bottomY1 - i * ScreenLayout.shadowOffset;
				float bottom = top + ScreenLayout.iconHeight;
				target.set(offsetX + stackLeft, top, stackLeft
						+ ScreenLayout.iconWidth + offsetX, bottom);
				chip2 = new FlyingImage(source, target, resources, coins,
						(i + 1) * 150);
				collection.add(chip2);
			}
			for (int i = 0; i < 3; i++) {
				float top = bottomY2 - i * ScreenLayout.shadowOffset;
				float bottom = top + ScreenLayout.iconHeight;
				target.set(offsetX + stackLeft, top, stackLeft
						+ ScreenLayout.iconWidth + offsetX, bottom);
				chip2 = new FlyingImage(source, target, resources,
						coins, (i + 1) * 150);
				collection.add(chip2);
			}
		}
	}

	/**
	 * Starts the settlement: it stores the round data, sets the win-light area, and either shows
	 * the bubbles at once or runs the full chip flight when animation is enabled.
	 */
	public void startRoundAnimation(int winnerPos, int winAmount, int loserPos[],
			int loserAmounts[]) {
		 
		this.winnerIndex = winnerPos;
		this.winnerAmount = winAmount;
		this.loserPos = loserPos;
		this.loserAmounts = loserAmounts;

		// The win light covers the winner's corner button widened by 4 * scale on each side.
		effectRect.set(ScreenLayout.cornerButtons[winnerPos].left - 4
				* ScreenLayout.scale, ScreenLayout.cornerButtons[winnerPos].top - 4
				* ScreenLayout.scale, ScreenLayout.cornerButtons[winnerPos].right
				+ 4 * ScreenLayout.scale, ScreenLayout.cornerButtons[winnerPos].bottom
				+ 4 * ScreenLayout.scale);
		frameIndex = 0;
		
		boolean isOpenAnimation = GameSettings.getInstance().isEnableAnimation();

		// With animation off, the sequence skips straight to the bubbles; active is still set, so
		// the win light and bubbles are drawn.
		if (!isOpenAnimation) {			
			resetRound();			
			active = true;
			return;

		} else {
			SoundService.getInstance().playSound(context, SoundResources.victorySound, true);
			// One chip array per loser, and each chip starts hidden.
			chipGrid = new FlyingChip[loserPos.length][];
			int chipNums[] = new int[loserPos.length];
			// 获取最大投注额与最小投注额
			int minAmount = 0;
			int maxAmount = 0;
			for (int i = 0; i < loserAmounts.length; i++) {
				if (minAmount > loserAmounts[i]) {
					minAmount = loserAmounts[i];
				}
				if (maxAmount < loserAmounts[i]) {
					maxAmount = loserAmounts[i];
				}
			}
			for (int i = 0; i < loserAmounts.length; i++) {
				if (minAmount == maxAmount) {
					chipNums[i] = 12;
				} else if (loserAmounts[i] == minAmount) {
					chipNums[i] = 12;
				} else if (loserAmounts[i] == maxAmount) {
					chipNums[i] = 6;
				} else {
					chipNums[i] = 9;
				}
			}

			// 为每个败家创建FlyingChip
			int lastOffset = 0;
			// Each loser's pile is built upward from its marker shadow, with chip c placed c *
			// radius higher.
			for (int i = 0; i < loserPos.length; i++) {

				chipGrid[i] = new FlyingChip[chipNums[i]];
				int originX = (int) ScreenLayout.markerShadows[loserPos[i]].left;
				int originY = (int) ScreenLayout.markerShadows[loserPos[i]].top;

				for (int c = 0; c < chipGrid[i].length; c++) {
					int offset = c;
					int startX = originX;
					// Adds up to 4 * scale of random horizontal jitter, leftward for seats 0 and 1
					// and rightward for the others.
					if (loserPos[i] == 0 || loserPos[i] == 1) {
						startX -= random
								.nextInt((int) (4.0f * ScreenLayout.scale));
					} else {
						startX += random.nextInt((int) (4.0f * ScreenLayout.scale));
					}

					FlyingChip chip = new FlyingChip(resources.gold, startX,
							(int) (originY - offset * ScreenLayout.radius),
							(int) ScreenLayout.heightA, (int) ScreenLayout.heightB);
					chip.setVisible(false);
					chipGrid[i][c] = chip;
 
					final FlyingChip c1 = chip;
					// Chips appear one every 80 ms; lastOffset keeps the largest delay, which is
					// 880 ms for 12 chips, so the flight starts 50 ms after the last chip shows.
					int delay = c * 80;
					if (lastOffset < delay) {
						lastOffset = delay;
					}
					handler.postDelayed(new Runnable() {
						public void run() {
							c1.setVisible(true);
						}
					}, delay);
				}
			}

			// 飞向目标
			this.handler.postDelayed(new Runnable() {
				// Runs after every pile is visible and sends each loser's chips to one of three
				// fly points.
				public void run() {
					float[][] flyPoints = new float[4][];
					int[] pointIndex = new int[4];
					
					// The three non-winner seats, in ascending order, always get pointsB[1],
					// pointsB[2] and pointsB[0], with bucket index 1, 2 and 0 respectively; the
					// winner's slot stays empty.
					if (winnerIndex == 0) {
						flyPoints[1] = ScreenLayout.pointsB[1];
						flyPoints[2] = ScreenLayout.pointsB[2];
						flyPoints[3] = ScreenLayout.pointsB[0];
						pointIndex[1] = 1;
						pointIndex[2] = 2;
						pointIndex[3] = 0;
					} else if (winnerIndex == 1) {
						flyPoints[0] = ScreenLayout.pointsB[1];
						flyPoints[2] = ScreenLayout.pointsB[2];
						flyPoints[3] = ScreenLayout.pointsB[0];
						pointIndex[0] = 1;
						pointIndex[2] = 2;
						pointIndex[3] = 0;
					} else if (winnerIndex == 2) {
						flyPoints[0] = ScreenLayout.pointsB[1];
						flyPoints[1] = ScreenLayout.pointsB[2];
						flyPoints[3] = ScreenLayout.pointsB[0];
						pointIndex[0] = 1;
						pointIndex[1] = 2;
						pointIndex[3] = 0;
					} else {
						flyPoints[0] = ScreenLayout.pointsB[1];
						flyPoints[1] = ScreenLayout.pointsB[2];
						flyPoints[2] = ScreenLayout.pointsB[0];
						pointIndex[0] = 1;
						pointIndex[1] = 2;
						pointIndex[2] = 0;
					}

					String message = "loserPosArr.length = " + loserPos.length;

					// The buckets are recreated here, so they exist only from the flight phase
					// until resetRound clears them.
					loserChips = new Vector[3];
					for (int i = 0; i < loserChips.length; i++) {
						loserChips[i] = new Vector<FlyingChip>();
					}

					int lastOffset = 0;
					for (int i = 0; i < chipGrid.length; i++) {
						// The destination and bucket depend on the loser's seat, not on its index
						// in loserPos.
						float[] target = flyPoints[loserPos[i]];
						final int arrIndex = pointIndex[loserPos[i]];

						String message2 = "arrIndex = " + arrIndex;

						// A random start of 0 to 199 ms per loser keeps the losers' piles from
						// leaving in lockstep.
						int delayOffset = random.nextInt(200);

						for (int c = 0; c < chipGrid[i].length; c++) {
							int originX = (int) target[0];
							// Chip c lands (len-1-c) * radius above the fly point, so the pile
							// arrives inverted: the top chip, which leaves first, lands lowest.
							int originY = (int) (target[1] - (chipGrid[i].length
									- 1 - c)
									* ScreenLayout.radius);

							final FlyingChip chip = chipGrid[i][c];
							// Higher chips leave first, 125 ms apart; for 12 chips the last one
							// leaves up to 199 + 11 * 125 = 1574 ms in.
							int delay = delayOffset
									+ (chipGrid[i].length - 1 - c) * 125;
							handler.postDelayed(new PieceMoveTask(BidPanel.this, originX, originY, i,
									c, chip, arrIndex), delay);
							if (lastOffset < delay) {
								lastOffset = delay;
							}
						}
					}
					// Scheduled 100 ms after the last chip departs; it gathers the buckets beside
					// the winner and then starts the bubbles.
					handler.postDelayed(new Runnable() {
						public void run() {
							if (flyingSprites != null) {
								flyingSprites.clear();
							}
							
							// From here on, chips are drawn only through loserChips.
							chipGrid = null;
							RectF targetPos = null;
							targetPos = ScreenLayout.sideButtons[winnerIndex];
							
							// 获取两个中心段的坐标，向胜者两侧飞行
							for (int i = 0; i < loserChips.length; i++) {
								List<FlyingChip> collection = loserChips[i];
								if (collection.isEmpty()) {
									continue;
								}
								FlyingChip c = collection.get(0);
								float[] pos = c.getPosition();
								float offsetX = 0f, offsetY = 0f;
								// The gathering point is 25 * scale left of the winner's side
								// button's right edge for seats 0 and 1, 25 * scale left of its
								// left edge for the others, and at the button's vertical centre.
								if (winnerIndex == 0 || winnerIndex == 1) {
									offsetX = targetPos.right - 25
											* ScreenLayout.scale - pos[0];
									offsetY = targetPos.bottom - targetPos.height()
											/ 2 - pos[1];
								} else {
									offsetX = targetPos.left - 25
											* ScreenLayout.scale - pos[0];
									offsetY = targetPos.bottom - targetPos.height()
											/ 2 - pos[1];
								}
								// Every chip in a bucket gets the same offset, computed from the
								// bucket's first chip, so the bucket moves over 800 ms as a group.
								for (FlyingChip chip : collection) {
									chip.moveTo(offsetX, offsetY, 800, null);
								}
							}
							// 延迟850ms后显示金币气泡
							handler.postDelayed(new Runnable() {
								public void run() {
									// Runs 850 ms after the gathering starts, just after the 800
									// ms move.
									resetRound();
								}
							}, 850);
						}
					}, lastOffset + 100);
				}
			}, lastOffset + 50);

			// Set right away, so draw() paints the win light and the chip piles during the whole
			// sequence.
			active = true;

		}

	}

	public void setListener(Callback callback) {
		listener = callback;
	}

	public void setCoins(long coins) {
		this.coins = coins;
		refreshCoins();
	}

	/**
	 * Stacks n sprites at pile 0, each shadowOffset above the last, records the height in
	 * seatCounts[0], and sets roundIndex to 1.
	 */
	public void addFlyingChips(long coins, int rank, int n, int value) {
		float winWidth = ScreenLayout.iconWidth;
		float winHeight = ScreenLayout.iconHeight;
		for (int i = 0; i < n; i++) {
			RectF target = new RectF();
			float left = ScreenLayout.pointsA[0][0];
			float top = ScreenLayout.pointsA[0][1] - i
					* ScreenLayout.shadowOffset;
			target.set(left, top, left + winWidth, top + winHeight);
			FlyingImage SeatSprite = new FlyingImage(target, resources, value);
			flyingSprites.add(SeatSprite);
		}
		seatCounts[0] = n;
		roundIndex = 1;
	}

	/**
	 * Drawing order is boxes, text, arrows, pile sprites, badges, seat sprites and then the
	 * settlement layer; synchronized with release so teardown cannot happen mid-frame.
	 */
	public synchronized void draw(Canvas canvas) {
		try {
			canvas.save();
			// Nine-patches are drawn without the filter, and the filter is turned on only for the
			// text and the later bitmaps.
			canvas.setDrawFilter(null);
			ninePatch.draw(canvas, coinsBox);
			ninePatch.draw(canvas, scoreBox);
			canvas.setDrawFilter(drawFilter);
			canvas.drawText(coinsText, coinsTextX, coinsTextY, paint);
			canvas.drawText(scoreText, scoreTextX, scoreTextY, paint);
			

			canvas.drawBitmap(scoreBmp, null, coinsButtonRect, null);
			canvas.drawBitmap(coinsBmp, null, scoreButtonRect, null);
			// Pile sprites are hidden while the coin total is 0.
			if (coins != 0) {
				try {
					if (flyingSprites != null) {
						for (FlyingImage chip : flyingSprites) {
							chip.draw(canvas);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (seatViews != null) {
				for (ScoreBadge chip : seatViews) {
					if (chip != null) {
						chip.drawFrame(canvas);
					}
				}
			}

			try {
				for (int i = 0; i < seatSprites.length; i++) {
					for (FlyingImage sprite : seatSprites[i]) {
						sprite.draw(canvas);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 结算动画：赢家光效、飞行筹码和金额气泡
			if (active) {				
				// Assumes winLights holds at least 8 frames; the light advances one frame per draw
				// call.
				canvas.drawBitmap(frames[frameIndex % 8], null, effectRect, null);			
				frameIndex++;
				// 绘制FlyingChip
				if (chipGrid != null) {
					for (int i = 0; i < chipGrid.length; i++) {
						for (int c = 0; c < chipGrid[i].length; c++) {
							FlyingChip chip = chipGrid[i][c];
							if (chip != null) {
								chip.draw(canvas);
							}
						}
					}
				}
				if (loserChips != null) {
					// Same lock as resetRound, so a bucket is never cleared while it is being
					// iterated.
					synchronized (loserChips) {
						for (int i = 0; i < loserChips.length; i++) {
							for (FlyingChip chip : loserChips[i]) {
								chip.draw(canvas);
							}
						}
					}
				}

				if (moneyBubbles != null) {
					for (AnimatedDrawable bubble : moneyBubbles) {
						if (bubble != null) {
							bubble.draw(canvas);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			canvas.restore();
		}
	}

	/**
	 * Sums benefit; a zero total returns before anything moves, and otherwise every seat sprite
	 * flies over 500 ms to the piles and the total waits in pendingCoins.
	 */
	public void settleChips(int[] benefit) {

		// 赋值
		int winChips = 0;
		for (int i = 0; i < benefit.length; i++) {
			benefit[i] = benefit[i];
			winChips += benefit[i];
		}
		if (winChips == 0) {
			return;
		}

		// Badges show 0 as soon as the chips start moving.
		for (ScoreBadge chip : seatViews) {
			if (chip != null) {
				chip.setCount(0);
			}
		}
		// It is credited only by endListener, which means only after the last sprite lands.
		pendingCoins = winChips;
		int n = 0;
		for (int i = 0; i < seatSprites.length; i++) {
			n += seatSprites[i].size();
		}

		// 得到最后一个回合
		int last_index = 0;	
		// The starting pile depends on the round: roundIndex 0 or 1 gives pile 0, 2 gives pile 1,
		// and 3 or more gives pile 2.
		if (roundIndex < 2) {
			last_index = 0;
		} else if (roundIndex < 3) {
			last_index = 1;
		} else {
			last_index = 2;
		}

		int count = 0;
		for (int i = 0; i < seatSprites.length; i++) {
			ArrayList<FlyingImage> collection = seatSprites[i];

			if (!collection.isEmpty()) {
				for (int c = 0; c < collection.size(); c++) {
					// A pile holding more than 7 chips passes the rest on to the next pile, and
					// pile 2 takes the overflow since there is no pile after it.
					if (last_index <= 1 && seatCounts[last_index] > 7) {
						last_index = last_index + 1;
					}

					RectF target = new RectF();
					float winWidth = ScreenLayout.iconWidth;
					float winHeight = ScreenLayout.iconHeight;
					float left = ScreenLayout.pointsA[last_index][0];
					float top = ScreenLayout.pointsA[last_index][1]
							- seatCounts[last_index] * ScreenLayout.shadowOffset;
					target.set(left, top, left + winWidth, top
							+ winHeight);
					// Without chipsQueued each chip raises the pile, so chips stack; with it, all
					// chips of the seat share one target.
					if (!chipsQueued) {
						seatCounts[last_index]++;
					}
					FlyingImage sprite = collection.get(c);
					// count runs across all seats, so only the n-th sprite overall gets
					// endListener.
					if (++count == n) {
						sprite.moveTo(target, 500, endListener);
					} else {
						sprite.moveTo(target, 500, null);
					}
				}
				if (chipsQueued) {
					seatCounts[last_index]++;
				}
			}
		}
		// Advances so the next settlement starts one pile further along.
		this.roundIndex++;
	}

	public boolean handleTouch(MotionEvent event) {
		if (coinsStyle == 0 && scoreStyle == 0) // 两个框都不需要切换显示方式时
		{
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float y = event.getY();
			// Both buttons are tested, and the coins button wins if the two margins overlap.
			boolean hitCoins = hitRect(coinsButtonRect, x, y);
			boolean hitScore = hitRect(scoreButtonRect, x, y);
			// A tap flips between styles 1 and 2 and recomputes the text and box; style 0 consumes
			// the tap but changes nothing.
			if (hitCoins) {
				if (coinsStyle == 1) {
					setCoinsStyle(2);
					refreshCoins();
				} else if (coinsStyle == 2) {
					setCoinsStyle(1);
					refreshCoins();
				}
				return true;
			} else if (hitScore) {
				if (scoreStyle == 1) {
					setScoreStyle(2);
					refreshScore();
				} else if (scoreStyle == 2) {
					setScoreStyle(1);
					refreshScore();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Drops every pile and seat sprite without touching coins, seatCounts or badges.
	 */
	public void clearChips() {
		flyingSprites.clear();
		for (int i = 0; i < seatSprites.length; i++) {
			seatSprites[i].clear();
		}
	}

	/**
	 * Releases the seat's badge and leaves the slot empty, so draw() skips it.
	 */
	public void clearSeat(int pos) {
		ScoreBadge chip = seatViews[pos];
		if (chip != null) {
			chip.release();
			chip = null;
		}
		seatViews[pos] = null;
	}


	public void setScore(long score) {
		this.score = score;
		refreshScore();
		// A new score ends the admire stacking mode for the next settlement.
		chipsQueued = false;
	}

	/**
	 * Zeroes the badges, pile heights, coins, score and round index; the sprite lists are left
	 * alone, so clearChips is separate.
	 */
	public void reset() {
		for (int i = 0; i < seatViews.length; i++) {
			if (seatViews[i] != null) {
				seatViews[i].setCount(0);
			}
		}
		for (int i = 0; i < seatCounts.length; i++) {
			seatCounts[i] = 0;
		}
		this.setCoins(0);
		this.setScore(0);
		this.roundIndex = 0;
	}
}

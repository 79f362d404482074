/*
 * Animates dealing cards from a fanned stack of face-down cards to up to four seats, one card per
 * animation, and hands each card to that seat's HandView. A caller starts a deal with dealInitial
 * or dealRemaining. Each 300 ms move ends in onAnimationEnd, which schedules onMoveFinished. That
 * method delivers the card, picks the next seat and calls animateMove again, until a lap-based
 * stop rule fires a CardDealListener callback. Separately, prepare followed by repeated advance
 * calls reveals the fan card by card and then reports onRoundDone; drawFrame paints the fan,
 * cached offscreen outside the reveal phase, plus the card in flight.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.PokerBitmaps;
import com.mellario.cac.gangwu.game.widget.AnimatedDrawable;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.xip.message.CardInfo;

public final class CardDealView extends BaseView implements Animation.AnimationListener {
	
	/**
	 * The card in flight is not drawn, and advance ignores calls in this state.
	 */
	private final static int STATE_HIDE_ALL = 0x00;   //初始化状态
	
	/**
	 * Set by prepare; advance waits two calls here before laying out an empty fan and entering
	 * STATE_ROUND_BEGIN.
	 */
	private final static int STATE_SHOW_ALL = 0x01;  

	/**
	 * Set by dealInitial; like STATE_DEAL it draws the fan from the cached bitmap, and advance
	 * ignores it.
	 */
	private final static int STATE_DEAL_INITIAL = 0x02;
	
	private final static int STATE_DEAL = 0x03;
	
	/**
	 * Reveal phase: each advance shows one more fan card, so drawFrame paints the fan directly
	 * instead of through the buffer.
	 */
	private final static int STATE_ROUND_BEGIN = 0x04;
	


	private int state = STATE_HIDE_ALL;
	
    /**
     * 剩余扑克的个数
     */
    private int remaining = 0;

	/**
	 * Counts advance calls within STATE_SHOW_ALL or STATE_ROUND_BEGIN; it is reset to 0 on each
	 * change of state.
	 */
	private int step;

	/**
	 * 默认不显示牌
	 */
	private boolean visible = false;

	/**
	 * 保存小牌扑克
	 */
	private BitmapDrawable[] cardDrawables;

	private Context context;

	private PokerBitmaps cardSource;

	private AnimatedDrawable leftPanel;
	
	private AnimatedDrawable rightPanel;


	private float pivotX;

	private float pivotY;

	/**
	 * Fan size, copied from ScreenLayout.iconSize by layoutCards; advance uses it to end the
	 * reveal.
	 */
	private int cardCount;

	/**
	 * 要得到的牌的信息
	 */
	private CardInfo[] cardInfos;
	
	/**
	 * Indexed like cardInfos; a null seat gets no card but is still visited when its cardInfos
	 * entry is non-null.
	 */
	private HandView[] seats;
	
	private CardDealListener listener;
	
	/**
	 * True during dealInitial: a seat receives its whole card array at once instead of one card
	 * per lap.
	 */
	private boolean faceUp;
	
	/**
	 * Lap counter starting at 1; animateMove offsets each lap's target by (round-1) card widths so
	 * cards land side by side.
	 */
	private int round;
	
	/**
	 * Seat the current deal starts from; coming back to it ends one lap.
	 */
	private int startIndex;

	/**
	 * Lower end of the fan's rotation range; the last card stops one angleStep above it.
	 */
	private float minAngle = -10;

	
	/**
	 * 第一张牌所在位置的角度值
	 */
	private float maxAngle = 10;
	
	/**
	 * 当前位置
	 */
	private int seatIndex;
	
	/**
	 * 需要依次显示的个数
	 */
	private int shownCount = 0;
	
	/**
	 * Degrees between neighbouring fan cards, (maxAngle - minAngle) / cardCount, e.g. 20 / 10 = 2
	 * for ten cards.
	 */
	private float angleStep;

	/**
	 * Shared by drawCards and animateMove, so a moving card starts from the rotated spot where the
	 * fan drew it.
	 */
	private Matrix rotateMatrix = new Matrix();
	/**
	 * True only for the first lap of dealInitial; that lap calls initFirstCard instead of
	 * dealCards.
	 */
	private boolean initialDeal;
	
	/**
	 * Created on the constructing thread, so delayed onMoveFinished runs go to that thread's
	 * looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Offscreen copy of the fan, screen width by half the screen height, drawn at the canvas
	 * origin; fan cards outside that area are clipped.
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas;
	/**
	 * Cleared after each move removes a card, so drawFrame repaints the buffer once.
	 */
	private boolean bufferValid;


	

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param cardSource
	 */
	public CardDealView(Context context,PokerBitmaps cardSource) {
		this.context = context;
		this.cardSource = cardSource;
		
		// The small card back flies to most seats and the big one to seat 2, which animateMove
		// also scales.
		BitmapDrawable leftPanelBD = new BitmapDrawable(this.cardSource.pokerBackSmall);
		BitmapDrawable rightPanelBD =new BitmapDrawable(this.cardSource.pokerBackBig);
		leftPanel = new AnimatedDrawable(leftPanelBD);
		rightPanel = new AnimatedDrawable(rightPanelBD );
		buffer = Bitmap.createBitmap((int)ScreenLayout.screenWidth, (int)ScreenLayout.screenHeight/2, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(buffer);
		// Bitmap filtering and anti-aliasing smooth the rotated cards drawn into the buffer.
		bufferCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
	}

	
	
	/**
	 * Draws only the last shownCount cards, highest index first, each rotated about the shared
	 * pivot by maxAngle - angleStep*i; save and restore keep one card's rotation off the next.
	 */
	private void drawCards(Canvas canvas) {
		for (int i = ScreenLayout.iconSize-1; i >= ScreenLayout.iconSize - shownCount; i--) {
			BitmapDrawable card = cardDrawables[i];
			if (card != null) {
				canvas.save();
				float degree = maxAngle - angleStep * i;
				rotateMatrix .setRotate(degree, pivotX, pivotY);
				canvas.concat(rotateMatrix);
				card.draw(canvas);
				canvas.restore();
			}		

		}	 
	}
	
	/**
	 * 布局扑克牌
	 */
	private void layoutCards() {
		cardCount = ScreenLayout.iconSize;
		pivotX = ScreenLayout.panelOffsetX;	
		// The pivot sits maxWidth above the card row, so the rotation swings the cards along an
		// arc.
		pivotY = ScreenLayout.panelOffsetY - ScreenLayout.maxWidth; 
		int cardWidth =(int) (ScreenLayout.buttonSize*2.0/3);
		int cardHeight = (int) (ScreenLayout.cellWidth*2.0/3);
		// Neighbours overlap by four fifths, so each card starts cardWidth/5 to the right of the
		// previous one.
		int offset = (int)(cardWidth*4.0/5);

		// E.g. cardWidth 30 gives offset 24; ten cards then span 10*30 - 9*24 = 84 pixels, centred
		// on panelOffsetX by the next line.
		int totalWidth = cardCount * (cardWidth) - (cardCount - 1) * offset;
		int offsetX = ScreenLayout.panelOffsetX - totalWidth / 2;
		angleStep = (maxAngle - minAngle) / cardCount;
	
		int cardLeft;
		BitmapDrawable card;

		// Allocated once; each later layout replaces its drawables in place with fresh face-down
		// cards.
		if (cardDrawables ==null) {			
			cardDrawables = new BitmapDrawable[ScreenLayout.iconSize];
		}
		for (int i = 0; i < ScreenLayout.iconSize; i++) {
			card = new BitmapDrawable(cardSource.reverseSmallPoker);
			cardLeft = offsetX + i*(cardWidth)- i*offset;			
			card.setBounds(cardLeft, ScreenLayout.panelOffsetY,  cardLeft+cardWidth, ScreenLayout.panelOffsetY+cardHeight);
			cardDrawables[i] =card;
		}
	}
	
	
	/**
	 *  移动扑克牌到相关玩家手中
	 */
	private void animateMove() {
		
		
		SoundService.getInstance().playSound(context, SoundResources.dispatchCardSound, true);
			
		step = 0;
		int translateXTo;
		int translateYTo;
		
		// Targets are measured from the seat's marker rect and shifted one card per earlier lap;
		// seat 2 stacks leftwards by cellHeight, the others rightwards by buttonSize.
		RectF rect = ScreenLayout.smallButtons[seatIndex];

		if (seatIndex == 2) {
			translateXTo = (int) rect.left - ScreenLayout.cellHeight*(round-1);
		} else {
			translateXTo = (int) rect.left + ScreenLayout.buttonSize*(round-1);
		}
		translateYTo = (int) rect.top;
		
		// The top card is the lowest visible index; it is clamped to 0 so an emptied fan still
		// yields a start point.
		int index = ScreenLayout.iconSize - shownCount;
		if (index < 0 ) {
			index = 0;			
		}
		Rect drawableBounds = cardDrawables[index].getBounds();
		
		// Same angle drawCards uses for that index, so mapping the card's top-left corner through
		// the matrix (values 0 to 5 are its affine part) gives the exact on-screen start.
		float degree = maxAngle - angleStep*(ScreenLayout.iconSize - shownCount);
		rotateMatrix .setRotate(degree, pivotX, pivotY);
	    float[] matrixValues = new float[9];
	    rotateMatrix.getValues(matrixValues);
	    float translateXFrom = matrixValues[0] *drawableBounds.left + matrixValues[1] *drawableBounds.top + matrixValues[2];
		float translateYFrom = matrixValues[3] *drawableBounds.left + matrixValues[4] *drawableBounds.top + matrixValues[5];
		AnimatedDrawable card;
		// Takes the moving card out of the fan before the next draw.
		shownCount--;
		AnimationSet flipAnimation =new AnimationSet(true);	
		
		if (seatIndex == 2) {
			// Seat 2 grows the card from buttonSize x cellWidth to cellHeight x cellTop around its
			// start corner; the translation is divided by the scale because the set's scale also
			// applies to it.
			float scaleToX = (0.0F + ScreenLayout.cellHeight)/(ScreenLayout.buttonSize+0.0F);
			float scaleToY = (0.0F + ScreenLayout.cellTop)/(ScreenLayout.cellWidth+0.0F);
			ScaleAnimation scale = new ScaleAnimation(1.0f, scaleToX, 1.0f, scaleToY, (int)translateXFrom, (int)translateYFrom);
			TranslateAnimation translate = new TranslateAnimation(0, (translateXTo- (int)translateXFrom)/scaleToX, 0, (translateYTo- (int)translateYFrom)/scaleToY);
			flipAnimation.addAnimation(translate);
			flipAnimation.addAnimation(scale);
			card = rightPanel;
		} else {
			TranslateAnimation translate = new TranslateAnimation(0, translateXTo- (int)translateXFrom, 0, (translateYTo- (int)translateYFrom));
			flipAnimation.addAnimation(translate);
			card =leftPanel;	
		}
		card.setShown(true);
		// The moving card starts at the fan position with the normal small-card size.
		card.updateBounds( new Rect((int)translateXFrom, (int)translateYFrom,((int)translateXFrom + ScreenLayout.buttonSize),((int)translateYFrom+ScreenLayout.cellWidth)));
		flipAnimation.setDuration(300);
		flipAnimation.setInterpolator(new DecelerateInterpolator(2));
		flipAnimation.setAnimationListener(this);
		// Fill-after holds the card at its target until onMoveFinished clears the animation.
		flipAnimation.setFillAfter(true);
		card.startAnimation(flipAnimation);
		
		bufferValid = false;


	}


	/**
	 * Called once per tick; only the reveal states react. After cardCount + 1 calls in
	 * STATE_ROUND_BEGIN (one past the call that shows the last card) it returns to STATE_HIDE_ALL
	 * and fires onRoundDone.
	 */
	public final void advance() {
		switch (state) {			
			case STATE_SHOW_ALL:			
				step++;
				if (step > 1) {	
					step = 0;
					shownCount= 0;
					state = STATE_ROUND_BEGIN;
					layoutCards();
					visible = true;
				}
				break;
			case STATE_ROUND_BEGIN:
				step++;
				shownCount ++;
				if (shownCount > ScreenLayout.iconSize) {
					shownCount = ScreenLayout.iconSize;					
				}
				if (step > cardCount) {				
					step = 0;
					state = STATE_HIDE_ALL;
					if (listener != null) {
						listener.onRoundDone();
					} 
				}
				break;
		}
	}

	/**
	 * 绘制扑克牌
	 * 
	 * @param canvas
	 */
	public final synchronized void drawFrame(Canvas canvas) {
		// Synchronized with release so the buffer is not recycled mid-draw; any drawing exception
		// is printed and does not reach the caller.
		try {
			canvas.save();
			if (visible && cardDrawables != null) {
				if (state == STATE_ROUND_BEGIN) {
					drawCards(canvas);
				} else {					
					if (!bufferValid) {
						// Cleared to transparent so cards already dealt leave no trace.
						buffer.eraseColor(Color.argb(0, 0, 0, 0));
						drawCards(bufferCanvas);
						bufferValid = true;
					}
					canvas.drawBitmap(buffer, 0, 0, null);
				}
			}
			if (state != STATE_HIDE_ALL) {
				// Only one card in flight is drawn: the big one for seat 2, otherwise the small
				// one.
				if (seatIndex==2) {
					rightPanel.draw(canvas);
				} else {
					leftPanel.draw(canvas);
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			canvas.restore();
		}
		
	
	}
	 
	

	/**
	 * Runs the next step 30 ms later through the handler instead of inside the animation callback.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// 延迟后继续下一次移动
		handler.postDelayed( new Runnable(){
			
			public void run() {
				CardDealView.this.onMoveFinished();
			}}, 30);
				
		
	}
	
	
	/**
	 * 移动一次扑克牌完成
	 */
	public final void onMoveFinished() {
		
		// Clearing both animations and hiding both panels drops the fill-after pose of the card
		// just moved.
		leftPanel.startAnimation(null);
		leftPanel.setShown(false);
		rightPanel.startAnimation(null);
		rightPanel.setShown(false);
		int lastIndex = seatIndex;
		// Seats are visited in descending order 3, 2, 1, 0, 3, and so on, skipping those whose
		// cardInfos entry is null.
		do {
			seatIndex--;
			if (seatIndex < 0) {
				seatIndex = 3;
			}
		} while (cardInfos[seatIndex] == null);

		// The card just moved belongs to lastIndex, the seat it flew to.
		if (initialDeal) {
			if (seats[lastIndex] != null) {
				seats[lastIndex].initFirstCard();
			}
		} else {
			if (seats[lastIndex] != null) {
				if (faceUp) {
					seats[lastIndex].dealCards(cardInfos[lastIndex].getCards(), true);
				} else {
					byte[] arr = new byte[1];
					// One card per lap: with 5 cards and remaining 3 the index is 5 - 3 = 2, the
					// third card.
					arr[0] = cardInfos[lastIndex].getCards()[cardInfos[lastIndex].getCards().length - remaining];
					String number = "arr.length = "+( cardInfos[lastIndex].getCards().length)+",remainCards ="+ remaining;
					seats[lastIndex].dealCards(arr, true);
				}
			}	

		}
		// Returning to the start seat ends a lap: remaining drops by one, and the rule for the
		// deal mode either stops or begins another lap with round + 1.
		if (seatIndex == startIndex) {

			remaining--;
			// dealInitial runs two laps: the first ends here and, with a listener set, continues
			// face up; the second ends in the faceUp branch with onDealComplete.
			if (initialDeal) {
				initialDeal = false;
				if (listener == null) {
					return;
				}
			} else if (faceUp) {
				if (listener != null) {
					state = STATE_HIDE_ALL;
					listener.onDealComplete();
				}
				return;
			} else if (listener != null) {
				if (remaining == 0) {
					state = STATE_HIDE_ALL;
					listener.onCardsEmpty();
					return;
				}					
			} else {
				return;
			}
			round++;	
		
		}
		
		// Reached unless a stop rule returned above, so moves chain until the deal ends.
		animateMove();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	

	public final void setListener(CardDealListener listener) {

		this.listener = listener;
	}
	


	public final void setSeats(HandView[] seats) {
		this.seats = seats;
	}
	
	public final synchronized void release() {
		// Pending onMoveFinished runs are removed first, since they use the panels and arrays
		// cleared below.
		handler.removeCallbacksAndMessages(null);
		this.seats = null;
		this.cardInfos =null;
		this.cardDrawables=null;
		if (buffer != null) {
			buffer.recycle();
		}
		this.leftPanel=null;
		this.rightPanel=null;
		
	}
	
	/**
	 * 初始化两张牌
	 * 
	 * @param cardsList
	 * @param seatIndex
	 */
	public final void dealInitial(CardInfo[] cardsList, int seatIndex) {
		// Opening deal: two face-up laps from seatIndex, round 1 and remaining 2.
		state = STATE_DEAL_INITIAL;
		this.cardInfos = cardsList;
		this.startIndex = seatIndex;
		this.seatIndex = this.startIndex;
		this.faceUp = true;
		this.initialDeal = true;
		round = 1;
		remaining = 2;
		animateMove();
	}
	
	/**
	 * 需发 round轮扑克牌
	 * 
	 * @param cardsList
	 * @param seatIndex
	 */
	public final void dealRemaining(CardInfo[] cardsList, int seatIndex) {
		state = STATE_DEAL;
		this.cardInfos = cardsList;
		this.startIndex = seatIndex;
		this.seatIndex = this.startIndex;
		this.faceUp = false;
		this.initialDeal = false;
		// round carries on from the previous deal, so new cards land after those already placed.
		round ++;
		// The count comes from the first non-null seat and is used as the shared length -
		// remaining index for every seat.
		for (int i = 0; i < cardsList.length; i++) {
			if (cardsList[i] != null) {
				this.remaining =  (cardsList[i].getCards().length);
				break;
			}
		}
		String number = "remain cards = "+ remaining;
		animateMove();
	}
	
	/**
	 * Starts the reveal; advance drives it from here.
	 */
	public final void prepare() {
		this.state = STATE_SHOW_ALL;
		this.step = 0;
	}
	
	public final void hide() {
		visible = false;
		shownCount = 0;
	}
	
	public final void beginRound(int round, int seats) {
		layoutCards();
		this.visible=true;
		this.round =round;
		// Restores the fan mid-game with seats*round cards treated as dealt, e.g. iconSize 20, 4
		// seats, round 2 leaves 12 shown.
		shownCount  = ScreenLayout.iconSize - seats*round;
	}
	
	
}

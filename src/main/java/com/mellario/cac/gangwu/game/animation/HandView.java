/*
 * Holds one seat's hand: a hidden first card plus up to four dealt cards, each drawn as a
 * CardView, and drives their flips and moves through the shared Handler. initFirstCard must run
 * before dealCards, because dealCards stores values and places cards by cardCount, which already
 * counts the first card. For seat 2, each deal that brings the hand to four or more cards
 * evaluates the dealt cards and may send message 29. A tap on the hit area either briefly shows
 * the first card or, once, starts a chained animation in which each step is started from the
 * previous step's end callback, with busy set throughout.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.bto.CardType;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.bitmaps.CardBitmaps;
import com.mellario.cac.gangwu.game.bitmaps.PokerBitmaps;
import com.mellario.cac.gangwu.game.widget.AnimationEndCallback;
import com.mellario.cac.gangwu.game.widget.CardView;
import com.mellario.cac.gangwu.resources.SoundResources;
import com.mellario.cac.gangwu.utils.CardValue;
import com.mellario.cac.gangwu.utils.HandEvaluator;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.settings.GameSettings;

public final class HandView extends BaseView {
	private int index;
	Context context;
	Handler handler;
	int position;
	Rect firstRect;
	Rect secondRect;
	Rect firstTargetRect;
	Rect secondTargetRect;
	private byte faceValue;
	/**
	 * Moves from READY to PENDING on a peek tap and back via resetCardState; OPENED, SHOWN and
	 * DISABLED all make onTouchEvent ignore taps.
	 */
	int state = STATE_READY;
	public static int STATE_READY = 0;
	public static int STATE_PENDING = 1;
	public static int STATE_OPENED = 2;
	public static int STATE_SHOWN = 3;
	public static int STATE_DISABLED = 4;
	private PokerBitmaps gameData;
	private Bitmap backBitmap;
	private RectF hitArea;
	/**
	 * Slot 0 is the hidden first card and slots 1 to 4 the dealt cards; drawables holds the face
	 * for the same slot.
	 */
	CardView[] cards;
	BitmapDrawable[] drawables;
	/**
	 * Dealt card values only, stored at cardCount - 1, so the first dealt card lands in slot 0 of
	 * this array.
	 */
	private byte[] cardValues;
	private int cardCount;
	private boolean pressed=false;
	private boolean actionDone = false;
	/**
	 * Set once the second card has flipped up, or straight away when dealing without animation.
	 */
	boolean revealed = false;
	public HandView(Context context, PokerBitmaps gameData, int pos,
			Handler handler) {
		this.context = context;
		this.gameData = gameData;
		position = pos;
		this.handler = handler;
		cardValues = new byte[4];
		cardCount = 0;
        // Seat 2 gets the big back and the larger card size (cellHeight by cellTop); every other
        // seat uses buttonSize by cellWidth.
        if(position == 2){
			backBitmap = this.gameData.pokerBackBig;
		}else {
			backBitmap = this.gameData.pokerBackSmall;
		}
        RectF buttonRect = ScreenLayout.smallButtons[position];
        hitArea = new RectF(buttonRect.left, buttonRect.top, buttonRect.left + buttonRect.width(), buttonRect.bottom);
		cards = new CardView[5];
		drawables = new BitmapDrawable[5];
	}

    private void sendRefreshMessage() {
    	Message msg = handler.obtainMessage(21);
    	handler.sendMessage(msg);
	}

	/**
	 * Evaluates the cardCount - 1 dealt cards, leaving out the hidden first card, e.g. cardCount 4
	 * gives three values.
	 */
	private CardType evaluateHand() {
    	byte[] handCardValues = cardValues;
		CardValue[] cardSet = new CardValue[cardCount - 1];
		for(int i = 0; i < cardSet.length; i++){
			cardSet[i] = CardValue.BY_VALUE[handCardValues[i]];
		}
		return HandEvaluator.evaluate(cardSet);
	}

	/**
	 * Places the hidden card at the seat's button rect and bumps cardCount to 1, which dealCards
	 * relies on.
	 */
	public final void initFirstCard(){
		RectF buttonRect = ScreenLayout.smallButtons[position];
		Rect firstCardRect = new Rect();
		int left = (int) buttonRect.left;
		int top = (int) buttonRect.top;
		int right;
		int bottom;
		if(position==2){
			right = left + ScreenLayout.cellHeight;
			bottom = top + ScreenLayout.cellTop;
		}else {
			right = left + ScreenLayout.buttonSize;
			bottom = top + ScreenLayout.cellWidth;
		}
		firstCardRect.set(left, top, right, bottom);
		BitmapDrawable backSideDrawable = new BitmapDrawable(backBitmap);
		cards[0] = new CardView(backSideDrawable, firstCardRect);
		firstRect = firstCardRect;
		cardCount++;
		// Seat 2 composes its face here from faceValue, so setCardFace must come first for that
		// seat; other seats compose in setCardFace.
		if(position==2){
			BitmapDrawable faceDrawable = CardBitmaps.composeCard(gameData, faceValue, position==2);
			drawables[0] = faceDrawable;
		}
	}
	public final void setCardFace(byte cardValue) {
		faceValue = cardValue;
		if(position!=2){
			BitmapDrawable faceDrawable = CardBitmaps.composeCard(gameData, faceValue, position==2);
			drawables[0] = faceDrawable;
		}
	}
	public final void setIndex(int index){
		this.index = index;
	}

	/**
	 * Cards 2 to 4 are painted first, so the first two always lie on top of them.
	 */
	public final synchronized void draw(Canvas canvas) {
		try {
			canvas.save();
			for(int i=2;i<cards.length;i++){
				CardView card = cards[i];
				if(card !=null){
					card.draw(canvas);
				}
			}
	    	// Mode 0 paints card 1 and then card 0, leaving card 0 on top; mode 1 reverses this so
	    	// card 1 covers card 0.
	    	if(layoutMode==0){
				for(int i=1;i>=0;i--){
					CardView card = cards[i];
					if(card !=null){
						card.draw(canvas);
					}
				}
	    	}else if(layoutMode==1){
				for(int i=0;i<2;i++){
					CardView card = cards[i];
					if(card !=null){
						card.draw(canvas);
					}
				}
	    	}
		}catch (Exception e) {
			 e.printStackTrace();
			 return;
		} finally{
			canvas.restore();
		}

	}
	private boolean handShown = false;
	/**
	 * After this call dealCards no longer evaluates the hand or sends message 29.
	 */
	public final void setHandShown(boolean flag){
		handShown = true;
		String logText = "show hand = " + handShown;
	}
	/**
	 * Cancels any pending auto-hide so it cannot reset state after the hand is opened.
	 */
	public final void openCards(boolean useAnim, boolean newValue){
		state = STATE_OPENED;
		handler.removeCallbacks(autoHideTask);
		for(int i=0; i<cards.length;i++){
			CardView card = cards[i];
			if(card!=null){
				//防止首次点击显示后立刻check了，卡牌翻回去
				if(busy && (i==0 || i==1)){
					continue;
				}
				card.showBack(useAnim, newValue);
			}
		}
	}
	/**
	 * Each card takes the next slot after cardCount, stores its value, gets a back-side CardView
	 * and its face drawable, then cardCount grows by one per card.
	 */
	public final void dealCards(byte[] cards, boolean useAnim){
		int left;
		int top;
		RectF buttonRect = ScreenLayout.smallButtons[position];
		int cardWidth;
		int cardHeight;
		if(this.position==2){
			cardWidth = ScreenLayout.cellHeight;
			cardHeight = ScreenLayout.cellTop;
		}else {
			cardWidth = ScreenLayout.buttonSize;
			cardHeight = ScreenLayout.cellWidth;
		}
		for(int i=0;i<cards.length;i++){
			cardValues[cardCount-1] = cards[i];
			BitmapDrawable faceCard = CardBitmaps.composeCard(gameData, cards[i], this.position==2);
			Rect rect = new Rect();
			// Seat 2 lays cards out leftward and others rightward: with left 100, width 40 and
			// cardCount 1, seat 2 gets 60 and other seats get 140.
			if(this.position==2){
				left = (int) buttonRect.left - cardCount * cardWidth;
				top = (int) buttonRect.top;
			}else {
				left = (int) buttonRect.left + cardCount * cardWidth;
				top = (int) buttonRect.top;
			}
			int right = left + cardWidth;
			int bottom = top + cardHeight;
			rect.set(left, top, right, bottom);
			BitmapDrawable backSide = new BitmapDrawable(backBitmap);
			this.cards[cardCount] = new CardView(backSide, rect);
			drawables[cardCount] = faceCard;
			if(!useAnim){
				this.cards[cardCount].showFace(faceCard, useAnim);
				revealed = true;
			}else {
				// The flip is delayed 400 ms; CardFlipTask later sets revealed for slot 1.
				handler.postDelayed(new CardFlipTask(this, cardCount), 400);
			}
			// Slot 1 is the second card; its rect is where the peek animation returns it, and
			// lastDealTime feeds the tap guard.
			if(cardCount==1){
				secondRect = rect;
				lastDealTime = System.currentTimeMillis();
			}
			cardCount++;
		}
		// Checks only the card just dealt; once an ace is seen, hasSpecialCard stays true for the
		// rest of the hand.
		if(this.position==2){
			if(cardValues[cardCount-2]==CardValue.SPADE_ACE.getValue()
					||cardValues[cardCount-2]==CardValue.HEART_ACE.getValue()
					||cardValues[cardCount-2]==CardValue.CLUB_ACE.getValue()
					||cardValues[cardCount-2]==CardValue.DIAMOND_ACE.getValue())
			{
				hasSpecialCard = true;
			}
			// Needs at least three dealt cards, i.e. cardCount 4 or 5.
			if(cardCount>=4 && !handShown){
				String logText = " card face..." + position;
				CardType type = evaluateHand();
				// message 29 carries the hand kind in arg1 and the seat position in arg2
				if(type.getValue() == CardType.NONE.getValue()){
					// With no hand kind, five cards send arg1 3 only if an ace came up, while four
					// cards always send arg1 0; hand kinds other than NONE, THREE, FLUSH and
					// STRAIGHT_FLUSH send nothing.
					if( cardCount==5){
						if(hasSpecialCard){
							Message message = handler.obtainMessage(29);
							message.arg1 = 3;
							message.arg2 = position;
							handler.sendMessage(message);
						}
					}else {
						Message message = handler.obtainMessage(29);
						message.arg1 = 0;
						message.arg2 = position;
						handler.sendMessage(message);
					}
				}else if(type.getValue() == CardType.THREE.getValue()){
					Message message = handler.obtainMessage(29);
					message.arg1 = 1;
					message.arg2 = position;
					handler.sendMessage(message);
				}else if(type.getValue() == CardType.STRAIGHT_FLUSH.getValue() ||
						 type.getValue() == CardType.FLUSH.getValue()){
					Message message = handler.obtainMessage(29);
					message.arg1 = 2;
					message.arg2 = position;
					handler.sendMessage(message);
				}
			}
		}
	}

	private long lastTouchTime = 0;
	private long lastDealTime = 0;
	/**
	 * Returns true only when the event was used: a slide-back trigger, a DOWN inside the hit area,
	 * or a pressed UP inside it.
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		// While the wobble is waiting, any touch cancels the delayed slide-back and runs it at
		// once, so it cannot run twice.
		if(readyToSlideBack){
			readyToSlideBack = false;
			handler.removeCallbacks(slideBackTask);
			slideBackTask.run();
			return true;
		}else if(cardCount<2 || state==HandView.STATE_OPENED || state==HandView.STATE_SHOWN || busy
					|| state==STATE_DISABLED)
		{
			return false;
		}else if(cardCount==2 ) {
			long tapSpan = System.currentTimeMillis()-lastDealTime;
			if(tapSpan < 530){
				return false;
			}
		}
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(hitArea.contains(touchX, touchY)){
				// A DOWN within 530 ms of the last tap still returns true but leaves pressed
				// false, so its UP does nothing.
				long tapSpan = System.currentTimeMillis() - lastTouchTime;
				if(tapSpan>530){
					pressed = true;
				}
			}else {
				return false;
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			if(pressed && hitArea.contains(touchX, touchY)){
				// A second tap while the first card is shown hides it again.
				if(state==STATE_PENDING){
					resetCardState(true);
				}else if(state==STATE_READY){
					if(revealed){
						// The animated peek happens only on the first tap; actionDone then routes
						// every later tap to the plain show below.
						if(!actionDone && GameSettings.getInstance().isEnableAnimation()){
							sendRefreshMessage();
							actionDone = true;
							busy = true;
							RectF panelRect = ScreenLayout.panelRect;
							RectF panelRectBack = ScreenLayout.panelRectAlt;
							layoutMode=0;
							firstTargetRect = new Rect((int)panelRect.left, (int)panelRect.top, (int)panelRect.right, (int)panelRect.bottom);
							secondTargetRect = new Rect((int)panelRectBack.left, (int)panelRectBack.top, (int)panelRectBack.right, (int)panelRectBack.bottom);
							// Only card 1 carries dealEndListener, so the flip step starts once
							// the 500 ms move ends.
							cards[0].moveTo(firstTargetRect, 500, null);
							cards[1].moveTo(secondTargetRect, 500, dealEndListener);
						}else {
							SoundService.getInstance().playSound(context, SoundResources.rubBrandSounds[0], true);
							actionDone = true;
							cards[0].showFace(drawables[0], true);
							state = STATE_PENDING;
							handler.postDelayed(autoHideTask, 3000);
							sendRefreshMessage();
						}
					}
				}
				pressed = false;
				lastTouchTime = System.currentTimeMillis();
			}else {
				return false;
			}
		}else {
			return false;
		}
		return true;
	}
	public final void disable(){
		state = STATE_DISABLED;
	}
	/**
	 * Leaves DISABLED untouched so a disabled hand stays disabled after the card is hidden.
	 */
	public final void resetCardState(boolean useAnim){
		cards[0].showBack(true, false);
		if(state!=STATE_DISABLED){
			this.state = STATE_READY;
		}
		handler.removeCallbacks(this.autoHideTask);
	}

	Runnable autoHideTask = new Runnable() {
		@Override
		public final void run() {
			resetCardState(true);
		}
	};

	/**
	 * Recycles every face bitmap and nulls drawables, so no method that reads drawables can run
	 * afterwards.
	 */
	public final synchronized void recycle2() {
		 try {
			 backBitmap = null;
			 for(int index=0; index<drawables.length;index++){
				 BitmapDrawable drawable = drawables[index];
				 if(drawable!=null){
					 drawable.getBitmap().recycle();
				 }
			 }
			 drawables = null;
		 }catch (Exception e) {
			 e.printStackTrace();
		 }

	}
	/**
	 * When busy, the first card is shown instead by the end of the return animation, which checks
	 * for STATE_SHOWN.
	 */
	public final void showAllCards2(boolean animate){
		state = STATE_SHOWN;
		if(!busy){
			handler.removeCallbacks(autoHideTask);
			cards[0].showFace(drawables[0], true);
		}
		String logText = "showAllCards()...position = " + this.position;
		String cardsText = "cards : " + faceValue + "," + cardValues[0] + ","
				+ cardValues[1] + "," + cardValues[2] + "," + cardValues[3];
	}
	public final void viewBackCard(){
		String logText = "view back card...position = " + this.position;
		// The shake animation keeps its end pose through setFillAfter and plays above other
		// animations.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake);
		anim.setFillAfter(true);
		anim.setZAdjustment(Animation.ZORDER_TOP);
		cards[0].playAnimation(anim, true);
	}
	/**
	 * True from the start of the peek animation until its final step, restoring the cards to their
	 * rects, has run.
	 */
	private boolean busy = false;
	/**
	 * Plays the wobble in reverse over 1000 ms, bringing card 1 back to its resting pose before
	 * the cards flip home.
	 */
	Runnable slideBackTask = new Runnable() {

		@Override
		public void run() {
			readyToSlideBack = false;
			AnimationSet backAnim = new AnimationSet(true);
			// Starts 25 px times scale to the right and 10 degrees round, matching where
			// playWobble left the card.
			TranslateAnimation moveBack = new TranslateAnimation(25.0f*ScreenLayout.scale, 0, 0, 0);
			Rect rect = drawables[1].getBounds();
			RotateAnimation rotate = new RotateAnimation(10, 0, rect.right, rect.bottom);
			backAnim.addAnimation(moveBack);
			backAnim.addAnimation(rotate);
			backAnim.setDuration(1000);
			backAnim.setFillAfter(true);
			backAnim.setAnimationListener(slideBackEndListener);
			cards[1].playAnimation(backAnim, false);

		}
	};
	/**
	 * After the wobble the card stays tilted for 3000 ms, or until the next touch, before sliding
	 * back.
	 */
	private Animation.AnimationListener shakeEndListener = new Animation.AnimationListener() {

		@Override
		public final void onAnimationStart(Animation animation) {

		}

		@Override
		public final void onAnimationRepeat(Animation animation) {

		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			handler.postDelayed(slideBackTask, 3000);
			readyToSlideBack = true;
		}
	};
	private boolean readyToSlideBack = false;
	/**
	 * Shifts card 1 by 25 px times the scale and turns it 10 degrees over 1000 ms, keeping the end
	 * pose so card 0 stays partly uncovered.
	 */
	private void playWobble(boolean sound) {
		if (sound) {
			SoundService.getInstance().playSound(context, SoundResources.rubBrandSounds[1], true);
		}
		AnimationSet shakeAnim = new AnimationSet(true);
		TranslateAnimation horizontalMove = new TranslateAnimation(0, 25.0f*ScreenLayout.scale, 0, 0);
		Rect rect = drawables[1].getBounds();
		// The pivot is the bottom-right corner of card 1's face bounds, set to secondTargetRect
		// earlier, in pixels.
		RotateAnimation rotate = new RotateAnimation(0, 10, rect.right, rect.bottom);
		shakeAnim.addAnimation(horizontalMove);
		shakeAnim.addAnimation(rotate);
		shakeAnim.setDuration(1000);
		shakeAnim.setFillAfter(true);
		shakeAnim.setAnimationListener(shakeEndListener);
		cards[1].playAnimation(shakeAnim, false);
	}
	/**
	 * Fires on card 0's flip end after onFlipHalfListener, clears the callback so it runs once,
	 * then starts the wobble 1000 ms later.
	 */
	private AnimationEndCallback onFlipSecondListener = new AnimationEndCallback() {

		@Override
		public void onAnimationEnd() {
			cards[0].setFlipEndCallback((AnimationEndCallback) null);
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					playWobble(true);
				}
			}, 1000);
		}
	};
	/**
	 * Swaps the paint order so card 1 covers card 0, then passes the next flip end on to
	 * onFlipSecondListener.
	 */
	private AnimationEndCallback onFlipHalfListener = new AnimationEndCallback() {

		@Override
		public void onAnimationEnd() {
			layoutMode = 1;
			cards[0].setFlipEndCallback(onFlipSecondListener);
		}
	};
	/**
	 * Once both cards reach the panel, the next step runs 50 ms later on the handler rather than
	 * inside the animation callback.
	 */
	private Animation.AnimationListener dealEndListener = new Animation.AnimationListener() {

		@Override
		public final void onAnimationStart(Animation animation) {

		}

		@Override
		public final void onAnimationRepeat(Animation animation) {

		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					// Bounds of both the view and the drawable are moved to the panel rect, so the
					// flips happen where the move ended.
					cards[0].setFlipMode(false);
					cards[0].setFlipEndCallback(onFlipHalfListener);
					drawables[0].setBounds(firstTargetRect);
					cards[0].setBounds(firstTargetRect);
					cards[0].showFace(drawables[0], true);
					cards[1].setFlipMode(false);
					drawables[1].setBounds(secondTargetRect);
					cards[1].setBounds(secondTargetRect);
					cards[1].showBack(true, false);
				}
			}, 50);
		}
	};
	/**
	 * Read by draw; the animation callbacks switch it between 0 and 1 to change which of the first
	 * two cards is on top.
	 */
	int layoutMode=0;
	private boolean hasSpecialCard = false;
	/**
	 * Runs after the flip back home: the cards move back to their dealt rects over 500 ms, card 1
	 * carrying the final listener.
	 */
	private AnimationEndCallback onFlipFirstListener = new AnimationEndCallback() {

		@Override
		public void onAnimationEnd() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					cards[0].moveTo(firstRect, 500, null);
					cards[1].moveTo(secondRect, 500, AnimationListener);
				}
			}, 50);
		}

		private Animation.AnimationListener AnimationListener = new Animation.AnimationListener() {

			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {

			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Clears the animations and restores bounds to the dealt rects, then ends
						// busy so taps and state changes act normally again.
						cards[0].playAnimation((Animation)null,false);
						drawables[0].setBounds(firstRect);
						cards[0].setBounds(firstRect);
						cards[1].playAnimation((Animation)null,false);
						drawables[1].setBounds(secondRect);
						cards[1].setBounds(secondRect);
						cards[0].setFlipEndCallback((AnimationEndCallback) null);
						busy = false;
						// Applies any openCards or showAllCards2 call made while busy, which had
						// skipped cards 0 and 1.
						if(state==STATE_OPENED){
							cards[0].showBack(true, false);
							cards[1].showBack(true, false);
						}else if(state==STATE_SHOWN){
							handler.removeCallbacks(autoHideTask);
							cards[0].showFace(drawables[0], true);
						}
					}
				}, 50);
			}
		};
	};
	/**
	 * Restores the normal paint order, then hands the next flip end of card 0 to
	 * onFlipFirstListener.
	 */
	private AnimationEndCallback onFlipBackListener = new AnimationEndCallback() {

		@Override
		public void onAnimationEnd() {
			layoutMode = 0;
			cards[0].setFlipEndCallback(onFlipFirstListener);
		}
	};
	/**
	 * Puts both cards back in flip mode, turns card 0 back over and clears card 1's transform,
	 * starting the return chain.
	 */
	private Animation.AnimationListener slideBackEndListener = new Animation.AnimationListener() {

		@Override
		public final void onAnimationStart(Animation animation) {

		}

		@Override
		public final void onAnimationRepeat(Animation animation) {

		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			cards[0].setFlipMode(true);
			cards[0].setFlipEndCallback(onFlipBackListener);
			cards[0].showBack(true, false);
			cards[1].setFlipMode(true);
			cards[1].resetTransform(true);
		}

	};
}

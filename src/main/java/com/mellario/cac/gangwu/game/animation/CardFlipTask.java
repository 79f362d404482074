/*
 * Shows the face of one dealt card of a HandView when this delayed task runs, then 1050 ms later
 * calls showBack on it if the hand has been opened by then.
 */
package com.mellario.cac.gangwu.game.animation;

import android.graphics.drawable.BitmapDrawable;

import com.mellario.cac.gangwu.game.widget.CardView;

final class CardFlipTask implements Runnable{
	private int index;
	final HandView owner;
	public CardFlipTask(HandView owner, int index){
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void run() {
		final CardView card = owner.cards[index];
		BitmapDrawable drawable = owner.drawables[index];
		if(card!=null && drawable!=null){
			card.showFace(drawable, true);
		}
		// Only index 1 sets revealed, 520 ms later; onTouchEvent acts on a tap only once revealed
		// is set.
		if(index == 1){
			owner.handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					owner.revealed = true;
				}
			}, 520);
		}
		String logText = (owner.state == HandView.STATE_OPENED?"true":"false") + ",pos = " + owner.position;
		owner.handler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				if(owner.state == HandView.STATE_OPENED){
					card.showBack(true, false);
				}
			}
		}, 1050);
	}

}

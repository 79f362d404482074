/*
 * Callbacks the card-deal animation fires when a deal, the cards or a round end.
 */
package com.mellario.cac.gangwu.game.animation;

public abstract interface CardDealListener {
	void onDealComplete();
	void onCardsEmpty();
	
	void onRoundDone();
}

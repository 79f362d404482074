/*
 * Single-method listener interface; implementers put follow-up work in onComplete.
 */
package com.mellario.cac.gangwu.game.animation;

public interface Callback
{
	public void onComplete();
}

/*
 * A CardView holds one, set by setFlipEndCallback; setting another replaces it.
 */
package com.mellario.cac.gangwu.game.widget;

/**
 * Told by a CardView when a flip reaches its middle (the card turns to the other side) and again
 * when the flip ends.
 */
public interface AnimationEndCallback
{
	void onAnimationEnd();
}

/*
 * TopButtonClickHandler implements it, comparing the passed object with each top-bar button by ==.
 */
package com.mellario.cac.gangwu.game.widget;

/**
 * Told when an ImageTextButton is clicked; one listener may serve several buttons and tells them
 * apart by reference.
 */
public interface ButtonClickListener
{
	void onClick(Object button);
}

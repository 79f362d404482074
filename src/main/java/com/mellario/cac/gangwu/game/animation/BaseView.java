/*
 * Empty abstract base that BubbleView and MoneyView both extend.
 */
package com.mellario.cac.gangwu.game.animation;

public abstract class BaseView {

}

/*
 * One method taking an action code with prize count, phone number, attach, key and prize id.
 */
package com.mellario.cac.maopao.communication;

/**
 * 事件回调: a dialog hands the user's input back to its screen (PrizeDialog → MarketActivity).
 */
public interface MsgEventListener {

	void onEvent(int action, int prizeNum, String phoneNo, String attach, String key, long prizeId);
}

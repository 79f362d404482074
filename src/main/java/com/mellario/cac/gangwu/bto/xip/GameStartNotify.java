/*
 * Carries the table settings sent when a game starts: who is dealt first and who bids first, base
 * money, show-hand count, bid count and amount limits, the local player's back card, and one
 * CardInfo per player. Fields are annotated in order 0 to 8. size = 7 on playerCards matches the
 * order of playerNum, the count that setPlayerCards keeps in step.
 */
package com.mellario.cac.gangwu.bto.xip;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.message.CardInfo;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 52481)
public class GameStartNotify extends Response {
	@ByteField(order = 0, offset = 1)
	private int firstDispatchSeatId;
	@ByteField(order = 1, offset = 1)
	private int firstBidSeatId;
	@ByteField(order = 2, offset = 4)
	private int baseMoney;
	@ByteField(order = 3, offset = 1)
	private int showHandCount;
	@ByteField(order = 4, offset = 1)
	private int maxBidCountLimit;
	@ByteField(order = 5)
	private int maxBidLimit;
	@ByteField(order = 6, offset = 1)
	private int myBackCard;
	@ByteField(order = 7, offset = 1)
	private int playerNum;
	@ByteField(order = 8, size = 7)
	private CardInfo[] playerCards;

	public int getBaseMoney() {
		return this.baseMoney;
	}

	public int getFirstBidSeatId() {
		return this.firstBidSeatId;
	}

	public int getFirstDispatchSeatId() {
		return this.firstDispatchSeatId;
	}

	public int getMaxBidCountLimit() {
		return this.maxBidCountLimit;
	}

	public int getMaxBidLimit() {
		return this.maxBidLimit;
	}

	public int getMyBackCard() {
		return this.myBackCard;
	}

	/**
	 * Returns the stored array itself, which stays null if neither decoding nor setPlayerCards
	 * filled it.
	 */
	public CardInfo[] getPlayerCards() {
		return this.playerCards;
	}

	public int getPlayerNum() {
		return this.playerNum;
	}

	public int getShowHandCount() {
		return this.showHandCount;
	}

	public void setBaseMoney(int baseMoney) {
		this.baseMoney = baseMoney;
	}

	public void setFirstBidSeatId(int firstBidSeatId) {
		this.firstBidSeatId = firstBidSeatId;
	}

	public void setFirstDispatchSeatId(int firstDispatchSeatId) {
		this.firstDispatchSeatId = firstDispatchSeatId;
	}

	public void setMaxBidCountLimit(int maxBidCountLimit) {
		this.maxBidCountLimit = maxBidCountLimit;
	}

	public void setMaxBidLimit(int maxBidLimit) {
		this.maxBidLimit = maxBidLimit;
	}

	public void setMyBackCard(int myBackCard) {
		this.myBackCard = myBackCard;
	}

	/**
	 * Sets playerNum to the array length, or 0 for null; for example, four CardInfo entries give
	 * playerNum 4. Calling setPlayerNum afterwards can make the two disagree.
	 */
	public void setPlayerCards(CardInfo[] playerCards) {
		this.playerCards = playerCards;
		int count;
		if (playerCards == null)
			count = 0;
		else
			count = playerCards.length;
		this.playerNum = count;
	}

	public void setPlayerNum(int playerNum) {
		this.playerNum = playerNum;
	}

	public void setShowHandCount(int showHandCount) {
		this.showHandCount = showHandCount;
	}
}

/*
 * Classifies zero to five cards into a CardType. It counts ranks into an array indexed by rank,
 * checks for a single suit and the rank span, then tests kinds from the highest down so that the
 * first match wins.
 */
package com.mellario.cac.gangwu.utils;

import com.mellario.cac.gangwu.bto.CardType;

/**
 * 牌型: the hand rules of the five-card game (梭哈) on the 28-card deck 8 to A. Kinds rank in
 * CardType order, from 散牌 up to 同花顺; the ace is high only (10-J-Q-K-A is the top straight, there
 * is no wrap). A straight or a flush needs at least three cards: with three or four cards showing
 * they are the draws the table talks about, with five the made hands.
 */
public final class HandEvaluator {

	private HandEvaluator() {
	}

	public static CardType evaluate(CardValue[] cards) {
		int[] counts = new int[15];
		boolean sameSuit = cards.length >= 3;
		// Both start outside the rank range 8 to 14, so the first card sets both.
		int low = 15;
		int high = 0;
		for (CardValue card : cards) {
			counts[card.getRank()]++;
			sameSuit &= card.getSuit() == cards[0].getSuit();
			low = Math.min(low, card.getRank());
			high = Math.max(high, card.getRank());
		}
		int pairs = 0;
		int largest = 0;
		for (int count : counts) {
			if (count == 2) {
				pairs++;
			}
			largest = Math.max(largest, count);
		}
		// A run needs distinct ranks spanning exactly the card count: for 10, J, Q, K, A, 14 - 10
		// = 4 = 5 - 1.
		boolean inRow = cards.length >= 3 && largest == 1 && high - low == cards.length - 1;
		if (sameSuit && inRow) {
			return CardType.STRAIGHT_FLUSH;
		} else if (largest == 4) {
			return CardType.FOUR;
		} else if (largest == 3 && pairs == 1) {
			return CardType.FULL_HOUSE;
		} else if (sameSuit) {
			return CardType.FLUSH;
		} else if (inRow) {
			return CardType.STRAIGHT;
		} else if (largest == 3) {
			return CardType.THREE;
		} else if (pairs == 2) {
			return CardType.TWO_PAIR;
		} else if (pairs == 1) {
			return CardType.ONE_PAIR;
		}
		// Fewer than three cards never make a flush or straight; an empty array reaches NONE.
		return CardType.NONE;
	}
}

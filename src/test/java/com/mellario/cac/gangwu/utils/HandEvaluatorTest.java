/*
 * Checks HandEvaluator.evaluate on a five-card hand of every CardType, on where the ace may sit in
 * a straight, and on partial hands of two to four cards. It also checks CardValue's lookup by card
 * byte; hand builds each card array from constant names.
 */
package com.mellario.cac.gangwu.utils;

import static com.mellario.cac.gangwu.utils.HandEvaluator.evaluate;
import static org.junit.Assert.assertEquals;

import com.mellario.cac.gangwu.bto.CardType;

import org.junit.Test;

public class HandEvaluatorTest {

	/** Cards by CardValue name, e.g. "SPADE_ACE". */
	private static CardValue[] hand(String... names) {
		// Each name must match a CardValue constant exactly.
		CardValue[] cards = new CardValue[names.length];
		for (int i = 0; i < names.length; i++) {
			cards[i] = CardValue.valueOf(names[i]);
		}
		return cards;
	}

	@Test
	public void handsAreTheirKinds() {
		// one hand of each kind, in CardType order
		CardValue[][] kinds = {
				hand("SPADE_ACE", "HEART_KING", "CLUB_QUEEN", "DIAMOND_JACK", "SPADE_NINE"),
				hand("HEART_EIGHT", "CLUB_EIGHT", "SPADE_ACE", "HEART_KING", "CLUB_QUEEN"),
				hand("SPADE_NINE", "HEART_NINE", "CLUB_EIGHT", "DIAMOND_EIGHT", "SPADE_TEN"),
				hand("SPADE_EIGHT", "HEART_EIGHT", "CLUB_EIGHT", "SPADE_KING", "HEART_ACE"),
				hand("SPADE_EIGHT", "HEART_NINE", "CLUB_TEN", "DIAMOND_JACK", "SPADE_QUEEN"),
				hand("HEART_EIGHT", "HEART_TEN", "HEART_QUEEN", "HEART_KING", "HEART_ACE"),
				hand("CLUB_NINE", "DIAMOND_NINE", "SPADE_NINE", "CLUB_TEN", "DIAMOND_TEN"),
				hand("SPADE_JACK", "HEART_JACK", "CLUB_JACK", "DIAMOND_JACK", "CLUB_EIGHT"),
				hand("DIAMOND_EIGHT", "DIAMOND_NINE", "DIAMOND_TEN", "DIAMOND_JACK", "DIAMOND_QUEEN") };
		// Relies on kinds following CardType's declaration order, NONE first; adding or moving a
		// CardType constant shifts every expectation after it.
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(CardType.values()[i], evaluate(kinds[i]));
		}
		// the ace is high only: 10-A is a straight, A-8-9-10-J is not
		assertEquals(CardType.STRAIGHT, evaluate(hand("SPADE_TEN", "HEART_JACK", "CLUB_QUEEN", "DIAMOND_KING", "SPADE_ACE")));
		// Because the ace cannot count low, these five cards give NONE, not a straight.
		assertEquals(CardType.NONE, evaluate(hand("SPADE_ACE", "HEART_EIGHT", "CLUB_NINE", "DIAMOND_TEN", "SPADE_JACK")));
		// three or four cards showing: the flush and straight draws the table talks about
		assertEquals(CardType.FLUSH, evaluate(hand("CLUB_EIGHT", "CLUB_JACK", "CLUB_ACE")));
		assertEquals(CardType.STRAIGHT, evaluate(hand("CLUB_JACK", "SPADE_QUEEN", "HEART_KING", "CLUB_ACE")));
		// Two cards still evaluate, here as ONE_PAIR.
		assertEquals(CardType.ONE_PAIR, evaluate(hand("CLUB_JACK", "SPADE_JACK")));
		// the card byte the table sends: suit * 13 + rank, rank 0 the ace
		assertEquals(CardValue.HEART_EIGHT, CardValue.BY_VALUE[20]);
		// 39 is 3 * 13 + 0, rank 0 the ace, which getRank reports as 14.
		assertEquals(14, CardValue.BY_VALUE[39].getRank());
	}
}

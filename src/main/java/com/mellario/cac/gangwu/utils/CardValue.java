/*
 * Maps each card of the deck to its byte and back: each constant holds its byte, BY_VALUE decodes
 * a byte, and getSuit and getRank split a byte by 13.
 */
package com.mellario.cac.gangwu.utils;

/**
 * 牌值: the cards of the game as the table sends them, one byte = suit * 13 + rank (suit 0 spade,
 * 1 heart, 2 club, 3 diamond; rank 0 is the ace, 7 to 12 are 8 to K). The deck has the 28 cards
 * 8 to A of each suit, the seven rows of the rank glyph sheet.
 */
public enum CardValue {
	SPADE_ACE(0), SPADE_EIGHT(7), SPADE_NINE(8), SPADE_TEN(9), SPADE_JACK(10), SPADE_QUEEN(11), SPADE_KING(12),
	HEART_ACE(13), HEART_EIGHT(20), HEART_NINE(21), HEART_TEN(22), HEART_JACK(23), HEART_QUEEN(24), HEART_KING(25),
	CLUB_ACE(26), CLUB_EIGHT(33), CLUB_NINE(34), CLUB_TEN(35), CLUB_JACK(36), CLUB_QUEEN(37), CLUB_KING(38),
	DIAMOND_ACE(39), DIAMOND_EIGHT(46), DIAMOND_NINE(47), DIAMOND_TEN(48), DIAMOND_JACK(49), DIAMOND_QUEEN(50), DIAMOND_KING(51);

	/** The card of each byte value; null for the values the deck does not use. */
	public static final CardValue[] BY_VALUE = new CardValue[52];

	static {
		for (CardValue card : values()) {
			// Filled once at class load. Example: BY_VALUE[47] is DIAMOND_NINE and BY_VALUE[5]
			// stays null; a byte outside 0 to 51 is past the end of the array.
			BY_VALUE[card.value] = card;
		}
	}

	private final int value;

	private CardValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * 0 spade, 1 heart, 2 club, 3 diamond: a lower suit is the higher one.
	 */
	public int getSuit() {
		return value / 13;
	}

	/**
	 * 8 to 13 for 8 to K, 14 for the ace.
	 */
	public int getRank() {
		int rank = value % 13;
		// Example: 47 % 13 is 8, giving rank 9; 39 % 13 is 0, the ace, giving 14.
		return rank == 0 ? 14 : rank + 1;
	}
}

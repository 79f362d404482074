/*
 * Carries a seat's cards, both as a ByteBean (seat, card count, then the card bytes) and as an
 * Android Parcelable. writeToParcel and readFromParcel must keep the same order: seatId, num, then
 * the array. The reader sizes its array from num before reading the bytes. setCards keeps num
 * equal to the array length.
 */
package com.mellario.cac.maopao.xip.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 卡组信息 */
public class CardInfo implements Parcelable, ByteBean {

	/**
	 * 自己的位置. 
	 */
	@ByteField(order=0,offset=1)
	private int seatId;
	
	/** 卡组里面的卡牌个数 */
	@ByteField(order=1,offset=1)
	private int num;
	
	/** 卡牌信息 */
	@ByteField(order=2,size=1)
	private byte[] cards;
	
	public CardInfo() {
		seatId = 0;
		num = 0;
		cards = null;
	}
	
	
	CardInfo(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Replaces a null array with an empty one and keeps it, so callers always get a non-null
	 * array; num is not changed.
	 */
	public byte[] getCards() {
		if (cards == null) {
			cards = new byte[0];
		}
		return cards;
	}

	public int getNum() {
		return num;
	}

	public int getSeatId() {
		return seatId;
	}
	
	public void readFromParcel(Parcel in) {
		this.seatId = in.readInt();
		this.num = in.readInt();
		// Parcel.readByteArray fills the given array and fails if the written length differs, so
		// num must match the array that was written.
		this.cards = new byte[num];
		in.readByteArray(cards);
	}

	public void setCards(byte[] cards) {
		this.cards = cards;
		this.num = cards == null ? 0 : cards.length;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(seatId);
		parcel.writeInt(num);
		// 空卡组写成空数组, 以便 readFromParcel 按 num 读回
		parcel.writeByteArray(cards == null ? new byte[0] : cards);
	}
	
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator() {
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
	
}

/*
 * Carries one player's state when a game is restored: status, cards, latest bid type, and total
 * and per-round bids. It implements ByteBean, with fields annotated in order 0 to 4. It also
 * implements Parcelable, so it can be passed between Android components; RecoverGameNotify holds
 * an array of these.
 */
package com.mellario.cac.gangwu.bto;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.message.CardInfo;

/**
 * 游戏中玩家信息
 */
public class PlayerRecoverGameInfo implements Parcelable, ByteBean {
	@ByteField(order = 0, offset = 1)
	private int playerStatus;
	@ByteField(order = 1)
	private CardInfo cardInfo;
	@ByteField(order = 2, offset = 1)
	private int curBidType;
	@ByteField(order = 3)
	private int totalBid;
	@ByteField(order = 4)
	private int roundBid;

	/**
	 * Android looks up this CREATOR by reflection to rebuild instances; createFromParcel delegates
	 * to the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<PlayerRecoverGameInfo> CREATOR = new Parcelable.Creator<PlayerRecoverGameInfo>() {
		public PlayerRecoverGameInfo createFromParcel(Parcel parcel) {
			return new PlayerRecoverGameInfo(parcel);
		}

		public PlayerRecoverGameInfo[] newArray(int size) {
			return new PlayerRecoverGameInfo[size];
		}
	};

	public PlayerRecoverGameInfo() {
		super();
	}

	PlayerRecoverGameInfo(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取对应玩家的牌
	 */
	public CardInfo getCardInfo() {
		return cardInfo;
	}

	/**
	 * 获取该玩家当前最新一次的叫分类型
	 */
	public int getCurBidType() {
		return curBidType;
	}

	/**
	 * 获取对应玩家的状态（正在玩、梭哈、放弃）
	 */
	public int getPlayerStatus() {
		return playerStatus;
	}

	/**
	 * 获取对应玩家的单轮叫分
	 */
	public int getRoundBid() {
		return roundBid;
	}

	/**
	 * 获取对应玩家的总叫分
	 */
	public int getTotalBid() {
		return totalBid;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: status, cardInfo, curBidType, totalBid,
	 * roundBid. Reordering either method alone shifts every later value.
	 */
	public void readFromParcel(Parcel parcel) {
		playerStatus = parcel.readInt();
		cardInfo = (CardInfo) parcel.readParcelable(CardInfo.class.getClassLoader());
		curBidType = parcel.readInt();
		totalBid = parcel.readInt();
		roundBid = parcel.readInt();
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setCurBidType(int curBidType) {
		this.curBidType = curBidType;
	}

	public void setPlayerStatus(int playerStatus) {
		this.playerStatus = playerStatus;
	}

	public void setRoundBid(int roundBid) {
		this.roundBid = roundBid;
	}

	public void setTotalBid(int totalBid) {
		this.totalBid = totalBid;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.playerStatus);
		// A null cardInfo is written as a null marker and comes back as null from readParcelable.
		parcel.writeParcelable(this.cardInfo, 0);
		parcel.writeInt(this.curBidType);
		parcel.writeInt(this.totalBid);
		parcel.writeInt(this.roundBid);
	}
}

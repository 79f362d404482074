/*
 * Carries the full table state a client needs to resume a game in progress: stakes and limits,
 * bidding seats, the total bid of all players, the local player's raise count and back card, and a
 * PlayerRecoverGameInfo per player. It is a Response decoded from ByteField orders 0 to 12, with
 * size = 11 on playerInfo matching the order of playerInfoLen. It is also a Parcelable, so the
 * decoded object can be handed between Android components. Parcel order follows the ByteField
 * order, and readFromParcel must mirror writeToParcel field for field.
 */
package com.mellario.cac.gangwu.bto.xip;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellario.cac.gangwu.bto.PlayerRecoverGameInfo;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 恢复游戏信息广播
 */
@FieldLayout(index = 52487)
public class RecoverGameNotify extends Response implements Parcelable {
	@ByteField(order = 0)
	private int baseMoney;
	@ByteField(order = 1, offset = 1)
	private int showHandCount;
	@ByteField(order = 2, offset = 1)
	private int maxBidTimes;
	@ByteField(order = 3)
	private int maxBidAmount;
	@ByteField(order = 4, offset = 1)
	private int firstBidSeatId;
	@ByteField(order = 5, offset = 1)
	private int curBidSeatId;
	@ByteField(order = 6, offset = 1)
	private int cardNum;
	@ByteField(order = 7)
	private int totalBid;
	@ByteField(order = 8)
	private int maxBidThisRound;
	@ByteField(order = 9, offset = 1)
	private int myRoundRaiseTimes;
	@ByteField(order = 10, offset = 1)
	private int backCard;
	@ByteField(order = 11, offset = 1)
	private int playerInfoLen;
	@ByteField(order = 12, size = 11)
	private PlayerRecoverGameInfo[] playerInfo;

	/**
	 * Android uses this to rebuild instances from a Parcel. It goes through the package-private
	 * constructor, which fills every field via readFromParcel.
	 */
	public static final Parcelable.Creator<RecoverGameNotify> CREATOR = new Parcelable.Creator<RecoverGameNotify>() {
		public RecoverGameNotify createFromParcel(Parcel parcel) {
			return new RecoverGameNotify(parcel);
		}

		public RecoverGameNotify[] newArray(int size) {
			return new RecoverGameNotify[size];
		}
	};

	public RecoverGameNotify() {
		super();
	}

	/**
	 * Bypasses the public constructor and relies on readFromParcel, so an instance built from a
	 * Parcel whose array was null keeps playerInfo null.
	 */
	RecoverGameNotify(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取我的底牌
	 */
	public int getBackCard() {
		return backCard;
	}

	/**
	 * 获取基础分
	 */
	public int getBaseMoney() {
		return baseMoney;
	}

	/**
	 * 获取手牌数量
	 */
	public int getCardNum() {
		return cardNum;
	}

	/**
	 * 获取当前叫分玩家的位置Id
	 */
	public int getCurBidSeatId() {
		return curBidSeatId;
	}

	/**
	 * 获取此轮是谁第一个进行叫分的位置Id
	 */
	public int getFirstBidSeatId() {
		return firstBidSeatId;
	}

	/**
	 * 获取最大叫分限制上限
	 */
	public int getMaxBidAmount() {
		return maxBidAmount;
	}

	/**
	 * 获取本轮最大叫分
	 */
	public int getMaxBidThisRound() {
		return maxBidThisRound;
	}

	/**
	 * 获取最大叫分次数
	 */
	public int getMaxBidTimes() {
		return maxBidTimes;
	}

	/**
	 * 获取我的加注次数
	 */
	public int getMyRoundBidTimes() {
		return myRoundRaiseTimes;
	}

	/**
	 * 获取所有人信息
	 */
	public PlayerRecoverGameInfo[] getPlayerInfo() {
		return playerInfo;
	}

	/**
	 * 获取所有人信息长度
	 */
	public int getPlayerInfoLen() {
		return playerInfoLen;
	}

	/**
	 * 获取梭哈次数
	 */
	public int getShowHandCount() {
		return showHandCount;
	}

	/**
	 * 获取所有人总叫分
	 */
	public int getTotalBid() {
		return totalBid;
	}

	/**
	 * Reads twelve ints in the exact order writeToParcel writes them, then the player array. Any
	 * change to the order in one method must be made in the other.
	 */
	public void readFromParcel(Parcel parcel) {
		this.baseMoney = parcel.readInt();
		this.showHandCount = parcel.readInt();
		this.maxBidTimes = parcel.readInt();
		this.maxBidAmount = parcel.readInt();
		this.firstBidSeatId = parcel.readInt();
		this.curBidSeatId = parcel.readInt();
		this.cardNum = parcel.readInt();
		this.totalBid = parcel.readInt();
		this.maxBidThisRound = parcel.readInt();
		this.myRoundRaiseTimes = parcel.readInt();
		this.backCard = parcel.readInt();
		// playerInfoLen comes straight from the Parcel and is not recomputed, so it matches the
		// array only if it did on the writing side.
		this.playerInfoLen = parcel.readInt();
		Parcelable[] playerInfosP = parcel.readParcelableArray(PlayerRecoverGameInfo.class.getClassLoader());
		// a null array was written when playerInfo was not set
		if (playerInfosP != null) {
			// Copies into a typed array because readParcelableArray returns a Parcelable[], which
			// cannot be cast to PlayerRecoverGameInfo[] directly.
			this.playerInfo = new PlayerRecoverGameInfo[playerInfosP.length];
			for (int i = 0; i < playerInfosP.length; i++)
				this.playerInfo[i] = ((PlayerRecoverGameInfo) playerInfosP[i]);
		}
	}

	public void setBackCard(int backCard) {
		this.backCard = backCard;
	}

	public void setBaseMoney(int baseMoney) {
		this.baseMoney = baseMoney;
	}

	public void setCardNum(int cardNum) {
		this.cardNum = cardNum;
	}

	public void setCurBidSeatId(int curBidSeatId) {
		this.curBidSeatId = curBidSeatId;
	}

	public void setFirstBidSeatId(int firstBidSeatId) {
		this.firstBidSeatId = firstBidSeatId;
	}

	public void setMaxBidAmount(int maxBidAmount) {
		this.maxBidAmount = maxBidAmount;
	}

	public void setMaxBidThisRound(int maxBidThisRound) {
		this.maxBidThisRound = maxBidThisRound;
	}

	public void setMaxBidTimes(int maxBidTimes) {
		this.maxBidTimes = maxBidTimes;
	}

	public void setMyRoundRaiseTimes(int myRoundRaiseTimes) {
		this.myRoundRaiseTimes = myRoundRaiseTimes;
	}

	public void setPlayerInfo(PlayerRecoverGameInfo[] playerInfo) {
		this.playerInfo = playerInfo;
		// Keeps playerInfoLen equal to the array length, or 0 for null; for example, six players
		// give playerInfoLen 6.
		this.playerInfoLen = (this.playerInfo == null ? 0 : this.playerInfo.length);
	}

	public void setShowHandCount(int showHandCount) {
		this.showHandCount = showHandCount;
	}

	public void setTotalBid(int totalBid) {
		this.totalBid = totalBid;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.baseMoney);
		parcel.writeInt(this.showHandCount);
		parcel.writeInt(this.maxBidTimes);
		parcel.writeInt(this.maxBidAmount);
		parcel.writeInt(this.firstBidSeatId);
		parcel.writeInt(this.curBidSeatId);
		parcel.writeInt(this.cardNum);
		parcel.writeInt(this.totalBid);
		parcel.writeInt(this.maxBidThisRound);
		parcel.writeInt(this.myRoundRaiseTimes);
		parcel.writeInt(this.backCard);
		parcel.writeInt(this.playerInfoLen);
		// Each element's class is recorded with it, so readParcelableArray can rebuild the
		// elements using PlayerRecoverGameInfo's class loader.
		parcel.writeParcelableArray(this.playerInfo, 0);
	}
}

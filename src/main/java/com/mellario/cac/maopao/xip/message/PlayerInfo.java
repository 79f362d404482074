/*
 * The information for one seated player, carried two ways. The ByteField order numbers fix the
 * field sequence for the binary protocol, and writeToParcel with the parcel constructor copy the
 * same fields across an Android parcel so an instance can travel in an intent extra. The two paths
 * are independent, so a new field has to be added to the annotations and to both parcel methods.
 * The nickname length is a separate field next to the name, and only setNickName keeps the two in
 * step.
 */
package com.mellario.cac.maopao.xip.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 牌桌上的玩家信息. Laid out like PlayerSeatInfo (skyId, nickname length and nickname first),
 * followed by the round counts. Passed to the game screen as the {@code player_info} extra.
 */
public class PlayerInfo implements ByteBean, Parcelable {
	// 玩家id
	@ByteField(order = 0, offset = 4)
	private long skyId;

	// 昵称字符串长度
	@ByteField(order = 1)
	private byte nicknameLen;

	// 昵称
	@ByteField(order = 2, size = 1)
	private String nickName;

	// 金豆
	@ByteField(order = 3, offset = 4)
	private long money;

	// 积分
	@ByteField(order = 4, offset = 4)
	private long point;

	// 性别
	@ByteField(order = 5, offset = 1)
	private int gender;

	// 座位id
	@ByteField(order = 6, offset = 1)
	private int seatId;

	// 状态
	@ByteField(order = 7, offset = 1)
	private int status;

	// 胜局数
	@ByteField(order = 8)
	private int winRound;

	// 负局数
	@ByteField(order = 9)
	private int loseRound;

	// 平局数
	@ByteField(order = 10)
	private int equalRound;

	// 逃跑局数
	@ByteField(order = 11)
	private int escapeRound;

	// 断线局数
	@ByteField(order = 12)
	private int disconnRound;

	/**
	 * Android looks this field up by name when it unparcels the player_info extra.
	 * createFromParcel gives each instance its own fields, and newArray only allocates, leaving
	 * every element null.
	 */
	public static final Parcelable.Creator<PlayerInfo> CREATOR = new Parcelable.Creator<PlayerInfo>() {
		public PlayerInfo createFromParcel(Parcel parcel) {
			return new PlayerInfo(parcel);
		}

		public PlayerInfo[] newArray(int size) {
			return new PlayerInfo[size];
		}
	};

	public PlayerInfo() {
		super();
	}

	/**
	 * Used by CREATOR to rebuild an instance from a parcel.
	 */
	PlayerInfo(Parcel parcel) {
		// The reads must follow writeToParcel exactly. Most fields are ints, so swapping two of
		// them would not fail; the values would just land in the wrong fields.
		skyId = parcel.readLong();
		nicknameLen = parcel.readByte();
		nickName = parcel.readString();
		money = parcel.readLong();
		point = parcel.readLong();
		gender = parcel.readInt();
		seatId = parcel.readInt();
		status = parcel.readInt();
		winRound = parcel.readInt();
		loseRound = parcel.readInt();
		equalRound = parcel.readInt();
		escapeRound = parcel.readInt();
		disconnRound = parcel.readInt();
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors, only numbers and one string.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the order the parcel constructor reads.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// nicknameLen goes into the parcel as a field of its own, so the copy keeps whatever
		// length the original had, even one that does not match nickName.
		parcel.writeLong(skyId);
		parcel.writeByte(nicknameLen);
		parcel.writeString(nickName);
		parcel.writeLong(money);
		parcel.writeLong(point);
		parcel.writeInt(gender);
		parcel.writeInt(seatId);
		parcel.writeInt(status);
		parcel.writeInt(winRound);
		parcel.writeInt(loseRound);
		parcel.writeInt(equalRound);
		parcel.writeInt(escapeRound);
		parcel.writeInt(disconnRound);
	}

	public int getDisconnRound() {
		return disconnRound;
	}

	public int getEqualRound() {
		return equalRound;
	}

	public int getEscapeRound() {
		return escapeRound;
	}

	public int getGender() {
		return gender;
	}

	public int getLoseRound() {
		return loseRound;
	}

	public long getMoney() {
		return money;
	}

	public String getNickName() {
		return nickName;
	}

	public long getPoint() {
		return point;
	}

	public int getSeatId() {
		return seatId;
	}

	public long getSkyId() {
		return skyId;
	}

	public int getStatus() {
		return status;
	}

	public int getWinRound() {
		return winRound;
	}

	public void setDisconnRound(int disconnRound) {
		this.disconnRound = disconnRound;
	}

	public void setEscapeRound(int escapeRound) {
		this.escapeRound = escapeRound;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLoseRound(int loseRound) {
		this.loseRound = loseRound;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	/**
	 * Also sets the length, two bytes per char; null gives 0.
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
		// Two bytes per char: "张三" gives 4, and null gives 0. The result is cast to byte, so the
		// length stays positive only up to 63 chars (126). At 64 chars, 128 wraps to -128.
		this.nicknameLen = (byte) (nickName == null ? 0 : nickName.length() * 2);
	}

	public void setPoint(long point) {
		this.point = point;
	}

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWinRound(int winRound) {
		this.winRound = winRound;
	}
}

/*
 * Stores a money and profile reply: the nickname with its length, money, achievement, level, exp,
 * efforExp, gap and gender, in ByteField orders 3 to 11. setNickName derives nicknameLen, and
 * setNicknameLen can overwrite it afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49187)
public class MoneyResponse extends ResultMessage
{
    @ByteField(order = 3)
    private byte nicknameLen;

    /**
     * The size value 3 matches the order of nicknameLen, the length field paired with this string.
     */
    @ByteField(order = 4, size = 3)
    private String nickName;

    @ByteField(order = 5)
    private int money;

    @ByteField(order = 6, offset = 4)
    private long achievement;

    @ByteField(order = 7, offset = 1)
    private short level;

    @ByteField(order = 8)
    private int exp;

    @ByteField(order = 9)
    private int efforExp;

    @ByteField(order = 10)
    private int gap;

    @ByteField(order = 11, offset = 1)
    private int gender;


    public long getAchievement() {
		return achievement;
	}

	public int getEfforExp() {
		return efforExp;
	}

	public int getExp() {
		return exp;
	}

	public int getGap() {
		return gap;
	}

	public int getGender() {
		return gender;
	}

	public short getLevel() {
		return level;
	}

	public int getMoney() {
		return money;
	}

	public String getNickName() {
		return nickName;
	}

	public byte getNicknameLen() {
		return nicknameLen;
	}

	public void setAchievement(long achievement) {
		this.achievement = achievement;
	}

	public void setEfforExp(int efforExp) {
		this.efforExp = efforExp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
        // Doubles the character count, then casts to byte. "Tom" gives 6, null gives 0, and a
        // 64-character name gives 128, which wraps to -128.
        this.nicknameLen = (this.nickName == null ? 0 : (byte) (2 * this.nickName.length()));		
	}

	/**
	 * Overrides the derived length until the next call to setNickName.
	 */
	public void setNicknameLen(byte nicknameLen) {
		this.nicknameLen = nicknameLen;
	}
	
}

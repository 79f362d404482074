/*
 * Carries one room style's settings: id, base and minimum join money, type, game mode, name, sort
 * id and icon name. By order value they run 0 to 9, with each length field one step before its
 * string. Each string's size value equals its length field's order (name 5, icon 8). The name and
 * icon lengths change only through setRoomStyleName and setIconName, which derive them from the
 * string.
 */
package com.mellario.cac.maopao.xip.bto.ext;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class RoomStyleInfoExt implements ByteBean {

    @ByteField(offset = 4, order = 1)
    private long baseMoney;

    @ByteField(offset = 1, order = 4)
    private int gameMode;

    @ByteField(size = 8, order = 9)
    private String iconName;

    @ByteField(offset = 1, order = 8)
    private int iconNameLen;

    @ByteField(offset = 4, order = 2)
    private long minJoinMoney;

    @ByteField(offset = 4, order = 7)
    private int orderId;

    @ByteField(offset = 4, order = 0)
    private int roomStyleId;

    @ByteField(size = 5, order = 6)
    private String roomStyleName;

    @ByteField(offset = 1, order = 5)
    private int roomStyleNameLen;

    @ByteField(offset = 1, order = 3)
    private int type;

    /**
     * Leaves numbers at 0 and strings null, so both length fields start at 0, which matches a null
     * string.
     */
    public RoomStyleInfoExt() {
    }

    public long getBaseMoney() {
        return baseMoney;
    }

    public int getGameMode() {
        return gameMode;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconNameLen() {
        return iconNameLen;
    }

    public long getMinJoinMoney() {
        return minJoinMoney;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getRoomStyleId() {
        return roomStyleId;
    }

    public String getRoomStyleName() {
        return roomStyleName;
    }

    public int getRoomStyleNameLen() {
        return roomStyleNameLen;
    }

    public int getType() {
        return type;
    }

    public void setBaseMoney(long baseMoney) {
        this.baseMoney = baseMoney;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
        // Doubled char count: "chip" gives 8, and null gives 0.
        this.iconNameLen = (this.iconName == null) ? 0 : this.iconName.length() * 2;
    }

    public void setMinJoinMoney(long minJoinMoney) {
        this.minJoinMoney = minJoinMoney;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }

    public void setRoomStyleName(String roomStyleName) {
        this.roomStyleName = roomStyleName;
        // Same rule as the icon name: a five-character name gives 10.
        this.roomStyleNameLen = (this.roomStyleName == null) ? 0 : this.roomStyleName.length() * 2;
    }

    public void setType(int type) {
        this.type = type;
    }

}

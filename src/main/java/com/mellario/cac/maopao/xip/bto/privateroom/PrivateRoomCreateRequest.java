/*
 * Request to create a private room, holding style id, table size, password, join money bounds,
 * room name, version, app id, terminal type and pay type. Its order values cover 0 to 11 once
 * each, with passwordLen and roomNameLen placed just before their strings. The string setters
 * derive the lengths, while setPasswordLen and setRoomNameLen overwrite them directly. Calling one
 * of those after a string setter can leave a length that no longer matches the string.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 50723)
public class PrivateRoomCreateRequest extends Response {

    @ByteField(offset = 4, order = 9)
    private long appId;         // 游戏APP ID

    @ByteField(offset = 4, order = 4)
    private long maxJoinMoney;  // 最大买入

    @ByteField(offset = 4, order = 5)
    private long minJoinMoney;  // 最小买入

    @ByteField(size = 2, order = 3)
    private String password;    // 房间密码

    @ByteField(offset = 1, order = 2)
    private int passwordLen;    // 密码长度

    @ByteField(offset = 1, order = 11)
    private int payType;        // 支付类型

    @ByteField(size = 6, order = 7)
    private String roomName;    // 房间名称

    @ByteField(offset = 1, order = 6)
    private int roomNameLen;    // 房间名长度

    @ByteField(order = 0)
    private int roomStyleId;    // 房间类型id

    @ByteField(offset = 1, order = 1)
    private int tableSize;      // 牌桌尺寸

    @ByteField(offset = 4, order = 10)
    private long terminalType;  // 游戏终端

    @ByteField(offset = 4, order = 8)
    private long version;       // 游戏APP Version

    public long getAppId() {
        return appId;
    }

    public long getMaxJoinMoney() {
        return maxJoinMoney;
    }

    public long getMinJoinMoney() {
        return minJoinMoney;
    }

    public String getPassword() {
        return password;
    }

    public int getPasswordLen() {
        return passwordLen;
    }

    public int getPayType() {
        return payType;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomNameLen() {
        return roomNameLen;
    }

    public int getRoomStyleId() {
        return roomStyleId;
    }

    public int getTableSize() {
        return tableSize;
    }

    public long getTerminalType() {
        return terminalType;
    }

    public long getVersion() {
        return version;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    /**
     * No check ties minJoinMoney to maxJoinMoney here; either setter accepts any value.
     */
    public void setMaxJoinMoney(long maxJoinMoney) {
        this.maxJoinMoney = maxJoinMoney;
    }

    public void setMinJoinMoney(long minJoinMoney) {
        this.minJoinMoney = minJoinMoney;
    }

    public void setPassword(String password) {
        this.password = password;
        // Doubled char count: a four-character password gives 8, and null gives 0.
        this.passwordLen = (password == null) ? 0 : password.length() * 2;
    }

    public void setPasswordLen(int passwordLen) {
        // Overrides the value setPassword computed; a later setPassword call replaces this value
        // again.
        this.passwordLen = passwordLen;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
        // Same derivation as the password: "Lucky" gives 10.
        this.roomNameLen = (roomName == null) ? 0 : roomName.length() * 2;
    }

    public void setRoomNameLen(int roomNameLen) {
        // Direct override of the derived length, with the same call-order rule as setPasswordLen.
        this.roomNameLen = roomNameLen;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }

    public void setTableSize(int tableSize) {
        this.tableSize = tableSize;
    }

    public void setTerminalType(long terminalType) {
        this.terminalType = terminalType;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}

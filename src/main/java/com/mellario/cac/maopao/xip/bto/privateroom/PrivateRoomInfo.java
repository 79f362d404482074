/*
 * Describes one private room (id, name, server module id, player counts, join money bounds,
 * income, table size, creator and password). Rooms are ordered by how close each is to being 50
 * players below its own capacity. compareTo reads only curPlayerCount and maxPlayerCount, so
 * sorting works on objects whose other fields are unset, as main shows. String setters derive
 * their length fields, and setCreatorNameLen and setNameLen can overwrite them afterward.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateRoomInfo implements ByteBean, Comparable<PrivateRoomInfo> {

    @ByteField(size = 10, order = 11)
    private String creatorName;          // 创建人

    @ByteField(offset = 1, order = 10)
    private int creatorNameLen;          // 创建人姓名长度

    @ByteField(offset = 2, order = 5)
    private int curPlayerCount;          // 当前玩家数

    @ByteField(offset = 4, order = 6)
    private long maxJoinMoney;           // 最大買入

    @ByteField(offset = 2, order = 4)
    private int maxPlayerCount;          // 最大玩家数

    @ByteField(offset = 4, order = 7)
    private long minJoinMoney;           // 最小買入

    @ByteField(size = 1, order = 2)
    private String name;                 // 房间名

    @ByteField(order = 1)
    private byte nameLen;                // 房间名长度

    @ByteField(size = 12, order = 13)
    private String password;             // 房间密码

    @ByteField(offset = 1, order = 12)
    private int passwordLen;             // 房间密码长度

    @ByteField(order = 0)
    private int roomId;                  // 房间id

    @ByteField(offset = 4, order = 8)
    private long roomIncome;             // 房间收益

    @ByteField(offset = 2, order = 3)
    private int svrModId;                // 服务器id //

    @ByteField(offset = 1, order = 9)
    private int tableSize;               // 牌桌模板

    public PrivateRoomInfo() {
    }

    /**
     * Shows the ordering at work. All three rooms have capacity 300, so the target is 250, and the
     * distances are room1 2, room2 3 and room3 0. The printed order is room3, room1, room2.
     */
    public static void main(String[] args) {
        PrivateRoomInfo room1 = new PrivateRoomInfo();
        room1.setName("room1");
        room1.setCurPlayerCount(248);
        room1.setMaxPlayerCount(300);

        PrivateRoomInfo room2 = new PrivateRoomInfo();
        room2.setName("room2");
        room2.setCurPlayerCount(253);
        room2.setMaxPlayerCount(300);

        PrivateRoomInfo room3 = new PrivateRoomInfo();
        room3.setName("room3");
        room3.setCurPlayerCount(250);
        room3.setMaxPlayerCount(300);

        List<PrivateRoomInfo> rooms = new ArrayList<PrivateRoomInfo>();
        rooms.add(room1);
        rooms.add(room2);
        rooms.add(room3);

        Collections.sort(rooms);

        for (PrivateRoomInfo r : rooms) {
            System.out.println("room : " + r.getName() + ", curPlayerCount: " + r.getCurPlayerCount());

        }
    }

    /**
     * Each room is measured against its own target (its maxPlayerCount - 50).
     * Equal distances return 0, and Collections.sort keeps such rooms in list order.
     */
    @Override
    public int compareTo(PrivateRoomInfo another) {

        // 玩家数越接近 (最大玩家数 - 50) 的房间排在越前

        int target = maxPlayerCount - 50;

        // Raw signed distance for this room; its sign is dropped below, so rooms above and below
        // the target rank alike.
        int diff = target - curPlayerCount;
        // The other room uses its own capacity, so rooms of different sizes are compared by
        // distance to their own targets. For example, 90 of 100 (distance 40) ranks after 240 of
        // 300 (distance 10).
        int otherDiff = (another.maxPlayerCount - 50) - another.curPlayerCount;
        diff = Math.abs(diff);
        otherDiff = Math.abs(otherDiff);

        // Negative when this room is closer: distances 0 and 2 give -2, so this room sorts first.
        return diff - otherDiff;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public int getCreatorNameLen() {
        return creatorNameLen;
    }

    public int getCurPlayerCount() {
        return curPlayerCount;
    }

    public long getMaxJoinMoney() {
        return maxJoinMoney;
    }

    public int getMaxPlayerCount() {
        return maxPlayerCount;
    }

    public long getMinJoinMoney() {
        return minJoinMoney;
    }

    public String getName() {
        return name;
    }

    public byte getNameLen() {
        return nameLen;
    }

    public String getPassword() {
        return password;
    }

    public int getPasswordLen() {
        return passwordLen;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getRoomIncome() {
        return roomIncome;
    }

    public int getSvrModId() {
        return svrModId;
    }

    public int getTableSize() {
        return tableSize;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
        // Doubled char count, so "abc" gives 6, and null gives 0.
        this.creatorNameLen = (creatorName == null) ? 0 : creatorName.length() * 2;
    }

    public void setCreatorNameLen(int creatorNameLen) {
        // Overwrites the length setCreatorName derived; a later setCreatorName call replaces it
        // again.
        this.creatorNameLen = creatorNameLen;
    }

    public void setCurPlayerCount(int curPlayerCount) {
        this.curPlayerCount = curPlayerCount;
    }

    public void setMaxJoinMoney(long maxJoinMoney) {
        this.maxJoinMoney = maxJoinMoney;
    }

    public void setMaxPlayerCount(int maxPlayerCount) {
        this.maxPlayerCount = maxPlayerCount;
    }

    public void setMinJoinMoney(long minJoinMoney) {
        this.minJoinMoney = minJoinMoney;
    }

    public void setName(String name) {
        this.name = name;
        // The doubled count is cast to byte. "room1" gives 10, but a name of 64 or more characters
        // yields 128 or more, which wraps to a different byte value such as -128.
        this.nameLen = (byte) ((name == null) ? 0 : name.length() * 2);
    }

    public void setNameLen(byte nameLen) {
        // Overwrites the byte length derived in setName.
        this.nameLen = nameLen;
    }

    public void setPassword(String password) {
        this.password = password;
        // Doubled char count like the other strings; null gives 0.
        this.passwordLen = (password == null) ? 0 : password.length() * 2;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomIncome(long roomIncome) {
        this.roomIncome = roomIncome;
    }

    public void setSvrModId(int svrModId) {
        this.svrModId = svrModId;
    }

    public void setTableSize(int tableSize) {
        this.tableSize = tableSize;
    }

}

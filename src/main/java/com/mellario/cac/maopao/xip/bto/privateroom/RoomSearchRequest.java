/*
 * Describes a room search: a room style, paging through pageNo and pageSize, a room id, a
 * join-money range set by minJoinMoney and maxJoinMoney, and a room name with its length. The
 * ByteField orders follow the declaration order, from 0 to 7. Every setter stores its value
 * without checks. Only setRoomName derives another field.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 查询房间
 * 
 * @ClassName: RoomSearchRequest
 */
@FieldLayout(index = 50727)
public class RoomSearchRequest extends Response {
    /**
     * RoomStyle ID
     */
    @ByteField(order = 0)
    private int roomStyleId;

    /**
     * 第几页
     */
    @ByteField(order = 1, offset = 2)
    private int pageNo;

    /**
     * 页面大小
     */
    @ByteField(order = 2, offset = 1)
    private int pageSize;

    /**
     * RoomId
     */
    @ByteField(order = 3)
    private int roomId;

    /**
     * 最大进入门槛
     */
    @ByteField(order = 4, offset = 4)
    private int maxJoinMoney;

    /**
     * 最小进入门槛
     */
    @ByteField(order = 5, offset = 4)
    private int minJoinMoney;

    /**
     * room name length
     */
    @ByteField(order = 6, offset = 1)
    private int roomNameLen;

    /**
     * room name
     */
    @ByteField(order = 7, size = 6)
    private String roomName;

    public int getMaxJoinMoney() {
        return this.maxJoinMoney;
    }

    public int getMinJoinMoney() {
        return this.minJoinMoney;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public int getRoomNameLen() {
        return this.roomNameLen;
    }

    public int getRoomStyleId() {
        return this.roomStyleId;
    }

    /**
     * maxJoinMoney and minJoinMoney are set separately. Nothing keeps the minimum at or below the
     * maximum, or keeps either value non-negative.
     */
    public void setMaxJoinMoney(int maxJoinMoney) {
        this.maxJoinMoney = maxJoinMoney;
    }

    public void setMinJoinMoney(int minJoinMoney) {
        this.minJoinMoney = minJoinMoney;
    }

    /**
     * pageNo and pageSize are stored as given. A zero or negative page size is not rejected here.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * roomNameLen counts two bytes per character, like the other lengths: "abc" gives 6 and null
     * gives 0.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
        int length = 0;
        if (roomName != null)
            length = roomName.length() * 2;
        this.roomNameLen = length;
    }

    /**
     * Stores the value unchanged and does not compare it with roomName. Calling it after
     * setRoomName replaces the derived count, and calling setRoomName afterwards replaces this
     * value.
     */
    public void setRoomNameLen(int roomNameLen) {
        this.roomNameLen = roomNameLen;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }
}

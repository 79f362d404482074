/*
 * Holds a room list result: the page number, total room count, refresh interval, the rooms on this
 * page and their count. The ByteField order values run pageNo 3, totalNum 4, refreshInterval 5,
 * roomsNum 6 and rooms 7, which differs from the order the fields are declared in. setRooms and
 * addRoom keep roomsNum at the array length.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: RoomListResult
 */
@FieldLayout(index = 50722)
public class RoomListResult extends ResultMessage {
    /**
     * 第几页
     */
    @ByteField(order = 3, offset = 2)
    private int pageNo;

    /**
     * 刷新间隔
     */
    @ByteField(order = 5, offset = 1)
    private int refreshInterval;

    /**
     * 房间信息
     */
    @ByteField(order = 7, size = 6)
    private PrivateRoomInfo[] rooms;

    /**
     * 房间数
     */
    @ByteField(order = 6, offset = 1)
    private int roomsNum;

    /**
     * 总房间数
     */
    @ByteField(order = 4, offset = 2)
    private int totalNum;

    /**
     * Copies the rooms into a growable list, appends info (even null) and passes a fresh array to
     * setRooms, which raises roomsNum by one.
     */
    public void addRoom(PrivateRoomInfo info) {
        List list = new ArrayList(Arrays.asList(this.getRooms()));
        list.add(info);
        this.setRooms((PrivateRoomInfo[]) list.toArray(new PrivateRoomInfo[0]));
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    /**
     * Stores the empty array it creates for a null field, so later calls return that same
     * instance.
     */
    public PrivateRoomInfo[] getRooms() {
        if (this.rooms == null) {
            this.rooms = new PrivateRoomInfo[0];
        }
        return this.rooms;
    }

    public int getRoomsNum() {
        return this.roomsNum;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Unlike RoomListPage, the length is stored without a byte cast, so 300 rooms records 300. A
     * null argument gives 0.
     */
    public void setRooms(PrivateRoomInfo[] rooms) {
        this.rooms = rooms;
        this.setRoomsNum(this.getRooms().length);
    }

    public void setRoomsNum(int roomsNum) {
        this.roomsNum = roomsNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}

/*
 * Holds one page of private room entries: the page number, a total count, the number of rooms on
 * this page and the rooms themselves. setRooms and addRoom keep roomsNum equal to the array
 * length, and getRooms replaces a null array with an empty one, so it never returns null.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间页面
 * 
 * @ClassName: RoomListPage
 */
@FieldLayout(index = 50728)
public class RoomListPage extends ResultMessage {
    /**
     * 第几页
     */
    @ByteField(order = 3, offset = 2)
    private int pageNo;

    /**
     * 总数
     */
    @ByteField(order = 4, offset = 2)
    private int totalNum;

    /**
     * 房间数
     */
    @ByteField(order = 5, offset = 1)
    private int roomsNum;

    /**
     * 房间信息
     */
    @ByteField(order = 6, size = 5)
    private PrivateRoomInfo[] rooms;

    /**
     * Each call copies the whole array and installs the result through setRooms, so roomsNum grows
     * by one. A null info is appended as is.
     */
    public void addRoom(PrivateRoomInfo info) {
        // Arrays.asList returns a fixed-size view, so it is wrapped in an ArrayList before adding.
        List list = new ArrayList(Arrays.asList(this.getRooms()));
        list.add(info);
        this.setRooms((PrivateRoomInfo[]) list.toArray(new PrivateRoomInfo[0]));
    }

    public int getPageNo() {
        return this.pageNo;
    }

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

    /**
     * A null argument leaves roomsNum at 0. The length is cast to byte first, so 300 rooms records
     * 44 and 200 records -56.
     */
    public void setRooms(PrivateRoomInfo[] rooms) {
        this.rooms = rooms;
        this.setRoomsNum((byte) this.getRooms().length);
    }

    public void setRoomsNum(int roomsNum) {
        this.roomsNum = roomsNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}

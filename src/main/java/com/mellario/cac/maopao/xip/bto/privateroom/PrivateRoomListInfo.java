/*
 * Result message carrying one page of PrivateRoomInfo entries, with a page number, a total count
 * and the count of rooms held. setRooms and addRoom keep roomsNum equal to the array length.
 * getRooms never returns null, because it replaces a null array with an empty one.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@FieldLayout(index = 50730)
public class PrivateRoomListInfo extends ResultMessage {

    @ByteField(offset = 2, order = 3)
    private int pageNo;

    @ByteField(size = 6, order = 7)
    private PrivateRoomInfo[] rooms;

    @ByteField(offset = 1, order = 6)
    private int roomsNum;

    @ByteField(offset = 2, order = 4)
    private int totalNum;

    public PrivateRoomListInfo() {
    }

    public void addRoom(PrivateRoomInfo room) {
        // Arrays.asList is fixed-size, so the rooms are copied into an ArrayList before adding;
        // each call builds a new array.
        List<PrivateRoomInfo> roomsList = new ArrayList<PrivateRoomInfo>(Arrays.asList(getRooms()));
        roomsList.add(room);
        setRooms(roomsList.toArray(new PrivateRoomInfo[0]));
    }

    public int getPageNo() {
        return pageNo;
    }

    public PrivateRoomInfo[] getRooms() {
        if (rooms == null) {
            rooms = new PrivateRoomInfo[0];
        }
        return rooms;
    }

    public int getRoomsNum() {
        return roomsNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRooms(PrivateRoomInfo[] rooms) {
        this.rooms = rooms;
        // Going through getRooms turns a null argument into an empty array with count 0. The byte
        // cast means 200 rooms store -56.
        this.setRoomsNum((byte) this.getRooms().length);
    }

    public void setRoomsNum(int roomsNum) {
        this.roomsNum = roomsNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

}

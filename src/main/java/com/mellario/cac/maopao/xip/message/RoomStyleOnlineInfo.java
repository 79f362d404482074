/*
 * Nested byte-bean element pairing a room type ID with its online player count, both longs tagged
 * offset 4 at orders 0 and 1. RoomStyleOnlineResponse carries an array of these, and the setters
 * store values without checks.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class RoomStyleOnlineInfo implements ByteBean {

    /** 房间类型id */
    @ByteField(order = 0, offset = 4)
    private long roomStyleId;

    /** 在线人数 */
    @ByteField(order = 1, offset = 4)
    private long onlineNum;

    public long getOnlineNum() {
        return onlineNum;
    }

    public long getRoomStyleId() {
        return roomStyleId;
    }

    public void setOnlineNum(long onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomStyleId(long roomStyleId) {
        this.roomStyleId = roomStyleId;
    }
}

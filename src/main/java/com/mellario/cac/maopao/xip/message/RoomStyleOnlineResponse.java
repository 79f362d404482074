/*
 * Result message listing online counts per room type. It holds a byte count at order 3 and the
 * RoomStyleOnlineInfo array at order 4, whose size attribute equals the count's order.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 用于获取房间类型的人数
 */
@SuppressWarnings("serial")
@FieldLayout(index = 50692)
public class RoomStyleOnlineResponse extends ResultMessage {

    /** 有几个房间类型的人数 */
    @ByteField(order = 3)
    private byte roomStyleNum;

    /** 每种房间类型的在线人数 */
    @ByteField(order = 4, size = 3)
    private RoomStyleOnlineInfo[] onlineInfos;

    public RoomStyleOnlineInfo[] getOnlineInfos() {
        return onlineInfos;
    }

    public byte getRoomStyleNum() {
        return roomStyleNum;
    }

    /**
     * Keeps the count in step with the array by casting its length to byte: four entries give 4,
     * and null gives 0.
     */
    public void setOnlineInfos(RoomStyleOnlineInfo[] onlineInfos) {
        this.onlineInfos = onlineInfos;
        this.roomStyleNum = onlineInfos == null ? 0 : (byte) onlineInfos.length;
    }

    public void setRoomStyleNum(byte roomStyleNum) {
        this.roomStyleNum = roomStyleNum;
    }

}

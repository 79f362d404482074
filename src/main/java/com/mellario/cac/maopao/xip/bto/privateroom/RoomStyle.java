/*
 * Holds a single room style id under FieldLayout index 50731. Its getter and setter read and write
 * that id without checks.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 房间样式
 * 
 * @ClassName: RoomStyle
 */
@FieldLayout(index = 50731)
public class RoomStyle extends Response {
    /**
     * RoomStyle id
     */
    @ByteField(order = 0)
    private int roomStyleId;

    public int getRoomStyleId() {
        return this.roomStyleId;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }
}

/*
 * Holds a request carrying one int, roomStyleId, at ByteField order 0, with no offset given.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49155)
public class RoomStyleRequest extends Response
{
    @ByteField(order = 0)
    private int roomStyleId;

    public int getRoomStyleId()
    {
        return roomStyleId;
    }

    public void setRoomStyleId(int roomStyleId)
    {
        this.roomStyleId = roomStyleId;
    }
}

/*
 * Request carrying a single room style id at order 0, with no length fields or derived values; the
 * setter stores the id as given.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 50735)
public class RoomStyleIdRequest extends Response {

    @ByteField(order = 0)
    private int roomStyleId;

    public int getRoomStyleId() {
        return roomStyleId;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }

}

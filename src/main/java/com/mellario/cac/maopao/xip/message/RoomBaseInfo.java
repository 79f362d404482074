/*
 * Message holding one long room base value at order 0; the accessors read and write it directly,
 * with no derived fields.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51462)
public class RoomBaseInfo extends Response {

    @ByteField(offset = 4, order = 0)
    private long roomBase;

    public long getRoomBase() {
        return roomBase;
    }

    public void setRoomBase(long roomBase) {
        this.roomBase = roomBase;
    }

}

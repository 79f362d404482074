/*
 * Request carrying one long room multiplier value, tagged as order 0 with offset 4. The accessors
 * only store and return it, with no checks on zero or negative values.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@SuppressWarnings("serial")
@FieldLayout(index = 51457)
public class RoomBaseRequest extends Response {

    /** 房间倍数 */
    @ByteField(order = 0, offset = 4)
    private long roomBase;

    public long getRoomBase() {
        return roomBase;
    }

    public void setRoomBase(long roomBase) {
        this.roomBase = roomBase;
    }

}

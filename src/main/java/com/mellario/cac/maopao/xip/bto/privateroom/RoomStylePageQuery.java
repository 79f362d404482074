/*
 * Paged query keyed by room style id, asking for page pageNo with pageSize entries. Its three
 * fields and order values (style id 0, page number 1, page size 2) match RoomStylePageRequest
 * exactly; only the FieldLayout index differs. No setter checks for zero or negative page values.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 50729)
public class RoomStylePageQuery extends Response {

    @ByteField(offset = 2, order = 1)
    private int pageNo;

    @ByteField(offset = 1, order = 2)
    private int pageSize;

    @ByteField(order = 0)
    private int roomStyleId;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRoomStyleId() {
        return roomStyleId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }

}

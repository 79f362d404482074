/*
 * Holds a player-list request of pageNo, isOnline and pageSize in ByteField orders 0 to 2. All
 * three are ints stored without checks.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49201)
public class PlayerListRequest extends Response
{

    @ByteField(order = 0, offset = 1)
    private int pageNo;

    @ByteField(order = 1, offset = 1)
    private int isOnline;

    @ByteField(order = 2, offset = 1)
    private int pageSize;

    public int getIsOnline()
    {
        return isOnline;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setIsOnline(int isOnline)
    {
        this.isOnline = isOnline;
    }

    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
}

/*
 * Holds a match-list request of version, gameId, pageSize and pageNum, placed by ByteField orders
 * 0 to 3. Values are stored exactly as passed, with no bounds check on page size or page number.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51201)
public class MatchListRequest extends Response
{

    @ByteField(order = 0, offset = 2)
    private int version;

    @ByteField(order = 1, offset = 2)
    private int gameId;

    /**
     * In ByteField order pageSize comes before pageNum, so reordering the declarations does not
     * change their sequence.
     */
    @ByteField(order = 2, offset = 1)
    private int pageSize;

    @ByteField(order = 3, offset = 1)
    private int pageNum;

    public int getGameId()
    {
        return gameId;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public int getVersion()
    {
        return version;
    }

    public void setGameId(int gameId)
    {
        this.gameId = gameId;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
}

/*
 * Stores a match-list reply made of paging values, refreshTimer, an array of MatchBaseInfo with
 * its count, and a tip string with its length. Each setter for the array or the tip also fills in
 * the paired count or length.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51202)
public class MatchListResponse extends ResultMessage
{

    @ByteField(order = 3, offset = 1)
    private int totalPage;

    @ByteField(order = 4, offset = 1)
    private int pageNum;

    @ByteField(order = 5, offset = 2)
    private int refreshTimer;

    @ByteField(order = 6, offset = 1)
    private byte matchNum;

    /**
     * The size value 6 matches the order of matchNum, which setMatchList derives from this array.
     */
    @ByteField(order = 7, size = 6)
    private MatchBaseInfo[] matchList;

    @ByteField(order = 8, offset = 1)
    private int matchTipLen;

    /**
     * The size value 8 matches the order of matchTipLen, which setMatchTip derives from this
     * string.
     */
    @ByteField(order = 9, size = 8)
    private String matchTip;

    /**
     * Unlike the entry and player replies, this can return null if setMatchList has never been
     * called.
     */
    public MatchBaseInfo[] getMatchList()
    {
        return matchList;
    }

    public byte getMatchNum()
    {
        return matchNum;
    }

    public String getMatchTip()
    {
        return matchTip;
    }

    public int getMatchTipLen()
    {
        return matchTipLen;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public int getRefreshTimer()
    {
        return refreshTimer;
    }

    public int getTotalPage()
    {
        return totalPage;
    }

    public void setMatchList(MatchBaseInfo[] matchList)
    {
        this.matchList = matchList;
        // The argument must not be null: a null throws NullPointerException after the field is
        // already overwritten. Lengths above 127 wrap in the byte cast.
        setMatchNum((byte) this.matchList.length);
    }

    public void setMatchNum(byte matchNum)
    {
        this.matchNum = matchNum;
    }

    public void setMatchTip(String matchTip)
    {
        this.matchTip = matchTip;
        // Two per character and 0 for null, so "ok" gives 4.
        this.matchTipLen = (matchTip == null ? 0 : 2 * matchTip.length());
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setRefreshTimer(int refreshTimer)
    {
        this.refreshTimer = refreshTimer;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }
}

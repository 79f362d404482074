/*
 * Stores a pay-type list reply: an array of PayTypeInfo with its count and a description string
 * with its length. setPayTypeList and setDesc each fill in the paired value, and the separate
 * count and length setters can override it.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 充值列表应答
 * 
 */
@FieldLayout(index = 51970)
public class PayTypeListResponse extends ResultMessage
{

    @ByteField(order = 3, offset = 1)
    private int payTypeListSize;

    /**
     * The size value 3 matches the order of payTypeListSize, the count paired with this array.
     */
    @ByteField(order = 4, size = 3)
    private PayTypeInfo[] payTypeList;

    @ByteField(order = 5, offset = 1)
    private int descLen;

    /**
     * The size value 5 matches the order of descLen.
     */
    @ByteField(order = 6, size = 5)
    private String desc;

    public String getDesc()
    {
        return desc;
    }

    public int getDescLen()
    {
        return descLen;
    }

    public PayTypeInfo[] getPayTypeList()
    {
        return payTypeList;
    }

    public int getPayTypeListSize()
    {
        return payTypeListSize;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
        // Two per character and 0 for null, so "pay" gives 6.
        descLen = (desc == null ? 0 : desc.length() * 2);
    }

    public void setDescLen(int descLen)
    {
        this.descLen = descLen;
    }

    public void setPayTypeList(PayTypeInfo[] payTypeList)
    {
        this.payTypeList = payTypeList;
        // A null list is stored as null but counted as 0. The count is an int, so it does not wrap
        // the way the byte counts do.
        payTypeListSize = (payTypeList == null ? 0 : payTypeList.length);
    }

    public void setPayTypeListSize(int payTypeListSize)
    {
        this.payTypeListSize = payTypeListSize;
    }
}

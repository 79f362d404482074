/*
 * Page of prize icon entries with a page number, a page size and the entries' count. By order
 * value the page fields come first, then the count, then the array, whose size value 2 equals the
 * count's order.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49258)
public class PrizeIconPageInfo extends Response {

    @ByteField(size = 2, order = 3)
    private PrizeIconVersion[] iconList;    // 奖品图标信息

    @ByteField(offset = 2, order = 2)
    private int iconListSize;               // 奖品图标信息列表长度

    @ByteField(offset = 2, order = 0)
    private int pageNo;                     // 页号

    @ByteField(offset = 1, order = 1)
    private int pageSize;                   // 分页大小

    public PrizeIconVersion[] getIconList() {
        return iconList;
    }

    public int getIconListSize() {
        return iconListSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setIconList(PrizeIconVersion[] iconList) {
        this.iconList = iconList;
        // Element count, not doubled: five entries give 5, and null gives 0.
        this.iconListSize = (iconList == null) ? 0 : iconList.length;
    }

    public void setIconListSize(int iconListSize) {
        // Overwrites the count setIconList derived, so calling it afterwards can leave a count
        // that differs from the array length.
        this.iconListSize = iconListSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}

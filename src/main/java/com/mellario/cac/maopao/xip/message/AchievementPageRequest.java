/*
 * Request holding a page number and page size for a paged achievement query, tagged as orders 0
 * and 1 with the same offset. The setters store values unchanged with no range checks, so zero or
 * negative values pass through as given.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@SuppressWarnings("serial")
@FieldLayout(index = 51459)
public class AchievementPageRequest extends Response{

    @ByteField(order = 0, offset = 1)
    private int currentPage;

    @ByteField(order = 1, offset = 1)
    private int pageSize;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}

/*
 * Holds a prize-list request of paging values, prizeStatus and an array of PrizeIconVersion with
 * its count. setIconList derives iconListSize, and setIconListSize can set it alone.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49248)
public class PrizeListRequest extends Response
{
    @ByteField(order = 0, offset = 2)
	private int pageNo;

    @ByteField(order = 1, offset = 1)
	private int prizeStatus;

    @ByteField(order = 2, offset = 1)
	private int pageSize;

    @ByteField(order = 3, offset = 2)
	private int iconListSize;

    /**
     * The size value 3 matches the order of iconListSize, the count paired with this array.
     */
    @ByteField(order = 4, size = 3)
	private PrizeIconVersion[] iconList;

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

	public int getPrizeStatus() {
		return prizeStatus;
	}

	public void setIconList(PrizeIconVersion[] iconList) {
		this.iconList = iconList;
		// A null array counts as 0. For example, three icons give 3.
		this.iconListSize = iconList==null?0:iconList.length;
	}

	/**
	 * Setting the count directly can make it disagree with iconList until setIconList runs again.
	 */
	public void setIconListSize(int iconListSize) {
		this.iconListSize = iconListSize;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPrizeStatus(int prizeStatus) {
		this.prizeStatus = prizeStatus;
	}
}

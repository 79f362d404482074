/*
 * Stores a prize-list reply: an array of PrizeInfo with its count, followed by totalPage,
 * totalPrizeNum, pageSize and pageNo in ByteField orders 5 to 8. setPrizeList derives
 * prizeListSize.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49249)
public class PrizeListResponse extends ResultMessage
{
    @ByteField(order = 3, offset = 1)
	private int prizeListSize;

    /**
     * The size value 3 matches the order of prizeListSize, the count paired with this array.
     */
    @ByteField(order = 4, size = 3)
	private PrizeInfo[] prizeList;

    @ByteField(order = 5)
	private int totalPage;

    @ByteField(order = 6)
	private int totalPrizeNum;

    @ByteField(order = 7, offset = 1)
	private int pageSize;

    @ByteField(order = 8, offset = 2)
	private int pageNo;

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Returns null if setPrizeList was never called or was given null.
	 */
	public PrizeInfo[] getPrizeList() {
		return prizeList;
	}

	public int getPrizeListSize() {
		return prizeListSize;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getTotalPrizeNum() {
		return totalPrizeNum;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPrizeList(PrizeInfo[] prizeList) {
		this.prizeList = prizeList;
		// Null counts as 0, and the count is an int, so there is no byte wrap here.
		this.prizeListSize = prizeList==null?0:prizeList.length;
	}

	public void setPrizeListSize(int prizeListSize) {
		this.prizeListSize = prizeListSize;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setTotalPrizeNum(int totalPrizeNum) {
		this.totalPrizeNum = totalPrizeNum;
	}
}

/*
 * Describes one page of a room's tables: refresh interval, total page count, current page, table
 * count, the TableInfo array and the room's total table count, in ByteField order 0 to 5. The
 * array's size value names the count field's order. tableNum is the number of entries on this page
 * and is derived from the array by setTableList and addTable, while tableSize is set separately
 * and not tied to the array. A null array is turned into an empty one on first read.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请求的牌桌页数信息
 *
 */
@FieldLayout(index = 49170)
public class TableListPageResponse extends Response {
	//服务器推荐刷新间隔
	@ByteField(order = 0, offset = 1)
	private int refreshTimer;
	//房间总共的页数
	@ByteField(order = 1, offset = 1)
	private int roomMaxPageNum;
	//当前页数
	@ByteField(order = 2, offset = 1)
	private int curPageNo;
	//牌桌数量
	@ByteField(order = 3)
	private byte tableNum;
	//牌桌列表
	@ByteField(order = 4, size = 3)
	private TableInfo[] tableList;
	//当前房间的牌桌总数目
	@ByteField(order = 5, offset = 1)
	private int tableSize;

	/**
	 * Appends by copying into a list and building a new array through setTableList, so tableNum
	 * rises by one: a page of 5 tables becomes 6.
	 */
	public void addTable(TableInfo table) {
		List<TableInfo> tabbleList = new ArrayList<TableInfo>(Arrays.asList(getTableList()));
		tabbleList.add(table);
		setTableList(tabbleList.toArray(new TableInfo[0]));
	}

	public int getCurPageNo() {
		return curPageNo;
	}

	public int getRefreshTimer() {
		return refreshTimer;
	}

	public int getRoomMaxPageNum() {
		return roomMaxPageNum;
	}

	/**
	 * Never returns null: a missing array is replaced by an empty one and kept.
	 */
	public TableInfo[] getTableList() {
		if (tableList == null) {
			tableList = new TableInfo[0];
		}
		return tableList;
	}

	public byte getTableNum() {
		return tableNum;
	}

	public int getTableSize() {
		return tableSize;
	}

	public void setCurPageNo(int curPageNo) {
		this.curPageNo = curPageNo;
	}

	public void setRefreshTimer(int refreshTimer) {
		this.refreshTimer = refreshTimer;
	}

	public void setRoomMaxPageNum(int roomMaxPageNum) {
		this.roomMaxPageNum = roomMaxPageNum;
	}

	public void setTableList(TableInfo[] tableList) {
		this.tableList = tableList;
		// Taking the length through getTableList makes a null argument count as 0; the byte cast
		// wraps from 128 entries on.
		setTableNum((byte) getTableList().length);
	}

	public void setTableNum(byte tableNum) {
		this.tableNum = tableNum;
	}

	public void setTableSize(int tableSize) {
		this.tableSize = tableSize;
	}
}

/*
 * Refreshes a room's table listing with a recommended interval, total page count, current page,
 * per-page table count, the TableInfo array and the room's total table count in ByteField order 3
 * to 8. The array's size value names the count field's order. The array and its count are kept in
 * step by setTableList and addTable. There is no setter for tableNum, so it changes only through
 * those two.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 牌桌信息刷新
 *
 */
@FieldLayout(index = 49190)
public class TableListRefresh extends ResultMessage {
	// 服务器推荐刷新间隔
	@ByteField(order = 3, offset = 1)
	private int refreshTimer;
	// 房间总共的页数
	@ByteField(order = 4, offset = 1)
	private int roomMaxPageNum;
	// 当前页数
	@ByteField(order = 5)
	private byte curPageNo;
	// 牌桌数量
	@ByteField(order = 6)
	private byte tableNum;
	// 牌桌列表
	@ByteField(order = 7, size = 6)
	private TableInfo[] tableList;
	// 当前房间的牌桌总数目
	@ByteField(order = 8, offset = 1)
	private int tableSize;

	/**
	 * Builds a new array one longer than the current one and passes it to setTableList, which
	 * recounts tableNum.
	 */
	public void addTable(TableInfo table) {
		List<TableInfo> tabbleList = new ArrayList<TableInfo>(Arrays.asList(getTableList()));
		tabbleList.add(table);
		setTableList(tabbleList.toArray(new TableInfo[0]));
	}

	public byte getCurPageNo() {
		return curPageNo;
	}

	public int getRefreshTimer() {
		return refreshTimer;
	}

	public int getRoomMaxPageNum() {
		return roomMaxPageNum;
	}

	/**
	 * Lazily replaces a null array with an empty one, so addTable and setTableList can read it
	 * without a null check.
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

	public void setCurPageNo(byte curPageNo) {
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
		// Writes the count directly instead of through a setter; a null argument counts as 0, and
		// 128 or more tables wrap negative in the byte cast.
		tableNum = (byte) getTableList().length;
	}

	public void setTableSize(int tableSize) {
		this.tableSize = tableSize;
	}
}

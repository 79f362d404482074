/*
 * Holds one page of tables: a page number byte, a table count byte and a TableInfo array in
 * ByteField order 3 to 5, with the array's size value naming the count field's order. setTableList
 * and addTable derive tableNum from the array length, so the count tracks the array unless
 * setTableNum is called afterwards. getTableList replaces a null array with an empty one.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@FieldLayout(index = 49172)
public class TableListPage extends ResultMessage {

	//当前页数
	@ByteField(order = 3, offset = 2)
	private byte curPageNo;
	//桌子数量
	@ByteField(order = 4)
	private byte tableNum;
	//桌子列表
	@ByteField(order = 5, size = 4)
	private TableInfo[] tableList;

	/**
	 * Copies the current array into a list, appends, and installs a new array via setTableList,
	 * which also recounts; each call allocates a new array.
	 */
	public void addTable(TableInfo table) {
		List<TableInfo> tabbleList = new ArrayList<TableInfo>(Arrays.asList(getTableList()));
		tabbleList.add(table);
		setTableList(tabbleList.toArray(new TableInfo[0]));
	}

	public byte getCurPageNo() {
		return curPageNo;
	}

	public TableInfo[] getTableList() {
		if (tableList == null) {
			tableList = new TableInfo[0];
		}
		return tableList;
	}

	public byte getTableNum() {
		return tableNum;
	}

	public void setCurPageNo(byte curPageNo) {
		this.curPageNo = curPageNo;
	}

	public void setTableList(TableInfo[] tableList) {
		this.tableList = tableList;
		// Reads back through getTableList, so a null argument gives a count of 0; 128 or more
		// tables wrap the byte cast to a negative count.
		setTableNum((byte) getTableList().length);
	}

	public void setTableNum(byte tableNum) {
		this.tableNum = tableNum;
	}
}

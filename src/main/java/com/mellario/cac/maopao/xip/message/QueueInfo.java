/*
 * Holds queue state for one server module: its id, the maximum player count, the number currently
 * queued and a refresh time. These are four int fields tagged @ByteField with orders 0 to 3.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/**
 * 排队信息
 */
public class QueueInfo implements ByteBean {
	// 服务器模块id
	@ByteField(offset = 2, order = 0)
	private int svrModId;

	// 最大玩家数
	@ByteField(offset = 2, order = 1)
	private int maxPlayerNum;

	// 当前排队人数
	@ByteField(offset = 2, order = 2)
	private int curPlayerNum;

	// 刷新时间
	@ByteField(offset = 1, order = 3)
	private int refreshTime;

	public int getCurPlayerNum() {
		return curPlayerNum;
	}

	public int getMaxPlayerNum() {
		return maxPlayerNum;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public int getSvrModId() {
		return svrModId;
	}

	/**
	 * No setter here checks its range, so a current count above maxPlayerNum is stored as given.
	 */
	public void setCurPlayerNum(int curPlayerNum) {
		this.curPlayerNum = curPlayerNum;
	}

	public void setMaxPlayerNum(int maxPlayerNum) {
		this.maxPlayerNum = maxPlayerNum;
	}

	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setSvrModId(int svrModId) {
		this.svrModId = svrModId;
	}

}

/*
 * Extends the base achievement task with how many times the player has already completed it,
 * annotated as ByteField order 5 after the base class's orders 0 to 4.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 玩家的成就任务进度 */
public class AchievementTaskProgress extends AchievementTaskBase implements ByteBean {
	/** 该任务已经完成的次数 */
	@ByteField(order = 5, offset = 1)
	private int completeTimes;

	public int getCompleteTimes() {
		return completeTimes;
	}

	public void setCompleteTimes(int completeTimes) {
		this.completeTimes = completeTimes;
	}
}

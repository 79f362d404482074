/*
 * Extends the base achievement task with an application fee, whose ByteField carries order 5 so it
 * follows the base class's orders 0 to 4.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

/** 成就任务定义 */
public class AchievementTaskDefine extends AchievementTaskBase implements ByteBean {
	/** 报名费 */
	@ByteField(order = 5, offset = 4)
	private int applicationFee;

	public int getApplicationFee() {
		return applicationFee;
	}

	public void setApplicationFee(int applicationFee) {
		this.applicationFee = applicationFee;
	}
}

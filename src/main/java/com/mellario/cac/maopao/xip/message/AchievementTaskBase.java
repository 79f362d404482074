/*
 * Holds the shared part of an achievement task, as a ByteBean whose fields carry ByteField orders
 * 0 to 4; the subclasses in this package add their own field at order 5. taskNameLen is the byte
 * count of taskName, and setTaskName keeps it in step.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class AchievementTaskBase implements ByteBean {
	/**成就任务ID*/
	@ByteField(order = 0, offset = 4)
	private long taskId;
	/**成就任务名称的长度 -- 字节数*/
	@ByteField(order = 1, offset = 1)
	private int taskNameLen;
	/**成就任务名称*/
	@ByteField(order = 2, size = 1)
	private String taskName;
	/**奖励的成就值*/
	@ByteField(order = 3, offset = 4)
	private long award;
	/**完成该任务需要完成的次数*/
	@ByteField(order = 4, offset = 1)
	private int requiredCompleteTimes;
	
	
	public long getAward() {
		return award;
	}
	
	public int getRequiredCompleteTimes() {
		return requiredCompleteTimes;
	}
	
	public long getTaskId() {
		return taskId;
	}
	
	public String getTaskName() {
		return taskName;
	}
	
	public int getTaskNameLen() {
		return taskNameLen;
	}
	
	public void setAward(long award) {
		this.award = award;
	}
	
	public void setRequiredCompleteTimes(int requiredCompleteTimes) {
		this.requiredCompleteTimes = requiredCompleteTimes;
	}
	
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	/**
	 * Counts two bytes per character, so a 5-character name gives 10 and null gives 0; calling
	 * setTaskNameLen afterwards would replace that count.
	 */
	public void setTaskName(String taskName) {
		this.taskName = taskName;
		
		taskNameLen = taskName==null ? 0 : taskName.length() * 2; 
	}

	public void setTaskNameLen(int taskNameLen) {
		this.taskNameLen = taskNameLen;
	}
}

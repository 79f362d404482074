/*
 * Result message for a page of achievement tasks. It carries page numbers, an optional
 * current-task progress, the task definitions with their count, and the player balance, tagged
 * from order 3 after the base ResultMessage. The progress array's size attribute equals 5, the
 * order of hasCurrentTask, which is kept at 0 or 1; getTaskProgress hands back the array's single
 * element.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@SuppressWarnings("serial")
@FieldLayout(index = 51460)
public class AchievementTaskListResponse extends ResultMessage {

    /** 总页数 */
    @ByteField(order = 3, offset = 1)
    private int totalPages;

    /** 当前页的页数 */
    @ByteField(order = 4, offset = 1)
    private int currentPage;

    /** 是否有当前任务，0 或 1 */
    @ByteField(order = 5, offset = 1)
    private int hasCurrentTask;

    /** 当前任务的进度 */
    @ByteField(order = 6, size = 5)
    private AchievementTaskProgress[] taskProgress;

    /** 成就任务列表的长度 */
    @ByteField(order = 7, offset = 1)
    private int achTaskListLen;

    /** 成就任务列表 */
    @ByteField(order = 8, size = 7)
    private AchievementTaskDefine[] achTaskList;

    /** 玩家余额 */
    @ByteField(order = 9, offset = 4)
    private long balance;


    public AchievementTaskDefine[] getAchTaskList() {
		return achTaskList;
	}

	public int getAchTaskListLen() {
		return achTaskListLen;
	}

	public long getBalance() {
		return balance;
	}

	public int getCurrentPage() {
        return currentPage;
    }

	public int getHasCurrentTask() {
        return hasCurrentTask;
    }

	/**
	 * Returns the element only when the array holds exactly one. A null, empty or longer array
	 * yields null, so callers must check for null.
	 */
	public AchievementTaskProgress getTaskProgress() {
        return (taskProgress == null || taskProgress.length != 1) ? null : taskProgress[0];
    }

    public int getTotalPages() {
        return totalPages;
    }

	/**
	 * Leaves achTaskListLen unchanged; set that count separately with setAchTaskListLen.
	 */
	public void setAchTaskList(AchievementTaskDefine[] achTaskList) {
		this.achTaskList = achTaskList;
	}

	public void setAchTaskListLen(int achTaskListLen) {
		this.achTaskListLen = achTaskListLen;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Normalizes any non-zero input to 1, e.g. 5 or -1 become 1, while 0 stays 0.
     */
    public void setHasCurrentTask(int hasCurrentTask) {
        this.hasCurrentTask = hasCurrentTask;
        if ( hasCurrentTask != 0 ) {
            this.hasCurrentTask = 1 ;
        }
    }

    public void setTaskProgress(AchievementTaskProgress[] taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

}

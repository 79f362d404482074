/*
 * Result message carrying a task description and a completion tip, each preceded by its length
 * field. The string setters derive those lengths as twice the char count. The separate length
 * setters can overwrite them, so whichever call comes last decides the stored length.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51463)
public class TaskDetailInfo extends ResultMessage {

    @ByteField(size = 3, order = 4)
    private String taskInfo;                 // 任务描述

    @ByteField(offset = 2, order = 3)
    private int taskInfoLength;              // length

    @ByteField(size = 5, order = 6)
    private String taskTips;                 // 任务完成Tips

    @ByteField(offset = 2, order = 5)
    private int taskTipsLength;              // length

    public String getTaskInfo() {
        return taskInfo;
    }

    public int getTaskInfoLength() {
        return taskInfoLength;
    }

    public String getTaskTips() {
        return taskTips;
    }

    public int getTaskTipsLength() {
        return taskTipsLength;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
        // "Win 3 games" has 11 chars, giving 22; null gives 0.
        this.taskInfoLength = (taskInfo == null) ? 0 : taskInfo.length() * 2;
    }

    public void setTaskInfoLength(int taskInfoLength) {
        this.taskInfoLength = taskInfoLength;
    }

    public void setTaskTips(String taskTips) {
        this.taskTips = taskTips;
        this.taskTipsLength = (taskTips == null) ? 0 : taskTips.length() * 2;
    }

    public void setTaskTipsLength(int taskTipsLength) {
        // Overwrites the length setTaskTips derived for the tips string.
        this.taskTipsLength = taskTipsLength;
    }

}

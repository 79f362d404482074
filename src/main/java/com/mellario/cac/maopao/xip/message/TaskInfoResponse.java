/*
 * Stores a task reply made of two strings, each preceded by its length field. setTaskInfo and
 * setTaskTips derive those lengths, and the separate length setters can override them.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 51458)
public class TaskInfoResponse extends ResultMessage
{
    @ByteField(order = 3, offset = 2)
    private int taskInfoLength;

    /**
     * The size value 3 matches the order of taskInfoLength.
     */
    @ByteField(order = 4, size = 3)
    private String taskInfo;

    @ByteField(order = 5, offset = 2)
    private int taskTipsLength;

    /**
     * The size value 5 matches the order of taskTipsLength.
     */
    @ByteField(order = 6, size = 5)
    private String taskTips;
    
    public String getTaskInfo()
    {
        return taskInfo;
    }

    public int getTaskInfoLength()
    {
        return taskInfoLength;
    }

    public String getTaskTips()
    {
        return taskTips;
    }

    public int getTaskTipsLength()
    {
        return taskTipsLength;
    }

    public void setTaskInfo(String taskInfo)
    {
        this.taskInfo = taskInfo;
        // Two per character and 0 for null, so "win 3" gives 10.
        this.taskInfoLength = (taskInfo == null ? 0 : 2 * taskInfo.length());
    }

    public void setTaskInfoLength(int taskInfoLength)
    {
        this.taskInfoLength = taskInfoLength;
    }

    public void setTaskTips(String taskTips)
    {
        this.taskTips = taskTips;
        // Same rule as taskInfoLength: "go" gives 4.
        this.taskTipsLength = (taskTips == null ? 0 : 2 * taskTips.length());
    }

    public void setTaskTipsLength(int taskTipsLength)
    {
        this.taskTipsLength = taskTipsLength;
    }
}

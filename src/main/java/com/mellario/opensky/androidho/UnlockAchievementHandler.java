/*
 * An abstract Handler that turns the success messages of the achievement upload threads into three
 * callbacks: saved locally, uploaded, or local save failed. doSucceed picks the callback from
 * msgType, and doError ignores all errors.
 */
package com.mellario.opensky.androidho;

import android.os.Looper;

import com.mellario.opensky.andriodho.mo.UnlockAchievementResponse;
import com.mellario.opensky.androidho.base.BaseThreadHandler;

/**
 * 客户端负责接收消息的Handler
 */
public abstract class UnlockAchievementHandler extends BaseThreadHandler implements
        IfaceUploadResult
{
    public UnlockAchievementHandler()
    {
        super();
    }

    public UnlockAchievementHandler(Looper looper)
    {
        super(looper);
    }

    /**
     * No callback runs on error, so subclasses hear only about the three success message types.
     */
    @Override
    protected void doError(int errorNo, String message)
    {
    }
    
    protected abstract void doSaveSucceed();

    protected abstract void doSaveFailed();

    protected abstract void doUploadSucceed(String successAchlist, int rewardPoints);

    @Override
    protected void doSucceed(int msgType, int successAchlist, Object data)
    {
        // 100: 保存本地成功, 101: 上传成功, 102: 保存本地失败
        if (msgType == SUCCEED_NO_UPLOAD)
        {
            doSaveSucceed();
        }else if(msgType == SUCCEED_HAS_UPLOAD)
        {
            // The cast relies on the sender attaching an UnlockAchievementResponse to this type,
            // as UnlockGameAchievement does. Any msgType other than the three handled ones is
            // ignored.
            UnlockAchievementResponse response = (UnlockAchievementResponse)data;
            doUploadSucceed(response.getSuccessAchlist(), response.getRewardPoints());
        }else if(msgType == FAILED_SAVE_LOCAL)
        {
            doSaveFailed();
        }
    }

}

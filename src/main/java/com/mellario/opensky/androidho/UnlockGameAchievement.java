/*
 * A request thread that uploads a single achievement and reports the outcome to a Handler. Its
 * overrides give BaseRequestThread the login info, request, address and decoder. getResponse keeps
 * the decoded reply, and doResult reads it afterwards. When the upload does not succeed, the
 * achievement is saved locally for a later upload by UnlockLocalAchievement. Each outcome is sent
 * with WHAT_SUCCEED, and arg1 tells which outcome it was.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.os.Handler;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.UnlockAchievementInfo;
import com.mellario.opensky.andriodho.mo.UnlockAchievementRequest;
import com.mellario.opensky.andriodho.mo.UnlockAchievementResponse;
import com.mellario.opensky.androidho.base.BaseRequestThread;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.common.UnlockAchievementUtil;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

/**
 * 提交游戏成就信息的线程
 */
public class UnlockGameAchievement extends BaseRequestThread implements IfaceUploadResult
{

    /**
     * Set by getResponse and read by doResult. It stays null if no reply was decoded.
     */
    private UnlockAchievementResponse mUnlockAchievementResponse;
    /**
     * The single achievement sent now, or saved locally if the upload fails.
     */
    private UnlockAchievementInfo mUnlockAchievementInfo;
    private int mAppid;
    private Context mContext;

    public UnlockGameAchievement(Context context, int appId, UnlockAchievementInfo info,
            Handler handler)
    {
        super(context, appId, handler);
        // The handler is given both to the base constructor and to setHandler.
        setHandler(handler);
        mContext = context;
        mAppid = appId;
        mUnlockAchievementInfo = info;
    }
    
    @Override
    protected void doResult(int statusCode)
    {
        if (statusCode == RESULT_RESPONSE_SUCCESSED)
        {
            // If the status is success but no reply was decoded, no message is sent at all.
            if (mUnlockAchievementResponse != null)
            {
                sendMsg(WHAT_SUCCEED, SUCCEED_HAS_UPLOAD, 0, mUnlockAchievementResponse);
            }
        }
        else
        {
            /*
             * 保存到本地，等以后传
             */
            boolean success = UnlockAchievementUtil.saveLocalAchievement(mContext, mAppid,
                    mUnlockAchievementInfo);
            if (success)
            {
                sendMsg(WHAT_SUCCEED, SUCCEED_NO_UPLOAD, 0, null);

            }
            else
            {
                sendMsg(WHAT_SUCCEED, FAILED_SAVE_LOCAL, 0, null);
            }
        }
    }

    @Override
    protected ClientInfo getClientInfo()
    {
        return Opensky.getClientInfo();
    }

    @Override
    protected HttpPost getHttpPost()
    {
        return new HttpPost(CommonConst.url.HTTP_UNLOCKACHIEVEMENT);
    }

    @Override
    protected LoginInfo getLoginInfo()
    {
        return LoginInfoUtil.readLoginInfoCache(mContext);
    }

    @Override
    protected AbstractRequest getRequest(int connType, LoginInfo loginInfo)
    {
        // connType is not used; the request depends only on the login info.
        return getUnlockAchievementRequest(loginInfo);
    }

    @Override
    protected AbstractResponse getResponse(byte[] data)
    {
        mUnlockAchievementResponse = MessageCodec.decode(data, UnlockAchievementResponse.class);
        return mUnlockAchievementResponse;
    }

    /**
     * 获取UnlockAchievementRequest请求类
     * 
     * @param loginInfo
     *            登录信息
     * @return UnlockAchievementRequest请求类
     */
    public UnlockAchievementRequest getUnlockAchievementRequest(LoginInfo loginInfo)
    {
        // With no login info this returns null. Otherwise it wraps the one stored achievement in a
        // one-element list and sets the client info, with no session id.
        UnlockAchievementRequest info = null;
        
        if (loginInfo != null)
        {
            ArrayList<UnlockAchievementInfo> achlist = new ArrayList<UnlockAchievementInfo>();
            achlist.add(mUnlockAchievementInfo);

            info = new UnlockAchievementRequest();
            info.setSkyId(Long.valueOf(loginInfo.getSkyid()));
            info.setClientInfo(Opensky.getClientInfo());
            info.setTicketId(loginInfo.getTicketId());
            info.setAppId(mAppid);
            info.setAchlist(achlist);
        }

        return info;
    }

}

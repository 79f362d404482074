/*
 * A request thread that uploads, in one request, the achievements saved locally for an app after
 * earlier failed uploads. It builds the request from the cached login and the stored list. On a
 * successful status it forwards any decoded reply and empties the local store. On any other status
 * nothing is sent and the stored data stays for a later attempt. Subclasses must supply the client
 * info.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.os.Handler;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.UnlockAchievementRequest;
import com.mellario.opensky.andriodho.mo.UnlockAchievementResponse;
import com.mellario.opensky.androidho.base.BaseRequestThread;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.common.UnlockAchievementUtil;
import com.mellario.opensky.androidho.entity.LocalAchievement;
import com.mellario.opensky.androidho.entity.LoginInfo;

import org.apache.http.client.methods.HttpPost;

/**
 * 上传本地保存的游戏成就信息到服务器的线程
 */
public abstract class UnlockLocalAchievement extends BaseRequestThread
{

    /**
     * Set by getResponse and read by doResult to decide whether a reply can be forwarded.
     */
    private UnlockAchievementResponse m_unlockAchievementResponse;
    private int m_appid;
    private Context m_context;

    public UnlockLocalAchievement(Context context, int appId, Handler handler)
    {
        super(context, appId, handler);
        m_context = context;
        m_appid = appId;
    }
    
    @Override
    protected void doResult(int statusCode)
    {
        if (statusCode == RESULT_RESPONSE_SUCCESSED)
        {
            if (m_unlockAchievementResponse != null)
            {
                // The reply goes out with arg1 0, not one of the IfaceUploadResult codes used by
                // the single-item upload.
                sendMsg(WHAT_SUCCEED, 0, 0, m_unlockAchievementResponse);
            }
            /*
             * 清空本地
             */
            UnlockAchievementUtil.emptyLocalAchievement(m_context, m_appid);
        }
    }

    @Override
    protected abstract ClientInfo getClientInfo();

    @Override
    protected HttpPost getHttpPost()
    {
        return new HttpPost(CommonConst.url.HTTP_UNLOCKACHIEVEMENT);
    }

    @Override
    protected LoginInfo getLoginInfo()
    {
        return LoginInfoUtil.readLoginInfoCache(getContext());
    }

    @Override
    protected AbstractRequest getRequest(int type, LoginInfo loginInfo)
    {
        return getUnlockAchievementRequest(loginInfo);
    }

    @Override
    protected AbstractResponse getResponse(byte[] data)
    {
        m_unlockAchievementResponse = MessageCodec.decode(data, UnlockAchievementResponse.class);
        return m_unlockAchievementResponse;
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
        UnlockAchievementRequest info = null;
        // Returns null when there is no login or nothing is stored for m_appid. Otherwise the
        // whole stored list is sent, with a session id and no client info.
        if (loginInfo != null)
        {

            LocalAchievement localAchievement = UnlockAchievementUtil.readLocalAchievement(m_context, m_appid);
            if (localAchievement != null)
            {
                info = new UnlockAchievementRequest();
                info.setSkyId(Long.valueOf(loginInfo.getSkyid()));
                info.setSessionId(loginInfo.getSessionid());
                info.setTicketId(loginInfo.getTicketId());
                info.setAppId(m_appid);
                info.setAchlist(localAchievement.getAchlist());
            }
        }

        return info;
    }

}

/*
 * A request thread that uploads, in one request, all score entries saved locally for an app by
 * earlier failed uploads. It builds the request from the cached login and the stored LocalPoint
 * list. On a successful status it forwards any decoded reply with arg1 0 and then clears the local
 * store. Any other status leaves the stored entries in place for another attempt. Subclasses
 * provide the client info.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.os.Handler;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.PointUploadRequest;
import com.mellario.opensky.andriodho.mo.PointUploadResponse;
import com.mellario.opensky.androidho.base.BaseRequestThread;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.common.UploadScoresUtil;
import com.mellario.opensky.androidho.entity.LocalPoint;
import com.mellario.opensky.androidho.entity.LoginInfo;

import org.apache.http.client.methods.HttpPost;

/**
 * 上传本地保存的游戏积分信息到服务器的线程
 */
public abstract class UploadLocalScores extends BaseRequestThread
{

    /**
     * Set by getResponse and checked by doResult before forwarding.
     */
    private PointUploadResponse mPointUploadResponse;
    private int m_appid;
    private Context m_context;

    public UploadLocalScores(Context context, int appId, Handler handler)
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
            if (mPointUploadResponse != null)
            {
                sendMsg(WHAT_SUCCEED, 0, 0, mPointUploadResponse);
            }
            /*
             * 清空本地
             */
            UploadScoresUtil.emptyLocalScores(m_context, m_appid);
        }
    }

    @Override
    protected abstract ClientInfo getClientInfo();

    @Override
    protected HttpPost getHttpPost()
    {
        return new HttpPost(CommonConst.url.HTTP_UPLOADSCORES);
    }

    @Override
    protected LoginInfo getLoginInfo()
    {
        return LoginInfoUtil.readLoginInfoCache(m_context);
    }

    /**
     * 获取PointUploadRequest请求类
     * 
     * @param loginInfo
     *            登录信息
     * @return PointUploadRequest请求类
     */
    public PointUploadRequest getPointUploadRequest(LoginInfo loginInfo)
    {
        PointUploadRequest info = null;
        // Returns null when there is no login or no stored scores for m_appid. Otherwise the whole
        // stored point list is sent with a session id.
        if (loginInfo != null)
        {
            LocalPoint localPoint = UploadScoresUtil.readLocalScores(m_context, m_appid);
            if (localPoint != null)
            {
                info = new PointUploadRequest();
                info.setSkyId(Long.valueOf(loginInfo.getSkyid()));
                info.setTicketId(loginInfo.getTicketId());
                info.setSessionId(loginInfo.getSessionid());
                info.setAppId(Integer.valueOf(m_appid));
                info.setPointList(localPoint.getPointList());
            }
        }

        return info;
    }

    @Override
    protected AbstractRequest getRequest(int type, LoginInfo loginInfo)
    {
        // type is not used; the request depends only on the login info and the local store.
        return getPointUploadRequest(loginInfo);
    }

    @Override
    protected AbstractResponse getResponse(byte[] data)
    {
        mPointUploadResponse = MessageCodec.decode(data, PointUploadResponse.class);
        return mPointUploadResponse;
    }
    
}

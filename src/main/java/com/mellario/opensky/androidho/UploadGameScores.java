/*
 * A request thread that uploads one score entry for an app and reports the outcome to a Handler.
 * It uses the same BaseRequestThread hooks as the achievement upload: login info, request, address
 * and decoder. getResponse keeps the decoded reply for doResult. On failure the entry is saved
 * through UploadScoresUtil so UploadLocalScores can send it later. Outcomes go out under
 * WHAT_SUCCEED, with arg1 set to SUCCEED_HAS_UPLOAD, SUCCEED_NO_UPLOAD or FAILED_SAVE_LOCAL.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.PointUploadInfo;
import com.mellario.opensky.andriodho.mo.PointUploadRequest;
import com.mellario.opensky.andriodho.mo.PointUploadResponse;
import com.mellario.opensky.androidho.base.BaseRequestThread;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.common.UploadScoresUtil;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

/**
 * 提交游戏积分信息的线程
 */
public class UploadGameScores extends BaseRequestThread implements IfaceUploadResult
{

    /**
     * Set by getResponse and read by doResult. It stays null when nothing was decoded.
     */
    private PointUploadResponse mPointUploadResponse;
    private Context mContext;
    private PointUploadInfo mPointUploadInfo;
    private int mAppid;

    public UploadGameScores(Context context, int appId, PointUploadInfo info, Handler handler)
    {
        super(context, appId, handler);
        setHandler(handler);
        mContext = context;
        mAppid = appId;
        mPointUploadInfo = info;
    }

    @Override
    protected void doResult(int resultCode)
    {
        if (resultCode == RESULT_RESPONSE_SUCCESSED)
        {
            // A successful status with no decoded reply sends no message.
            if (mPointUploadResponse != null)
            {
                sendMsg(WHAT_SUCCEED, SUCCEED_HAS_UPLOAD, 0, mPointUploadResponse);
            }
        }
        else
        {
            /*
             * 保存到本地，等以后传
             */
            boolean success = UploadScoresUtil.saveLocalScores(mContext, mAppid, mPointUploadInfo);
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
        return new HttpPost(CommonConst.url.HTTP_UPLOADSCORES);
    }

    @Override
    protected LoginInfo getLoginInfo()
    {
        return LoginInfoUtil.readLoginInfoCache(mContext);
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

        // With no login info the request is null. Otherwise the one entry is wrapped in a list and
        // sent with the client info.
        if (loginInfo != null)
        {
            ArrayList<PointUploadInfo> pointList = new ArrayList<PointUploadInfo>();
            pointList.add(mPointUploadInfo);

            info = new PointUploadRequest();
            info.setSkyId(Long.valueOf(loginInfo.getSkyid()));
            info.setTicketId(loginInfo.getTicketId());
            info.setClientInfo(Opensky.getClientInfo());
            info.setAppId(Integer.valueOf(mAppid));
            
            info.setPointList(pointList);
        }

        return info;
    }

    @Override
    protected AbstractRequest getRequest(int connType, LoginInfo loginInfo)
    {
        // connType is not used; the request depends only on the login info.
        return getPointUploadRequest(loginInfo);
    }

    @Override
    protected AbstractResponse getResponse(byte[] data)
    {
        mPointUploadResponse = MessageCodec.decode(data, PointUploadResponse.class);
        return mPointUploadResponse;
    }
    
    /**
     * Shows a short Toast using the base class context.
     */
    public void showToast(String msg)
    {
       Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}

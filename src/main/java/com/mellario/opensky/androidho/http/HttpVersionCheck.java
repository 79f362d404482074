/*
 * Background version check that fills the hooks of BaseRequestThread, so the request goes to
 * CommonConst.url.HTTP_CHECKVERSION without login info and the reply is sent to the UI handler.
 * getRequest carries the client version and platform code, getResponse decodes the reply bytes and
 * keeps them in a field, and doResult reads that field, so an OK result relies on getResponse
 * having run first.
 */
package com.mellario.opensky.androidho.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.PlaformVerCheckRequest;
import com.mellario.opensky.andriodho.mo.PlaformVerCheckResponse;
import com.mellario.opensky.andriodho.mo.Version;
import com.mellario.opensky.androidho.CommonConst;
import com.mellario.opensky.androidho.base.BaseRequestThread;
import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.entity.LoginInfo;
import com.mellario.opensky.androidho.utils.SkyDebug;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

/**
 *
 * HTTP请求平台版本检测
 *
 *
 */
public class HttpVersionCheck extends BaseRequestThread {

    private PlaformVerCheckResponse mPlaformVerCheckResponse;

    /**
     * When null, getRequest uses this app's own version name.
     */
    private String mVersionName = null;

    /**
     * 
     * 请求平台版本检测线程的构造器,包括传递的参数
     *
     * @param pContext
     *            功能上下文
     * @param pHandler
     *            消息处理器，将UI线程的handler传递
     */
    public HttpVersionCheck(Context pContext, Handler pHandler) {
        super(pContext, 0, pHandler);
        setNeedLoginInfo(false);
    }

    /**
     * 
     * 请求平台版本检测线程的构造器,包括传递的参数
     *
     * @param pContext
     *            功能上下文
     * @param pHandler
     *            消息处理器，将UI线程的handler传递
     * @param versionName
     *            pfversion，为null时使用本应用的版本名
     */
    public HttpVersionCheck(Context pContext, Handler pHandler,String versionName) {
        super(pContext, 0, pHandler);
        setNeedLoginInfo(false);
        mVersionName = versionName;
    }

    /**
     * 
     * 版本检测的消息处理 操作结果发生后发送消息给handler
     *
     */
    @Override
    protected void doResult(int pResponseStatus) {
        // Only a 200 status is reported; any other status sends no message.
        if (pResponseStatus == HttpStatus.SC_OK) {
            Version version = mPlaformVerCheckResponse.getVersion();
            // Without a handler nothing is sent.
            if (null != getHandler()) {
                // A null version name passes this test, since "".equals(null) is false; only a
                // missing version or an empty name takes the else branch, which sends the fixed
                // value 3 with no object.
                if (version != null && !"".equals(version.getVersionName()))
                    sendMsg(WHAT_SUCCEED, HttpStatus.SC_OK, version.getVersionCode(), version);
                else {
                    sendMsg(WHAT_SUCCEED, HttpStatus.SC_OK, 3, null);
                }
            }
        }
    }

    @Override
    protected ClientInfo getClientInfo() {
        // No client info from this hook; getRequest sets it on the request when no login info is
        // given.
        return null;

    }

    /**
     * 
     * 返回版本检测请求的HttpPost
     *
     */
    @Override
    protected HttpPost getHttpPost() {
        return new HttpPost(CommonConst.url.HTTP_CHECKVERSION);
    }

    /**
     * 
     * 返回登录信息 版本检测不需传登录信息
     *
     */
    @Override
    protected LoginInfo getLoginInfo() {
        return null;
    }

    @Override
    protected AbstractRequest getRequest(int pCommand, LoginInfo pLoginInfo) {
        PlaformVerCheckRequest request = new PlaformVerCheckRequest();
        // A version passed to the constructor overrides the installed one.
        if (mVersionName==null) {
            request.setClientVersion(getVersionName());
        }else {
            request.setClientVersion(mVersionName);
        }

        SkyDebug.printDebug(getVersionName());
        // With login info only the session id is sent; without it, client info is attached
        // instead.
        if (pLoginInfo != null) {
            request.setSessionId(pLoginInfo.getSessionid());
        } else {
            request.setClientInfo(CommonUtil.getClientInfo(getContext()));
        }
        request.setPlatformCode(CommonUtil.getCCID(getContext()));

        return request;
    }

    @Override
    protected AbstractResponse getResponse(byte[] pByte) {
        // Keeps the decoded response for doResult.
        mPlaformVerCheckResponse = MessageCodec.decode(pByte, PlaformVerCheckResponse.class);
        return mPlaformVerCheckResponse;
    }

    /**
     * Yields the installed package's versionName, or an empty string if the package lookup fails.
     */
    public String getVersionName() {
        String versionName="";
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}

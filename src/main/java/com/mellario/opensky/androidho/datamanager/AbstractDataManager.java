/*
 * Runs one server request asynchronously and turns the reply into an AbstractData for a listener.
 * A subclass decides in beginHttp whether to send, and sets mWebAddress there. getAsyncData then
 * stamps the request with a verification token and hands an HttpAsyncTask to MessageManager. The
 * shared mOnTaskProcessed callback handles the reply: a result code of 200 goes through afterHttp
 * to dataResponse, and any other code goes to dataResponseError. On an exception the stored
 * request is sent again until mIndex reaches 3. The listener must be set before the reply arrives,
 * or results are dropped.
 */
package com.mellario.opensky.androidho.datamanager;

import android.content.Context;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.util.ApkVerifyCodeUtil;
import com.mellario.opensky.andriodho.coder.util.SkySafe;
import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.http.HttpAsyncTask;
import com.mellario.opensky.androidho.http.MessageManager;

/**
 * 数据取得的抽象管理
 */
public abstract class AbstractDataManager<T> {
    /**
     * http请求
     */
    private HttpAsyncTask<AbstractResponse> mHttpAsyncTask;
    /**
     * 网络地址
     */
    protected String mWebAddress;

    /**
     * 请况标示
     */
    int mIndex;
    /**
     * 请求
     */
    AbstractRequest mAbstractRequest;
    /**
     * 接收类型
     */
    Class<T> mRresponseClass;
    /**
     * Obtained from MessageManager.getInstance on each send; it only queues the task.
     */
    private MessageManager mMessageManager;

    /**
     * 返回数据回调接口
     */
    protected IOnDataResponserListener mIOnDataResponserListener;

    /**
     * Keeps the context for storage of requests, app verification and the network type check in
     * onErrorOccured.
     */
    public AbstractDataManager(Context context) {
        mContext = context;
    }

    /**
     * 是否进行网络请求接口的处理
     * @return
     */
    public abstract boolean beginHttp();

    /**
     * 当前的数据<AbstractData>
     * @return
     */
    public abstract AbstractData getData();

    /**
     * 设置接口
     * @param mIOnDataResponserListener
     */
    public void setDataResponseListener(IOnDataResponserListener mIOnDataResponserListener) {
        this.mIOnDataResponserListener = mIOnDataResponserListener;
    }

    /**
     * 当数据返回后进行数据的处理
     * @param response
     * @return
     */
    protected abstract AbstractData afterHttp(AbstractResponse response);

    /**
     * 取消http请求
     */
    public void cancelHttpTask() {
        // Does nothing if no request was ever started.
        if (mHttpAsyncTask != null) {
            mHttpAsyncTask.cancel();
        }
    }

    /**
     * http请求过程的监听
     */
    HttpAsyncTask.IOnTaskProcessed mOnTaskProcessed = new HttpAsyncTask.IOnTaskProcessed() {

        @Override
        public void onTaskStarted() {

        }

        @Override
        public void onTaskCompleted(AbstractResponse result) {
            if (result != null) {
                // Only code 200 counts as success. A null result is ignored, so the listener hears
                // nothing at all.
                if (result.getResultCode() == 200) {
                    AbstractData data = afterHttp(result);
                    // A null return from afterHttp is swallowed silently, not reported as an
                    // error.
                    if (mIOnDataResponserListener != null && data != null) {
                        mIOnDataResponserListener.dataResponse(data);
                    }
                } else {
                    if (mIOnDataResponserListener != null) {
                        mIOnDataResponserListener.dataResponseError(result.getResultMessage(), result.getResultCode());
                    }
                }
            }
        }

        @Override
        public void onTaskCanceled() {

        }

        @Override
        public void onErrorOccured(Exception ex) {
            // With no network this reports at once, and the retry count still advances below.
            if (CommonUtil.getAPNType(mContext) == CommonUtil.NONET && mIOnDataResponserListener != null) {
                mIOnDataResponserListener.dataResponseError("网络异常", 0);
            }
            // 最多请求三次
            mIndex++;
            // mIndex starts at 0. Errors one and two resend the same request and class; the third
            // error gives 3, which stops and reports.
            if (mIndex < 3) {
                getAsyncData(mAbstractRequest, mRresponseClass);
            } else {
                if (mIOnDataResponserListener != null) {
                    mIOnDataResponserListener.dataResponseError("网络异常", 0);
                }
            }
        }
    };

    /**
     * 异步http请求
     * @param request
     * @param clazz
     */
    public <T> void getAsyncData(AbstractRequest request, Class clazz) {
        // When beginHttp returns false, nothing is stored or sent.
        if (beginHttp()) {
            mRresponseClass = clazz;
            mAbstractRequest = request;
            // Verification must run before the code is read, because the token set on the request
            // comes from it.
            SkySafe.getInstance().appVerify(mContext);
            String yz = ApkVerifyCodeUtil.getApkVerifyCodeHex();
            request.setToken(yz);
            mMessageManager = MessageManager.getInstance();
            // A new task is built on every call, so cancelHttpTask only reaches the latest one.
            mHttpAsyncTask = new HttpAsyncTask<AbstractResponse>(mWebAddress, request, 0, 0, clazz);
            mHttpAsyncTask.setTaskProcessListener(mOnTaskProcessed);
            mMessageManager.execute(mHttpAsyncTask);
        }
    }

    protected Context mContext;

    /**
     *http接收响应回调接口
     * 
     */
    public interface IOnDataResponserListener {

        /**
         * 接收到的带参数的服务端返回对象数据（正常数据）
         * @param response
         */
        public void dataResponse(AbstractData response);

        /**
         * 返回(数据异常信息)
         * @param msg
         * @param code
         */
        public void dataResponseError(String msg, int code);
    }

}

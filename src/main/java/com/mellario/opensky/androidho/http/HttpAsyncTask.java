/*
 * Thread that posts one request through BaseHttpClient, decodes the response stream into the given
 * response class and reports progress to an IOnTaskProcessed listener. run calls onTaskStarted,
 * then the request, then either onTaskCanceled or onTaskCompleted; a failure during the request
 * calls onErrorOccured first, and onTaskCompleted then gets null. cancel may come from another
 * thread and sets a flag that run checks at each step.
 */
package com.mellario.opensky.androidho.http;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

import java.io.InputStream;

/**
 *
 * HTTP请求线程类
 *
 * 用于客户端向服务器进行请求
 *
 * 请求分为HTTP GET或HTTP POST两种，本类的请求格式为POST
 *
 *
 * @param <T>
 *
 */
public class HttpAsyncTask<T extends AbstractResponse> extends Thread {

    private BaseHttpClient                          mBaseHttpClient;

    private AbstractRequest                         mAbstractRequest;             //请求对象

    /**
     * Read by run before each step; set only by cancel.
     */
    private boolean                                 mIsCancel;

    private IOnTaskProcessed                        mOnTaskProcessed;            // 线程状态改变监听器

    private String                                  mUrl;

    private Class<T>                                mRresponseClass;
    // 超时时间
    private int                                     mConnectTimeout;
    private int                                     mSocketTimeout;

    /**
     * 
     * 请求线程的构造器,包括传递的参数
     *
     * @param pUrl             请求的URL地址
     * @param pAbstractRequest 请求的对象
     * @param pConnectTimeout 连接超时时间
     * @param pSocketTimeout Socket超时时间
     */
    public HttpAsyncTask(String pUrl, AbstractRequest pAbstractRequest, int pConnectTimeout, int pSocketTimeout, Class<T> pRresponseClass) {
        mAbstractRequest  = pAbstractRequest;
        mUrl = pUrl;
        mConnectTimeout = pConnectTimeout;
        mSocketTimeout = pSocketTimeout;
        mRresponseClass = pRresponseClass;

    }

    /**
     * 
     * 请求线程中使用到的成员变量置空
     *
     */
    private void clear() {
        mBaseHttpClient              = null;
        mOnTaskProcessed          = null;
        mAbstractRequest     = null;
        mUrl = null;
        mRresponseClass = null;
    }

    /**
     * 
     * 在新线程中执行相关请求
     *
     * @return AbstractResponse
     */
    private AbstractResponse executeCode() {
        // Returns null on any failure, reporting it through onErrorOccured rather than throwing.
        AbstractResponse abstractResponse = null;
        mBaseHttpClient   = new BaseHttpClient(mUrl, mAbstractRequest, mConnectTimeout, mSocketTimeout);
        InputStream inputStream = null;
        try {
            try {
                inputStream = mBaseHttpClient.doHTTPRequestWithStream(BaseHttpClient.HTTP_POST);
                if (inputStream != null) {
                    abstractResponse = MessageCodec.decode(inputStream, mRresponseClass);
                    // Skipped if decode throws; the connection manager shutdown below still closes
                    // the connection.
                    inputStream.close();
                } else {
                    // A null stream means a non-200 status or no entity, and is reported as an
                    // error.
                    taskErrored(new Exception("返回值为空"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                taskErrored(e);
            }
        } catch (Throwable t) {
            // 其余错误被忽略，HTTP客户端仍在下面释放
        }

        // Runs after success, failure or an abort from cancel.
        if (mBaseHttpClient != null) {
            mBaseHttpClient.releaseHttpClient();
        }

        return abstractResponse;
    }

    /**
     * 
     * 线程执行request操作时，如果已进入cancel状态，则通知监听器请求已取消
     *
     */
    private void taskCanceled() {
        if (mOnTaskProcessed != null) {
            mOnTaskProcessed.onTaskCanceled();
        }

    }

    /**
     * 
     * 线程执行request操作完毕
     *
     */
    private void taskCompleted(AbstractResponse response) {
        if (mOnTaskProcessed != null) {
            mOnTaskProcessed.onTaskCompleted(response);
        }
    }

    /**
     * 
     * 线程发生异常
     *
     */
    private void taskErrored(Exception e) {
        if (mOnTaskProcessed != null) {
            mOnTaskProcessed.onErrorOccured(e);
        }
    }

    /**
     * 
     * 线程执行request操作开始
     *
     */
    private void taskStarted() {
        if (mOnTaskProcessed != null) {
            mOnTaskProcessed.onTaskStarted();
        }
    }

    /**
     * 
     * 取消request请求,将相应的取消标志置为true，并执行取消该请求的HTTP POST请求操作时需要进行的操作：
     * 
     * 1.中断线程 2.调用异步HTTP客户端的中止请求方法将正在执行的请求中止
     *
     */
    public void cancel() {
        // Trace: before start, run sends only onTaskCanceled; during the request, the abort makes
        // execute fail, so onErrorOccured arrives, then onTaskCanceled instead of onTaskCompleted.
        interrupt();
        mIsCancel = true;
        if (mBaseHttpClient != null) {
            mBaseHttpClient.abortRequest();
        }
    }

    /**
     * 
     * 请求线程的执行体<br />
     * 1.通过 BaseHttpClient 执行 <br />
     * 2.通过 mOnTaskProcessed 回调通知结果
     */
    @Override
    public void run() {
        if (!mIsCancel) {
            taskStarted();
        }

        AbstractResponse response = null;

        // The flag is checked again here, so a cancel after onTaskStarted skips the request.
        if (!mIsCancel) {
            response = executeCode();
        }

        if (mIsCancel) {
            taskCanceled();
        } else {
            taskCompleted(response);
        }
        // Nulls the listener, request and client; mIsCancel is not reset.
        clear();
    }

    /**
     * Must precede start, since run reads the listener from its first step.
     */
    public void setTaskProcessListener(IOnTaskProcessed pOnTaskProcessedListener) {
        mOnTaskProcessed = pOnTaskProcessedListener;
    }

    /**
     * Callbacks run on this task's own thread, not the caller's.
     */
    public interface IOnTaskProcessed {
        public void onErrorOccured(Exception pException);
        public void onTaskCanceled();
        public void onTaskCompleted(AbstractResponse pAbstractResponse);
        public void onTaskStarted();
    }

}

/*
 * Runs one HTTP request on its own thread as a state machine kept in mState. run loops while
 * running, and each pass handles the current state: check login, check network, build the request,
 * post it, decode the response, then branch on the server's result code. Every state change and
 * the final result are posted to the optional handler as WHAT_CHANGESTATE and WHAT_SETRESULT
 * messages. setResult always moves to STATE_THREADEND, so the next pass stops the loop. Subclasses
 * supply the request, the HttpPost, the decoder, login and client info, and doResult.
 */
package com.mellario.opensky.androidho.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.entity.LoginInfo;
import com.mellario.opensky.androidho.http.OpenskyHttp;
import com.mellario.opensky.androidho.utils.SkyDebug;

import java.io.IOException;
import java.util.concurrent.locks.Lock;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * 建立Http请求的通用模块 1.如果需要登陆信息，读取登陆信息 2.无需登陆信息时跳过此步
 * 3.创建httpclient 4.创建Request(需要客户端传入信息，ClientInfo,sessionid) 5.获取返回值Response
 * (错误代码检测) 6.反馈信息
 */
public abstract class BaseRequestThread extends BaseThread implements
        RequestResult {
    /**
     * Message what codes; BaseThreadHandler declares the same three values, and the two sets must
     * stay equal.
     */
    public final static int WHAT_CHANGESTATE = 0;
    public final static int WHAT_SETRESULT = 1;
    public final static int WHAT_SUCCEED = 2;

    /**
     * States below 200 are local steps. From 200 up they are result codes copied from the server
     * response into mState.
     */
    public final static int STATE_CHECKLOGIN = 0;
    public final static int STATE_CHECKNETTYPE = 1;
    public final static int STATE_SETREQUEST = 2;
    public final static int STATE_UPLOADREQUEST = 3;
    public final static int STATE_GETRESPONSE = 4;
    public final static int STATE_THREADEND = 199;

    /**
     * Equal to RESULT_RESPONSE_SUCCESSED, which is the case label run uses for this state.
     */
    public final static int STATE_SUCCESS = 200;
    public final static int STATE_SYSTEM_BUSY = 500;
    public final static int STATE_ERROR_REQUEST_CLASS = 501;
    public final static int STATE_SESSIONID_AND_CLIENTINFO_NULL = 502;
    public final static int STATE_CLIENTINFO_NOT_FOUND = 503;
    public final static int STATE_CRC_ERROR = 504;
    /**
     * Used for any server code below 200, which would otherwise be read as a local state such as
     * 3.
     */
    public final static int STATE_UNKNOWN_ERROR = 99999;

    private int mAppid;
    private Handler mHandler;
    private Context mContext;
    /**
     * 线程锁，多层嵌套时应当先拥有外层锁
     */
    private Lock mLock;

    /**
     * 线程的内部状态，控制运行流程
     */
    private int mState;

    /**
     * 指示工作流程中是否需要登录信息
     */
    private boolean mNeedLoginInfo = true;

    public BaseRequestThread(Context context, int appID) {
        init(context, appID);
    }

    public BaseRequestThread(Context context, int appID, Handler handler) {
        // Set before init so the first STATE_CHECKLOGIN message, sent from the constructor,
        // reaches the handler and triggers doStart; the two-argument constructor sends it to no
        // one.
        mHandler = handler;
        init(context, appID);
    }

    private void init(Context context, int appID) {
        mContext = context;
        mAppid = appID;
        // 从检测登陆开始
        setState(STATE_CHECKLOGIN);
    }

    /**
     * 四个主要工作流程 A.检测登录信息 B.创建Request类，~，创建httppost请求，上传请求数据 C.获取返回数据 D.分析返回数据
     */
    @Override
    public void run() {

        HttpClient httpClient = null;
        HttpPost httpPost = null;
        HttpResponse httpResponse = null;
        byte[] responseResult = null;

        LoginInfo loginInfo = null;// 登陆信息，可以由SessionID和Username组成
        ClientInfo clientInfo = null;// 客户端信息
        // Counts client-info retries. One is allowed, and a second client-info error ends the
        // thread.
        int loopTime = 0;// 当服务器返回ClientInfo错误的时候，重新获取ClientInfo的次数
        // 防止持续执行，过多占用系统资源

        AbstractRequest request = null;// 请求数据的数据类
        AbstractResponse response = null;// 返回数据的数据类

        if (mLock != null) {
            // Held for the whole run, so threads sharing a lock through setLock run their requests
            // one after another.
            mLock.lock();
        }
        try {

            // Each pass handles one state. States change only through setState, and setResult ends
            // at STATE_THREADEND, so the pass after a result calls threadStop.
            while (running) {
                switch (mState) {
                case STATE_CHECKLOGIN:
                    if (mNeedLoginInfo) {
                        loginInfo = getLoginInfo();
                        if (loginInfo == null && mNeedLoginInfo) {
                            // 需要LoginInfo但是Logininfo为空，结束线程，反馈没有登陆
                            setResult(RESULT_LOGIN_WRONG, null);
                        } else {
                            setState(STATE_CHECKNETTYPE);
                        }
                    } else {
                        setState(STATE_CHECKNETTYPE);
                    }
                    break;
                case STATE_CHECKNETTYPE:
                    // Only a NONET answer stops here; any other network type proceeds.
                    if (CommonUtil.getAPNType(mContext) == CommonUtil.NONET) {
                        // 网络设置不可用，提示
                        setResult(RESULT_NET_WRONG, null);
                    } else {
                        setState(STATE_SETREQUEST);
                    }
                    break;
                case STATE_SETREQUEST:// 设置发送请求
                    request = getRequest(mAppid, loginInfo);
                    if (request == null) {
                        // 没有请求，返回请求错误信息
                        setResult(RESULT_REQUEST_NULL, null);
                    } else {
                        setState(STATE_UPLOADREQUEST);
                    }
                    break;
                case STATE_UPLOADREQUEST:
                    httpClient = OpenskyHttp.getHttpClient();
                    httpPost = getHttpPost();
                    // On a client-info retry this re-encodes the same request with the new client
                    // info and a null session id.
                    byte[] uploadData = MessageCodec.encode(request);
                    httpPost.setEntity(new ByteArrayEntity(uploadData));
                    try {
                        httpResponse = httpClient.execute(httpPost);
                        responseResult = EntityUtils.toByteArray(httpResponse
                                .getEntity());
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Exceptions are only printed, so a failed first attempt leaves httpResponse
                    // null and is reported as a connection error.
                    if (httpResponse == null) {
                        // 没有数据返回
                        setResult(RESULT_CONNECTION_ERROR, null);
                    } else {
                        if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                            // 出现网络服务错误
                            setResult(RESULT_CONNECTION_ERROR, null);
                        } else {
                            setState(STATE_GETRESPONSE);
                        }
                    }
                    break;
                case STATE_GETRESPONSE:
                    response = getResponse(responseResult);
                    if (response == null) {
                        // 服务器解析出错
                        setResult(RESULT_RESPONSE_NULL, null);
                    } else {
                        int returnResultCode = response.getResultCode();
                        // Example: code 200 goes to the success case, 503 to the client-info
                        // retry, 504 to the CRC case, and any other code from 200 up to default.
                        // Codes 0 to 199 become STATE_UNKNOWN_ERROR.
                        if (returnResultCode >= STATE_SUCCESS) {
                            setState(returnResultCode);
                        } else {
                            setState(STATE_UNKNOWN_ERROR);
                        }
                        // A session token from the server is stored only when the login had none,
                        // so an existing session id is kept.
                        if (loginInfo != null && loginInfo.getSessionid() == null
                                && response.getToken() != null) {
                            loginInfo.setSessionid(response.getToken());
                            LoginInfoUtil.saveLoginInfoCache(mContext,
                                    loginInfo);
                        }

                    }
                    break;
                case STATE_CLIENTINFO_NOT_FOUND:
                case STATE_SESSIONID_AND_CLIENTINFO_NULL:
                    // Trace: a first 503 fetches client info, clears both session ids and posts
                    // again. If the server answers 503 again, loopTime is 1 and the thread ends
                    // with RESULT_RESPONSE_CLIENTINFO_ERROR.
                    if (loopTime > 0) {
                        setResult(RESULT_RESPONSE_CLIENTINFO_ERROR,
                                response.getResultMessage());
                    } else {
                        ++loopTime;// 服务器返回所需要的ClientInfo,这里需要再获取
                        clientInfo = getClientInfo();
                        if (clientInfo != null) {
                            request.setClientInfo(clientInfo);
                            // 再次获取Sessionid
                            request.setSessionId(null);
                            if (loginInfo != null) {
                                loginInfo.setSessionid(null);
                            }
                            setState(STATE_UPLOADREQUEST);
                        } else {
                            setResult(RESULT_RESPONSE_CLIENTINFO_ERROR,
                                    response.getResultMessage());
                        }
                    }
                    break;
                case STATE_CRC_ERROR:
                    setResult(RESULT_RESPONSE_CRC_ERROR,
                            response.getResultMessage());
                    break;
                case RESULT_RESPONSE_SUCCESSED:
                    // The decoded response itself goes to the handler as obj; error results carry
                    // the server message or null.
                    setResult(RESULT_RESPONSE_SUCCESSED, response);
                    break;
                case STATE_THREADEND:
                    // Only clears running; the while check then exits and the finally block
                    // releases the lock.
                    threadStop();
                    break;
                // 其他值的状态，视为无效
                default:
                    // Also reached for STATE_UNKNOWN_ERROR and for any server code that has no
                    // case of its own.
                    if (response != null) {
                        setResult(RESULT_RESPONSE_UNKOWN_ERROR,
                                response.getResultMessage());
                    } else {
                        setResult(RESULT_RESPONSE_UNKOWN_ERROR, null);
                    }
                }
            }
        } finally {
            if (mLock != null) {
                // Released in finally so an exception thrown by a subclass hook does not leave a
                // shared lock held.
                mLock.unlock();
            }
        }
    }

    protected void sendMsg(int what, int arg1, int arg2, Object obj) {
        // The message is dropped when no handler is set; arg1 carries the state or result code.
        android.os.Message message = new android.os.Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    protected void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 设置需要共享的锁
     * 
     * @param lock
     */
    public void setLock(Lock lock) {
        // Set this before start: run checks mLock both when locking and when unlocking, so
        // changing it during a run can unbalance the two.
        mLock = lock;
    }

    /**
     * 设置是否需要登陆信息，如果不设置就以默认状态处理
     * 
     * @param needLoginInfo
     */
    public void setNeedLoginInfo(boolean needLoginInfo) {
        // With false, STATE_CHECKLOGIN skips getLoginInfo and getRequest receives a null
        // loginInfo.
        mNeedLoginInfo = needLoginInfo;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取请求数据
     * 
     * @param appID
     * @param loginInfo
     * @return
     */
    protected abstract AbstractRequest getRequest(int appID,
            LoginInfo loginInfo);

    /**
     * 根据内容，生成HttpPost
     * 
     * @return
     */
    protected abstract HttpPost getHttpPost();

    /**
     * 将数据转换成相应的对象
     * 
     * @param responseData
     * @return
     */
    protected abstract AbstractResponse getResponse(byte[] responseData);

    /**
     * 获取登录信息
     * 
     * @return
     */
    protected abstract LoginInfo getLoginInfo();

    /**
     * 获取客户端信息
     * 
     * @return
     */
    protected abstract ClientInfo getClientInfo();

    /**
     * 输出
     * 
     * @return
     */
    protected Handler getHandler() {
        return mHandler;
    }

    /**
     * The result message is posted before doResult runs and before the STATE_THREADEND change
     * message.
     */
    private void setResult(int result, Object resultString) {
        if (mHandler != null) {
            sendMsg(WHAT_SETRESULT, result, 0, resultString);
        }
        doResult(result);
        setState(STATE_THREADEND);
        SkyDebug.printDebug("Thread Result:", "" + result);
    }

    /**
     * 在显示给Handler之前执行，可以初步处理
     * 
     * @param result
     */
    protected abstract void doResult(int result);

    private void setState(int state) {
        // Every state change, including STATE_THREADEND and server codes copied in, is posted as
        // WHAT_CHANGESTATE with the state in arg1.
        mState = state;
        if (mHandler != null) {
            sendMsg(WHAT_CHANGESTATE, mState, 0, null);
        }
        SkyDebug.printDebug("Thread State:", "" + mState);
    }
}

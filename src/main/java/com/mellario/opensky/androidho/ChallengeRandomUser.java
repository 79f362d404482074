/*
 * Asks the server for a random opponent for an offline challenge and reports the outcome to a
 * Handler. chanllengeRandomUser reads the cached login and sends the request through getAsyncData.
 * afterHttp then wraps the response's random value in a ChallengeResult, and the listener set in
 * the constructor turns success or error into a Handler message. Every outcome goes through
 * sendResult, which first broadcasts to close the waiting dialog. mChallengeResult holds the last
 * result for getData.
 */
package com.mellario.opensky.androidho;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.constants.Constants;
import com.mellario.opensky.androidho.datamanager.AbstractData;
import com.mellario.opensky.androidho.datamanager.AbstractDataManager;
import com.mellario.opensky.androidho.datamanager.ChallengeResult;
import com.mellario.opensky.androidho.entity.LoginInfo;
import com.mellario.opensky.offpk.mo.ChallengeRandomRequest;
import com.mellario.opensky.offpk.mo.ChallengeRandomResponse;

/**
 * 停机斗：随机挑战一个对手
 */
class ChallengeRandomUser extends AbstractDataManager {

    private Handler mHandler;

    private ChallengeResult mChallengeResult;

    /**
     * 成功时向handler发送CHALLENGE_RANDOM_SUCCESS(obj为ChallengeResult)，失败时发送CHALLENGE_RANDOM_FAIL，
     * 两种情况都广播关闭等待框
     */
    ChallengeRandomUser(Context context, Handler handler) {
        // The listener is installed before any request can be made. On an error, msg and code are
        // dropped and the handler receives only the fail code with a null obj.
        super(context);
        mHandler = handler;
        setDataResponseListener(new IOnDataResponserListener() {
            @Override
            public void dataResponse(AbstractData response) {
                sendResult(Opensky.CHALLENGE_RANDOM_SUCCESS, response);
            }

            @Override
            public void dataResponseError(String msg, int code) {
                sendResult(Opensky.CHALLENGE_RANDOM_FAIL, null);
            }
        });
    }

    @Override
    public boolean beginHttp() {
        // Returning true lets the request go ahead. The address is rebuilt on each call from the
        // two constants.
        mWebAddress = Constants.PK_IP + Constants.GET_RANDOM_PK_USER_URL;
        return true;
    }

    @Override
    public AbstractData getData() {
        return mChallengeResult;
    }

    @Override
    protected AbstractData afterHttp(AbstractResponse response) {
        // Only the random value from the response is kept, as the token. The cast expects the
        // response type passed to getAsyncData, so both must change together.
        ChallengeResult result = new ChallengeResult();
        result.setToken(((ChallengeRandomResponse) response).getRandom());
        mChallengeResult = result;
        return result;
    }

    /**
     * 请求随机对手
     *
     * @param appId   游戏id
     * @param offPkId 停机斗匹配对手的规则id
     */
    void chanllengeRandomUser(int appId, int offPkId) {
        // Without a cached login no request is sent. The caller still gets CHALLENGE_RANDOM_FAIL
        // and the dialog broadcast, so every call ends in exactly one result.
        LoginInfo loginInfo = LoginInfoUtil.readLoginInfoCache(mContext);
        if (loginInfo == null) {
            sendResult(Opensky.CHALLENGE_RANDOM_FAIL, null);
            return;
        }
        ChallengeRandomRequest request = new ChallengeRandomRequest();
        request.setSessionId(loginInfo.getSessionid());
        request.setTicketId(loginInfo.getTicketId());
        request.setSkyId(Long.valueOf(loginInfo.getSkyid()));
        request.setClientInfo(Opensky.getClientInfo());
        request.setAppId(appId);
        request.setOffpkId(offPkId);
        // The answer arrives asynchronously, through afterHttp and then the listener.
        getAsyncData(request, ChallengeRandomResponse.class);
    }

    private void sendResult(int what, Object obj) {
        Intent intent = new Intent();
        // The broadcast goes out even when mHandler is null, so the waiting dialog closes even if
        // nobody receives the result.
        intent.setAction("finish_dialog_activity");
        mContext.sendBroadcast(intent);
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = obj;
            mHandler.sendMessage(message);
        }
    }
}

/*
 * Receives the messages BaseRequestThread posts and turns them into callbacks. The first state
 * message leads to doStart, failed results become doError, and WHAT_SUCCEED messages go to
 * doSucceed.
 */
package com.mellario.opensky.androidho.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellario.opensky.androidho.utils.SkyDebug;

/**
 * 判断状态并进行信息反馈
 */
public abstract class BaseThreadHandler extends Handler implements
        RequestResult {

    public final static int WHAT_CHANGESTATE = 0;
    public final static int WHAT_SETRESULT = 1;
    public final static int WHAT_SUCCEED = 2;

    @Override
    public synchronized void handleMessage(Message msg) {
        switch (msg.what) {
        case WHAT_CHANGESTATE:
            // STATE_CHECKLOGIN is set only in BaseRequestThread's init, so doStart fires once for
            // each thread built with a handler.
            if (msg.arg1 == BaseRequestThread.STATE_CHECKLOGIN) {
                doStart();
            }
            SkyDebug.printDebug("ThreadState", "Now State:" + msg.arg1);
            break;
        case WHAT_SETRESULT:
            // Success results are ignored here. "" + msg.obj turns a null message into the text
            // "null".
            if (msg.arg1 != RESULT_RESPONSE_SUCCESSED) {
                doError(msg.arg1, "" + msg.obj);
            }
            break;
        case WHAT_SUCCEED:
            // arg1 becomes doSucceed's what, so subclasses branch on arg1, not on msg.what.
            doSucceed(msg.arg1, msg.arg2, msg.obj);
            break;
        default:
        }
    }

    protected abstract void doStart();

    protected abstract void doError(int result, String errorMsg);

    protected abstract void doSucceed(int what, int arg1, Object obj);

    public BaseThreadHandler() {
        super();
    }

    public BaseThreadHandler(Looper looper) {
        super(looper);
    }
}

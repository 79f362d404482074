/*
 * Runs automatic registration once. If no user names are stored locally, it asks
 * UserRegisterDataManager to register with the device's client info. It then caches the returned
 * login info and user history and reports the result through UserRegisterCallBack. Network results
 * come back as a Message with "code" and "msg" extras sent to a Handler, and its handleMessage
 * unpacks them and calls the callback on the thread that built this manager. Build the manager
 * with a non-null Context, and call register before any response arrives, because handleMessage
 * reads the call field.
 */
package com.mellario.opensky.androidho.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mellario.opensky.androidho.common.CommonUtil;
import com.mellario.opensky.androidho.common.CurrentUserInfo;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.data.UserInfoData;
import com.mellario.opensky.androidho.datamanager.AbstractData;
import com.mellario.opensky.androidho.datamanager.AbstractDataManager;
import com.mellario.opensky.androidho.datamanager.UserHistoryDataBaseManager;
import com.mellario.opensky.androidho.datamanager.UserRegisterDataManager;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.util.List;

/**
 * User Register Manager
 * 
 */
public class UserRegisterManager {

    static String tag = UserRegisterManager.class.getSimpleName();

    public Context mContext = null;

    UserRegisterCallBack call;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this manager. That thread must have a Looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // The unboxing cast would fail on a message without "code". Both listener paths always
            // put it.
            int code = (Integer) data.get("code");
            String message = (String) data.get("msg");

            call.callBack(code, message);
        }
    };

    public UserRegisterManager(Context mContext) {
        if (mContext == null) {
            throw new RuntimeException("context is null!");
        }
        this.mContext = mContext;
    }

    /**
     * register
     * 
     * @param call
     *            callback class
     */
    public void register(UserRegisterCallBack call) {
        // The field is assigned before the null check, so a null argument still replaces an
        // earlier callback before the exception is thrown.
        this.call = call;
        if (call == null) {
            throw new RuntimeException("UserLoginCallBack is null!");
        }

        List<String> userNames;
        try {
            userNames = getUserNames();
            // Any stored user name means a local account exists, so registration is skipped and
            // the caller is told at once. A null or empty list starts a network registration
            // instead.
            if (userNames != null && userNames.size() > 0) {
                call.callBack(UserRegisterCallBack.NOT_USE_AUTO_REGISTER, "");
            } else {
                register();
            }

        } catch (Exception e) {
            // Failures in the history query or in starting the request become AUTO_REGISTER_FAIL,
            // reported on the calling thread.
            e.printStackTrace();
            call.callBack(UserRegisterCallBack.AUTO_REGISTER_FAIL, "注册失败");
        }
    }

    private List<String> getUserNames() {
        return UserHistoryDataBaseManager.queryUserNames(mContext);
    }

    private void register() {
        UserRegisterDataManager rdm = new UserRegisterDataManager(mContext);
        rdm.setDataResponseListener(userRegisterListener);
        rdm.register(CommonUtil.getClientInfo(mContext));
    }

    private AbstractDataManager.IOnDataResponserListener userRegisterListener = new AbstractDataManager.IOnDataResponserListener() {
        @Override
        public void dataResponse(AbstractData data) {
            UserInfoData rd = (UserInfoData) data;
            // The login cache and the history entry are written before success is posted, so a
            // later register call finds a user name and skips registration.
            UserRegisterManager.this.saveUserInfo(rd.getCurrentUserInfo());
            UserHistoryDataBaseManager.saveUserHistory(mContext, rd.getCurrentUserInfo().getUsername());

            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("code", UserRegisterCallBack.AUTO_REGISTER_SUCCESS);
            b.putString("msg", "注册成功");
            msg.setData(b);
            UserRegisterManager.this.handler.sendMessage(msg);
        }

        @Override
        public void dataResponseError(String msg, int errorCode) {
            Message m = new Message();
            Bundle b = new Bundle();
            // The server's error code goes to the callback as it is, so it may fall outside the
            // UserRegisterCallBack constants.
            b.putInt("code", errorCode);
            b.putString("msg", msg);
            m.setData(b);
            UserRegisterManager.this.handler.sendMessage(m);
        }
    };

    /**
     * Copies the registered user's session fields into a LoginInfo and stores it through
     * LoginInfoUtil's cache.
     */
    final void saveUserInfo(CurrentUserInfo currInfo) {
        LoginInfo info = new LoginInfo();
        info.setSkyid(currInfo.getSkyId());
        info.setEncrypcpassword(currInfo.getEncrypcpassword());
        info.setSessionid(currInfo.getSessionId());
        info.setUserName(currInfo.getUsername());
        info.setToken(currInfo.getToken());
        info.setNickname(currInfo.getNickname());
        info.setTicketId(currInfo.getTicketid());
        LoginInfoUtil.saveLoginInfoCache(mContext, info);
    }
}

/*
 * Sends an automatic registration request and turns the reply into a UserInfoData holding a
 * CurrentUserInfo. register wraps a ClientInfo in an AutoRegisterRequest and calls getAsyncData
 * with AutoRegisterResponse.class. The address comes from beginHttp. When code 200 returns,
 * afterHttp casts the response and copies its fields into a new CurrentUserInfo through
 * getCurrentUserInfo. getData is not part of this path; it builds a fixed sample user with no
 * request. Results reach the caller only through a listener set with setDataResponseListener
 * before register runs.
 */
package com.mellario.opensky.androidho.datamanager;

import android.content.Context;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.andriodho.mo.AutoRegisterRequest;
import com.mellario.opensky.andriodho.mo.AutoRegisterResponse;
import com.mellario.opensky.androidho.common.CurrentUserInfo;
import com.mellario.opensky.androidho.constants.Constants;
import com.mellario.opensky.androidho.data.UserInfoData;

/**
 * 自动注册接口
 */
public class UserRegisterDataManager extends AbstractDataManager {
    private static String tag = "UserRegisterDataManager";

    public UserRegisterDataManager(Context context) {
        super(context);
    }

    @Override
    public boolean beginHttp() {
        // Rebuilds the address on every send. Returning true means register always sends.
        mWebAddress = Constants.REGISTER_IP + Constants.REGISTER_URL;
        return true;
    }

    /**
     * 获取测试数据
     */
    @Override
    public AbstractData getData() {
        // All values are hard-coded literals and no server data is used.
        CurrentUserInfo currentUserInfo = new CurrentUserInfo();
        currentUserInfo.setAvatar("003");
        currentUserInfo.setBindPhone(true);
        currentUserInfo.setBindPhoneNo("13000000000");
        currentUserInfo.setBirthday("2012-12-12");
        currentUserInfo.setEncrypcpassword("123456".getBytes());
        currentUserInfo.setNickname("测试用户");
        currentUserInfo.setSessionId("111111111111111111111111");
        currentUserInfo.setSkyId(99999999L);
        currentUserInfo.setToken("11111111111111111111111");
        currentUserInfo.setUsername("测试用户");
        currentUserInfo.setSetSecreted(false);
        // The sample sets this to 1, while a real reply through getCurrentUserInfo sets 0.
        currentUserInfo.setModifyedQuickPwd(1);
        currentUserInfo.setLogin(true);

        UserInfoData userInfoData = new UserInfoData();
        userInfoData.setCurrentUserInfo(currentUserInfo);

        return userInfoData;
    }

    @Override
    protected AbstractData afterHttp(AbstractResponse response) {
        // Writes the whole response to standard output on every success.
        System.out.println("---UserRegisterDataManager.afterHttp----->"+response);
        // Relies on the reply having been decoded as AutoRegisterResponse, the class register
        // passes; any other type throws ClassCastException.
        AutoRegisterResponse autoRegisterResponse = (AutoRegisterResponse)response;
        UserInfoData userInfoData = new UserInfoData();
        CurrentUserInfo currentUserInfo = getCurrentUserInfo(autoRegisterResponse);
        userInfoData.setCurrentUserInfo(currentUserInfo);
        return userInfoData;
    }

    /**
     * 返回参数转换(注册返回)
     * @param autoRegisterResponse
     * @return
     */
    private CurrentUserInfo getCurrentUserInfo(AutoRegisterResponse autoRegisterResponse){
        CurrentUserInfo currentUserInfo = new CurrentUserInfo();
        currentUserInfo.setAvatar(autoRegisterResponse.getAvatarUrl());
        // Bind-phone is set true only for a non-null refresh token. Otherwise it keeps
        // CurrentUserInfo's own default.
        if(autoRegisterResponse.getRefreshToken()!=null){
        	currentUserInfo.setBindPhone(true);
        }
        // Go by the code, not the names: the refresh token becomes the bind phone number, the
        // phone number becomes the token, and the session token becomes the username.
        currentUserInfo.setBindPhoneNo(autoRegisterResponse.getRefreshToken());

        currentUserInfo.setEncrypcpassword(autoRegisterResponse.getSecretKey());
        currentUserInfo.setNickname(autoRegisterResponse.getNickName());
        currentUserInfo.setRecvSmsMobile(autoRegisterResponse.getRegion());
        currentUserInfo.setSessionId(autoRegisterResponse.getToken());
        currentUserInfo.setSex(autoRegisterResponse.getGender());
        currentUserInfo.setSkyId(autoRegisterResponse.getUserId());
        currentUserInfo.setSmsContent(autoRegisterResponse.getSignature());
        currentUserInfo.setTicketid(autoRegisterResponse.getAccountName());
        currentUserInfo.setToken(autoRegisterResponse.getPhoneNumber());
        currentUserInfo.setUsername(autoRegisterResponse.getSessionToken());

        // These three flags are fixed for every registration, whatever the reply holds.
        currentUserInfo.setSetSecreted(false);
        currentUserInfo.setModifyedQuickPwd(0);
        currentUserInfo.setLogin(true);
        return currentUserInfo;
    }

    /**
     * 自动注册请求参数转换
     * @param request
     * @param clientInfo
     */
    private void registerRequest(AutoRegisterRequest request,ClientInfo clientInfo) {
        // Only the client info is copied; every other request field keeps its default.
        request.setClientInfo(clientInfo);

    }

    /**
     * Returns before the reply arrives; the outcome comes later through the listener, or not at
     * all if none is set.
     */
    public void register(ClientInfo clientInfo){
    	AutoRegisterRequest request = new AutoRegisterRequest();
        registerRequest(request,clientInfo);
        super.getAsyncData(request, AutoRegisterResponse.class);
    }
}

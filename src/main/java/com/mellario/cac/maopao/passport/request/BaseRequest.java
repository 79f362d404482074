/*
 * Common base for outgoing messages: it holds the UA block sent with a request and builds the
 * signature bytes that subclasses store in their own signature field. Subclass constructors call
 * setUaInfo and buildSignature themselves, so both are done by the time the object is sent.
 */
package com.mellario.cac.maopao.passport.request;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.api.CurrentUser;

/**
 * 基本请求
 * 
 */
public class BaseRequest extends UuidBean {

    @ProtocolField(id = 10020002)
    protected UAInfo uaInfo;

    /**
     * 生成签名数据
     * 
     * @param password
     *            密码
     * @return 签名数据
     */
    protected static byte[] buildSignature(String password) {
        // The current user can be null, in which case there is no stored signature to fall back
        // on.
        CurrentUser user = GameApplication.getInstance().getCurrentUser();
        byte[] signature = null;

        byte[] originSignature = null;

        if (user != null) {
            originSignature = user.getSignature();
        }

        // With an empty password the current user's stored signature is reused as is; otherwise
        // the result is a zero byte followed by the password's UTF-16BE bytes, so "ab" gives 0, 0,
        // 97, 0, 98.
        if (CurrentUser.isEmpty(password)) { // 没有密码的情况
            signature = originSignature;
        } else { // 有密码的情况
            try {
                signature = org.apache.commons.lang.ArrayUtils.addAll(new byte[] { 0 },
                        password.getBytes("UTF-16BE"));
            } catch (Exception e) {
                // An encoding failure yields a null signature instead of reaching the caller.
                signature = null;
            }
        }

        return signature;
    }

    /**
     * @param uaInfo
     *            the uaInfo to set
     */
    public final void setUaInfo(UAInfo uaInfo) {
        this.uaInfo = uaInfo;
    }
}

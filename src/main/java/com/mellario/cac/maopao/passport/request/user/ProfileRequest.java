/*
 * Request carrying a user id together with nickname, avatar URL, email and phone, all encoded as
 * UTF-16BE. It sets no signature and no UAInfo, so uaInfo stays null unless setUaInfo is called.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 用户资料请求
 * 
 */
public final class ProfileRequest extends BaseRequest {
    @ProtocolField(id = 10010005)
    private int    userId;

    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String nickname;

    @ProtocolField(id = 10010010, charset = "UTF-16BE")
    private String avatarUrl;

    @ProtocolField(id = 10010024, charset = "UTF-16BE")
    private String email;

    @ProtocolField(id = 10010025, charset = "UTF-16BE")
    private String phone;

    /**
     * 构造函数
     * 
     * @param userId
     *            userId
     * @param nickname
     *            nickname
     * @param avatarUrl
     *            avatarUrl
     * @param email
     *            email
     * @param phone
     *            phone
     */
    public ProfileRequest(int userId, String nickname, String avatarUrl,
            String email, String phone) {
        // Values are stored exactly as given, and null or empty strings are not checked here.
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.phone = phone;
    }
}

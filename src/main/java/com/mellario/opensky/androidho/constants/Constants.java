/*
 * Holds network result codes and server addresses. A static initializer picks a base address from
 * GetAddressUtil.getServerIp, falling back to a built-in default when that returns an empty
 * string. It then derives the login, social, register, home-page and reward bases from that
 * address. The many path constants are relative and are meant to be joined to one of those bases.
 * The initializer runs once, on first use of the class, so the derived finals keep whatever base
 * was chosen at that moment.
 */
package com.mellario.opensky.androidho.constants;

import com.mellario.opensky.androidho.utils.GetAddressUtil;

/**
 * 网络常量
 *
 */
public class Constants {
    // 网络返回码
    public static final int HTTP_NET_ERROR = 0x00; // 网络错误
    public static final int HTTP_CANCEL = 0x01; // 取消
    public static final int HTTP_SUCCESS_BUT_NO_DATA = 0x02;
    /**
     * The three local codes above lie outside the range of real HTTP status codes, so they cannot
     * be confused with a status such as this one.
     */
    public static final int HTTP_RESPONSE_SUCCESS = 200; // 正常返回码

    /**
     * Not final: assigning it later changes only this field, because every derived address below
     * copied its value during class initialization.
     */
    public static String COMMMON_IP = "";
    /**
     * These blank finals are assigned only in the static block, which Java requires to happen
     * exactly once.
     */
    public static final String PK_IP;
    public static final String LOGIN_IP;
    public static final String SOCIAL_URL;
    public static final String REGISTER_IP;
    public static final String HOME_PAGE_INDEX_IP;
    public static final String REWARD_URL;
    
    
    static {
        // fall back to the default server when none is configured
        COMMMON_IP = GetAddressUtil.getServerIp().equals("") ? "http://server.example:30000" : GetAddressUtil.getServerIp();
        // Example: when getServerIp returns an empty string, PK_IP and REWARD_URL equal the
        // default base, LOGIN_IP is that base plus /androidho, and SOCIAL_URL is that base plus
        // /fl.
        PK_IP = COMMMON_IP;
        LOGIN_IP = COMMMON_IP + "/androidho";
        SOCIAL_URL = COMMMON_IP + "/fl";
        // Register and home-page requests share the login base, so changing the suffix on LOGIN_IP
        // moves all three.
        REGISTER_IP = LOGIN_IP;
        HOME_PAGE_INDEX_IP = LOGIN_IP;
        // Reward requests use the PK base rather than a base of their own.
        REWARD_URL = PK_IP;
    }

    /** 游戏中心项目以及部分通用接口的url */
    public static final String GAME_CENTER_URL = "/dl";

    /** 注册时通过手机号码短信返回信息的监听url */
    public static final String SMS_RECIEVER_URL = "/pass/setPhone2User.do";

    /** 游戏中心游戏次数上传url */
    public static final String UPLOAD_STAT_URL = "/offpk/pk/uploadStat.do";

    /** 注册url */
    public static final String REG_REQ_URL = "/pass/register.do";

    /** 快速注册url */
    public static final String QUI_REG_REQ_URL = "/pass/quickRegister.do";

    /** 登录url */
    public static final String LOG_REQ_URL = "/pass/login.do";

    /** 自动登录url */
    public static final String LOGIN_URL = "/pass/autologin.do";

    /** 自动注册url */
    public static final String REGISTER_URL = "/pass/autoRegister.do";

    /** 绑定手机号 */
    public static final String BIND_NORMAL_URL = "/pass/bindPhone.do";

    /** 绑定手机号 */
    public static final String BIND_PHONE_URL = "/offpk/pk/bandingPhone.do";

    /** 上传分数 */
    public static final String UPLOAD_PKSCORE_URL = "/offpk/pk/uploadPkScore.do";

    /** 获取每日推送信息URL */
    public static final String GET_PUSH_MESSAGE_URL = "/offpk/pk/getPushMessage.do";

    /** 获取游戏中心系统公告 */
    public static final String GET_NOTICE_URL = "/offpk/notice/getNotice.do";

    /** 拉取PK好友链接 */
    public static final String GET_OFF_PK_LIST_URL = "/offpk/pk/getOffPkList.do";

    /** 随机PK */
    public static final String GET_RANDOM_PK_USER_URL = "/offpk/pk/challengeRandom.do";

    /** 挑战 */
    public static final String CHALLEANGE_URL = "/offpk/pk/challenge.do";

    /** 获取对手信息 */
    public static final String URL_GET_OPPONENT_INFO = "/offpk/user/getPkUserInfo.do";

    /** 获取奖励榜 */
    public static final String REWARD_LIST_URL = "/offpk/pk/getAwards.do";

    /** 获取游戏中心各游戏最高分用户信息 */
    public static final String GET_TOP_USERINFO_URL = "/offpk/getTopUsers.do";

    /** 绑定手机号 */
    public static final String BIND_PHONE_REWARD_URL = "/offpk/pk/bindingPhone.do";

    /** 领取奖品 */
    public static final String RECEIVE_REWARD_URL = "/offpk/pk/receAwards.do";

    /** 领取奖品 */
    public static final String RACE_AWARS_URL = "/offpk/receAwards.do";

    /** 修改昵称 */
    public static final String MODIFY_NICKNAME_REWARD_URL = "/offpk/pk/setNickName.do";

    /** 获取领取奖品用户列表 */
    public static final String GET_AWARD_USER_LIST = "/offpk/pk/getAwardUserList.do";

    /** 获取奖品列表 */
    public static final String GET_AWARDS_URL = "/offpk/pk/getAwards.do";

    /** 修改用户信息URL */
    public static final String MOD_USERINFO_URL = "/pass/modifyUserinfo.do";

    /** 获取用户信息URL */
    public static final String GET_USERINFO_URL = "/offpk/user/getUserInfo.do";

    /** 修改密码URL */
    public static final String MOD_PWD_URL = "/pass/modifyPassword.do";

    /** 修改密保URL */
    public static final String MOD_SECRET_URL = "/pass/modifyPwdProtect.do";

    /** 重置密码URL */
    public static final String RESET_PWD_URL = "/pass/modifyPwdProtect.do";

    /** 通过密保问题找回密码URL */
    public static final String RESET_PWD_URL_FINAL = "/pass/resetPasswordBySQ.do";

    /** 通过手机短信找回密码URL */
    public static final String RESET_PWD_BY_PHONE = "/pass/resetPasswordByPhone.do";

    /** 通知栏通知ID */
    public static final int NOTIFICATION_ID = 1;

    /** 取得密保问题URL */
    public static final String GET_SECRETQ_URL = "/pass/getSecretQ.do";

    /** 设置密保问题URL */
    public static final String SET_SECRET_URL = "/pass/setPasswdSecretQ.do";

    /** 检查密保问题URL */
    public static final String CHECK_SECRET = "/pass/validateAnawMatchQues.do";

    /** 获取PK好友动态消息URL */
    public static final String GET_FEED_LIST_URL = "/offpk/pk/getFeedList.do";

    /** 获取PK规则 */
    public static final String GET_OFF_PK_RULE = "/offpk/pk/getRuleList.do";

    /** 首页获取通知消息 */
    public static final String HOME_PAGE_INDEX_URL = "/index/index.do";

    /** 首页 */
    public static final String HOMEPAGE_URL = "/homepage/homepage.do";

    /** 左侧按钮的ID */
    public static final int LEFTBUTTONID = 0;

    /** 右侧按钮的ID */
    public static final int RIGHTBUTTONID = 1;

    /** 首页离线PK重定向地址 */
    public static final String OFFPK_REDIRECT = "/index/offPkRedirect.do";
}

/*
 * Defines the error codes the client works with. Each constant pairs a numeric code with a Chinese
 * message for the user, grouped by area: base errors, login and registration, arena and others,
 * one-time profile settings, and platform checks.
 */
package com.mellario.opensky.andriodho.coder;

/**
 * AndroidHo错误码
 */
public enum ErrorMsg {

	// 基本错误码
	SUCCESS(200, "成功"), SYSTEM_BUSY(500, "系统繁忙"), ERROR_REQUEST_CLASS(501, "请求不存在"), 
	SESSIONID_AND_CLIENTINFO_NULL(502, "SessionId和客户端信息都为空"), CLIENTINFO_NOT_FOUND(503, "客户端信息未找到"), 
	CRC_ERROR(504, "校验码出错"), TOKEN_EXPEIRED(505, "您尚未登录或者登录过期"),ENCODING_ERROR(506, "加解密出错"),
	UNKNOWN_ERROR(99999, "未知错误"),
	// 登录注册错误码
	DATA_WRONG_TO_LOGIN(1001, "您的数据有误，请重新登录"), NICK_NAME_UNAVALIABLE(1002, "您的昵称不可用"), 
	RESET_PASSWORD_FAIL(1003, "重置密码失败"),
	SEND_SMS_TO_PHONE(1004, "新密码将以短信形式发送到您的手机上，请注意查收。"),
	PASSWORD_PROTECTE_TO_GETBACK(1005, "当前您的手机未绑定账号，请使用密保找回。"),
	REMIND_TO_CALL_CLIENT(1006,"当前您的手机没有绑定账号，也没有设置密保，请拨打客服电话。"),
	PASSWORD_PROCTET_NULL(1007, "您还尚未设置密码保护，请设置！"),
	/**
	 * Numbered 9999 although it is listed with the 1000-range login codes.
	 */
	USER_NOT_EXIST(9999,"对不起，用户不存在，请重新登录！"),
	ANSWER_NOT_MATCH_QUESTION(1008, "您输入的密保答案不正确，请重试"),
	
	// 擂台赛及其他错误码
	OFFPK_NOT_EXISTS(1202, "擂台赛不存在"), HAS_JOIN_OFFPK(1203, "您已参加了擂台赛！"), CANNOT_PK_SELF(1204,
			"您不能挑战自己，或比自己低的名次！"), CANNOT_PK_APPID(1205, "您所在游戏未注册！"), CANNOT_DO_LOGIN(2000,
				"您未登陆或注册，请调用自动登录！"), CANNOT_WRONG_LOGCOUNT(2150, "您上传统计日志参数异常，无法统计！"),
	/**
	 * Uses 1009, which follows the login sequence after 1008, although it is listed in the arena
	 * group.
	 */
	ARGUMENT_EXCEPTION(1009, "您上传的参数异常"),
	
	//如果是设置才触发的异常，则放在1300之后的error值里
	NICKNAME_ONLY_MODIFY_ONE(1301,"昵称只能修改一次"),
	SEX_ONLY_MODIFY_ONE(1302,"性别只能修改一次"),
	BIRTHDAY_ONLY_MODIFY_ONE(1303,"生日只能修改一次"),
    
    /**
     * 10004 app平台检验未通过，拒绝访问
     * */
	APP_CHECK_NOIPASS(10004, "平台检验未通过，拒绝访问！")
	;

	/**
	 * Public and non-final, so callers read these fields directly rather than through getters.
	 */
	public int code; // 错误代码
	public String message; // 错误信息

	private ErrorMsg(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Example: SUCCESS prints as ERROR_CODE:200:成功.
	 */
	@Override
	public final String toString() {
		return "ERROR_CODE:" + code + ":" + message;
	}

}

/*
 * Enumerates error outcomes as numeric codes with Chinese user messages: 200 for success, 500 to
 * 505 for system and session faults, 1201 to 1205 for arena-match rules, and 99999 for an unknown
 * error.
 */
package com.mellario.opensky.offpk.common;

public enum PkErrorMsg
{


	/**
	 * 成功
	 */
	SUCCESS(200, "成功"),

	/**
	 * 系统繁忙
	 */
	SYSTEM_BUSY(500, "系统繁忙"),
	/**
	 * 请求不存在
	 */
	ERROR_REQUEST_CLASS(501, "请求不存在"),

	/**
	 * SessionId和客户端信息都为空
	 */
	SESSIONID_AND_CLIENTINFO_NULL(502, "SessionId和客户端信息都为空"),
	/**
	 * 客户端信息未找到
	 */
	CLIENTINFO_NOT_FOUND(503, "客户端信息未找到"),

	/**
	 * CRC校验码错误
	 */
	CRC_ERROR(504, "校验码出错"),

	/**
	 * token过期
	 */

	TOKEN_EXPEIRED(505, "您尚未登录或者登录过期"),
	/**
	 * 未知错误
	 */
	UNKNOWN_ERROR(99999, "未知错误"),
	/**
	 * 参数异常
	 */
	ARGUMENT_EXCEPTION(1201, "您上传的参数异常"),

	/**
	 * 擂台赛不存在
	 */
	OFFPK_NOT_EXISTS(1202, "擂台赛不存在"),

	/**
	 * 已参加了擂台赛
	 */
	HAS_JOIN_OFFPK(1203, "您已参加了擂台赛！"),

	/**
	 * 不能挑战自己
	 */
	CANNOT_PK_SELF(1204, "您不能挑战自己，或比自己低的名次！"),

	/**
	 * 所在游戏未注册
	 */
	CANNOT_PK_APPID(1205, "您所在游戏未注册！");


	/**
	 * 错误码
	 */
	public int code;
	/**
	 * 错误提示消息
	 */
	public String message;
	/**
	 * Each constant fixes its code and message here, and both fields are public.
	 */
	private PkErrorMsg(int code, String errorMsg)
	{
		this.code = code;
		this.message = errorMsg;
	}
	@Override
	public final String toString()
	{
		// Joins a prefix, the code and the message with colons, so SYSTEM_BUSY gives
		// ERROR_CODE:500:系统繁忙.
		return "ERROR_CODE:" + this.code + ":" + this.message;
	}



}

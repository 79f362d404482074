/*
 * Result codes that BaseRequestThread reports in arg1 of WHAT_SETRESULT messages. Codes 0 to 7 are
 * local or decoding failures, and 200 is success.
 */
package com.mellario.opensky.androidho.base;

/**
 * 对于Request处理结果的反馈信息
 */
public interface RequestResult {
	/**
	 * 服务器错误,表示根本返回信息不正常
	 */
	public static final int RESULT_RESPONSE_NULL = 4;

	/**
	 * 连接错误,表示服务器连接不上
	 */
	public static final int RESULT_CONNECTION_ERROR = 3;

	/**
	 * 请求错误，表示没有请求信息
	 */
	public static final int RESULT_REQUEST_NULL = 2;

	/**
	 * 错误的网络设置，表示根本无法连接网络
	 */
	public static final int RESULT_NET_WRONG = 1;

	/**
	 * 登陆错误，表示没有登陆信息，但是需要登陆信息时使用
	 */
	public static final int RESULT_LOGIN_WRONG = 0;

	/**
	 * 请求顺利成功
	 */
	public static final int RESULT_RESPONSE_SUCCESSED = 200;

	/**
	 * Reported when the server answers with STATE_CRC_ERROR.
	 */
	public static final int RESULT_RESPONSE_CRC_ERROR = 5;

	/**
	 * Reported when the client-info retry fails or no client info can be obtained.
	 */
	public static final int RESULT_RESPONSE_CLIENTINFO_ERROR = 6;
	public static final int RESULT_RESPONSE_UNKOWN_ERROR = 7;
}

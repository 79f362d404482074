/*
 * Receives login and registration results as a numeric code plus a message. UserRegisterManager
 * also passes server error codes through unchanged, so a code may match none of these constants.
 */
package com.mellario.opensky.androidho.register;

public interface UserRegisterCallBack {

	public static final int CURR_ONLINE = 100000;
	public static final int AUTO_LOGIN_SUCCESS = 100001;
	public static final int AUTO_LOGIN_FAIL = 100002;
	public static final int AUTO_REGISTER_FAIL = 100003;
	public static final int AUTO_REGISTER_SUCCESS = 100004;
	public static final int NOT_USE_AUTO_REGISTER = 100005;

	public void callBack(int code, String msg);

}

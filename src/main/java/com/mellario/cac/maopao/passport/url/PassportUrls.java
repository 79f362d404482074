/*
 * Holds the passport service endpoint URLs as public static mutable strings, shared by all callers
 * in the process. Each endpoint is the base URL plus a fixed path, and setBaseUrl rebuilds all of
 * them from a new base in one pass.
 */
package com.mellario.cac.maopao.passport.url;

/**
 * 
 * 类说明: Passport服务的URL设置, 部分URL可能需要用户扩展
 */
public class PassportUrls {

	/**
	 * The starting values write the base out in full, so assigning baseUrl directly leaves every
	 * other URL on the old host; only setBaseUrl keeps them in step.
	 */
	public static String baseUrl="https://passport.example:11112";
			
	
	public static String loginUrl="https://passport.example:11112/login";
	
	public static String registerUrl="https://passport.example:11112/register";
	
	public static String mobileUrl="https://passport.example:11112/mobile";
	
	public static String logoutUrl="https://passport.example:11112/logout";
	
	public static String getSecretQuestionUrl="https://passport.example:11112/getsecretq";
	
	public static String setSecretQuestionUrl="https://passport.example:11112/setsecretq";
	
	public static String modifySecretQuestionUrl="https://passport.example:11112/modifysecretq";
	
	public static String resetPasswordUrl="https://passport.example:11112/resetpwd";
	
	public static String setPasswordUrl="https://passport.example:11112/setpasswd";
	
	public static String setUserInfoUrl="https://passport.example:11112/setuserinfo";
	
	public static String getUserInfoUrl="https://passport.example:11112/getuserinfo";
	
	public static String bindMobileUrl="https://passport.example:11112/bindmob";
	
	public static String unbindMobileUrl="https://passport.example:11112/unbindmob";
	
	public static String mobileResetPasswordUrl="https://passport.example:11112/mobresetpwd";


	public static void setBaseUrl(String url) {
		baseUrl=url;
		loginUrl=baseUrl+"/login";
		registerUrl=baseUrl+"/register";
		mobileUrl=baseUrl+"/mobile";
		logoutUrl=baseUrl+"/logout";
		getSecretQuestionUrl=baseUrl+"/getsecretq";
		setSecretQuestionUrl=baseUrl+"/setsecretq";
		modifySecretQuestionUrl=baseUrl+"/modifysecretq";
		resetPasswordUrl=baseUrl+"/resetpwd";
		setPasswordUrl=baseUrl+"/setpasswd";
		setUserInfoUrl=baseUrl+"/setuserinfo";
		getUserInfoUrl=baseUrl+"/getuserinfo";
		bindMobileUrl=baseUrl+"/bindmob";
		unbindMobileUrl=baseUrl+"/unbindmob";
		mobileResetPasswordUrl=baseUrl+"/mobresetpwd";
		
	}
	
}

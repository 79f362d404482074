package com.mellario.cac.maopao.passport.url;

/**
 * 
 * 类说明: Passport服务的URL设置, 部分URL可能需要用户扩展
 */
public class PassportUrls {

	public static String baseUrl="http://passport.example:11112";
			
	
	/**
	 * These defaults repeat baseUrl by hand, and setBaseUrl overwrites them all. A new endpoint
	 * needs a line both here and in setBaseUrl.
	 */
	public static String loginUrl="http://passport.example:11112/login";
	
	public static String registerUrl="http://passport.example:11112/register";
	
	public static String mobileUrl="http://passport.example:11112/mobile";
	
	public static String logoutUrl="http://passport.example:11112/logout";
	
	public static String getSecretQuestionUrl="http://passport.example:11112/getsecretq";
	
	public static String setSecretQuestionUrl="http://passport.example:11112/setsecretq";
	
	public static String modifySecretQuestionUrl="http://passport.example:11112/modifysecretq";
	
	public static String resetPasswordUrl="http://passport.example:11112/resetpwd";
	
	public static String setPasswordUrl="http://passport.example:11112/setpasswd";
	
	public static String setUserInfoUrl="http://passport.example:11112/setuserinfo";
	
	public static String getUserInfoUrl="http://passport.example:11112/getuserinfo";
	
	public static String bindMobileUrl="http://passport.example:11112/bindmob";
	
	public static String unbindMobileUrl="http://passport.example:11112/unbindmob";
	
	public static String mobileResetPasswordUrl="http://passport.example:11112/mobresetpwd";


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

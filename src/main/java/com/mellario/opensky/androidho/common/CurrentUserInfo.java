/*
 * Holds the signed-in user's profile, account binding state and session values as a plain bean,
 * with one getter and one setter per field and no other logic. It is Serializable and sits in the
 * com.mellario.opensky.androidho package, so CommonUtil.object2byte can store it and byte2object's
 * class filter accepts it when reading back.
 */
package com.mellario.opensky.androidho.common;

import java.io.Serializable;

/**
 * 用户信息
 *             
 */
public class CurrentUserInfo implements Serializable{
	/**
	 * Kept fixed so stored bytes stay readable when compatible fields are added or removed;
	 * changing it makes existing serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否登录
	 */
	private boolean isLogin;
	
	/**
	 * Username
	 */
	private String username;
	
	/**
	 * real username
	 */
	private String realName;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 头像(url)
	 */
	private String avatar;
	
	/**
	 * 加密过的密码
	 */
	private byte[] encrypcpassword;
	/**
	 * 用户的手机号码(可能和令一个手机号码不同)
	 */
	private String phoneNo;
	/**
	 * 性别
	 */
	private int sex;
	/**
	 * 生日
	 */
	private String birthday;
	
	/**
	 * 所在地(省)
	 */
	private String province;
	/**
	 * 所在地(市)
	 */
	private String city;
	/**
	 * 所在地(县/区)
	 */
	private String region;
	
	/**
	 * 用户的天行ID
	 */
	private long skyId;
	
	
	
	
	//---------
	
	/**
	 * 绑定的手机号码（此号码将用作手机号码登录）
	 */
	private String bindPhoneNo;
	/**
	 * 密保问题
	 */
	private String secretQ;
	/**
	 * 是否设置密保问题
	 */
	private boolean isSetSecreted;
	/**
	 * 是否绑定手机号码
	 */
	private boolean isBindPhone;
	/**
	 * 接收短信的手机号码
	 */
	private String recvSmsMobile;
	
	/**
	 * 绑定手机号码的短信号码
	 */
	private String bindSmsNo;
	
	
	//------------
	/**
	 * 当前的游戏
	 */
	private String gamename;
	/**
	 * 验证TICKETID
	 */
	private String ticketid ;
	/**
	 * 绑定短信内容
	 */
	private String smsContent;
	
	//user add
	/**
	 * 是否修改过快速密码
	 */
	private int isModifyedQuickPwd;
	/**
	 * 是否已经提醒用户更改密码
	 */
	private boolean isRemindPwd;

	/**
	 * Starts false and changes only through setNeedUpdate; like the other flags it is serialized
	 * with the object.
	 */
	private boolean isNeedUpdate;
	
	
	
	
	public String getAvatar() {
		return avatar;
	}
	public String getBindPhoneNo() {
		return bindPhoneNo;
	}
	public String getBindSmsNo() {
		return bindSmsNo;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCity() {
		return city;
	}
	/**
	 * Returns the stored array itself, so a caller that changes it also changes this object.
	 */
	public byte[] getEncrypcpassword() {
		return encrypcpassword;
	}
	public String getGamename() {
		return gamename;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public String getProvince() {
		return province;
	}
	public String getRealName() {
		return realName;
	}
	public String getRecvSmsMobile() {
		return recvSmsMobile;
	}
	public String getRegion() {
		return region;
	}
	public String getSecretQ() {
		return secretQ;
	}
	/**
	 * sessionId and token are declared after the accessors but are serialized like every other
	 * instance field.
	 */
	public String getSessionId() {
		return sessionId;
	}
	public int getSex() {
		return sex;
	}
	public long getSkyId() {
		return skyId;
	}
	public String getSmsContent() {
		return smsContent;
	}
	public String getTicketid() {
		return ticketid;
	}
	public String getToken() {
		return token;
	}
	public String getUsername() {
		return username;
	}
	public boolean isBindPhone() {
		return isBindPhone;
	}
	public boolean isLogin() {
		return isLogin;
	}
	/**
	 * Returns the int exactly as stored; nothing here limits its range.
	 */
	public int isModifyedQuickPwd() {
		return isModifyedQuickPwd;
	}
	public boolean isNeedUpdate() {
		return isNeedUpdate;
	}
	public boolean isRemindPwd() {
		return isRemindPwd;
	}
	public boolean isSetSecreted() {
		return isSetSecreted;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBindPhone(boolean isBindPhone) {
		this.isBindPhone = isBindPhone;
	}
	public void setBindPhoneNo(String bindPhoneNo) {
		this.bindPhoneNo = bindPhoneNo;
	}
	public void setBindSmsNo(String bindSmsNo) {
		this.bindSmsNo = bindSmsNo;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * Keeps the caller's array by reference and does not copy it.
	 */
	public void setEncrypcpassword(byte[] encrypcpassword) {
		this.encrypcpassword = encrypcpassword;
	}
	public void setGamename(String gamename) {
		this.gamename = gamename;
	}
	/**
	 * setLogin, setBindPhone and setSetSecreted drop the is prefix of their fields, the JavaBean
	 * naming for boolean properties.
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public void setModifyedQuickPwd(int isModifyedQuickPwd) {
		this.isModifyedQuickPwd = isModifyedQuickPwd;
	}
	public void setNeedUpdate(boolean isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setProvince(String province) {
		this.province = province;
	}


	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRecvSmsMobile(String recvSmsMobile) {
		this.recvSmsMobile = recvSmsMobile;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setRemindPwd(boolean isRemindPwd) {
		this.isRemindPwd = isRemindPwd;
	}
	public void setSecretQ(String secretQ) {
		this.secretQ = secretQ;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setSetSecreted(boolean isSetSecreted) {
		this.isSetSecreted = isSetSecreted;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}
	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	public void setTicketid(String ticketid) {
		this.ticketid = ticketid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}

	private String sessionId;
	private String token ;
	
}

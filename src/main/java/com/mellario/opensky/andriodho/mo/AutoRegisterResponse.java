/*
 * Read-only response tagged 2200001 that holds account and session data; each field tag is the
 * class tag plus a two-digit index, 01 to 12 with 05 absent. No setters are declared, so the
 * fields are filled only by code outside this class, and every getter returns its field as stored,
 * null when it was never set.
 */
package com.mellario.opensky.andriodho.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

@TlvAttribute(tag=2200001)
public class AutoRegisterResponse extends AbstractResponse {


    /**
     * Boxed, so it stays null when unset, and unboxing it into a long would then throw
     * NullPointerException.
     */
    @TlvAttribute(tag=220000101)
	private Long userId;

    /** 用户帐号 */
    @TlvAttribute(tag=220000102)
	private String accountName;

    /** 会话id */
    @TlvAttribute(tag=220000103)
	private String sessionToken;

    /** 会话key */
    @TlvAttribute(tag=220000104)
	private byte[] secretKey;

    /** 电话号码 */
    @TlvAttribute(tag=220000106)
	private String phoneNumber;

    /** 昵称 */
    @TlvAttribute(tag=220000107)
	private String nickName;

    /** 性别 */
    @TlvAttribute(tag=220000108)
	private Integer gender;

    /** 头像url */
    @TlvAttribute(tag=220000109)
	private String avatarUrl;

    /** 地区 */
    @TlvAttribute(tag=220000110)
	private String region;

    /** 个性签名 */
    @TlvAttribute(tag=220000111)
	private String signature;

    /**
     * Highest tag in this class; read through getRefreshToken.
     */
    @TlvAttribute(tag=220000112)
	private String refreshToken;

	public final Long getUserId() {
		return userId;
	}


	/**
	 * 获取：用户帐号
	 * 
	 * @return 用户帐号
	 */
	public final String getAccountName() {
		return accountName;
	}


	/**
	 * 获取：会话id
	 * 
	 * @return 会话id
	 */
	public final String getSessionToken() {
		return sessionToken;
	}


	/**
	 * 获取：会话key
	 * 
	 * @return 会话key
	 */
	public final byte[] getSecretKey() {
		// Returns the stored array, not a copy, so changes made by the caller alter this
		// response's key bytes.
		return secretKey;
	}


	/**
	 * 获取：电话号码
	 * 
	 * @return 电话号码
	 */
	public final String getPhoneNumber() {
		return phoneNumber;
	}


	/**
	 * 获取：昵称
	 * 
	 * @return 昵称
	 */
	public final String getNickName() {
		return nickName;
	}


	/**
	 * 获取：性别
	 * 
	 * @return 性别
	 */
	public final Integer getGender() {
		// Boxed, so it may be null; unboxing it into an int would then throw NullPointerException.
		return gender;
	}


	/**
	 * 获取：头像url
	 * 
	 * @return 头像url
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}


	/**
	 * 获取：地区
	 * 
	 * @return 地区
	 */
	public final String getRegion() {
		return region;
	}


	/**
	 * 获取：个性签名
	 * 
	 * @return 个性签名
	 */
	public final String getSignature() {
		return signature;
	}


	public final String getRefreshToken() {
		return refreshToken;
	}

}

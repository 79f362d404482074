/*
 * Holds one application's registration and payment settings as a serializable bean of getter and
 * setter pairs with no logic. ChargeState keeps one instance in a static field for the rest of the
 * charge code to read. Every field starts as null or 0 until its setter runs, and no setter checks
 * the value it is given.
 */
package com.mellario.charge.models;

import java.io.Serializable;

/**
 * Implements Serializable with no transient fields, so Java serialization writes every field
 * below, token included. All accessors are final, so a subclass can add members but cannot change
 * how these fields are read or written.
 */
public class AppInfo implements Serializable{
  
  //应用id
  private String appId;
  
  //应用的key 
  private String appKey;
  
  private String channel;
  
  //包名
  private String packageName;
  
  //版本名称
  private String versionName;
  
  //版本号
  private int versionCode;
  
  //应用名称
  private String appName;
  
  /**
   * Kept apart from logoUrl, which the comment below marks as the banner image; both are plain
   * strings with no format check.
   */
  private String iconUrl;
  
  //广告图
  private String logoUrl;
  
  /**
   * payUrl and callbackUrl are stored exactly as given; nothing in this class joins, encodes or
   * validates them.
   */
  private String payUrl;
  
  private String callbackUrl;
  
  /**
   * Stays 0 until setSdkType is called.
   */
  private int sdkType;
  
  private String token;

  /**
   * @return the appId
   */
  public final String getAppId() {
    return appId;
  }

  /**
   * @param appId the appId to set
   */
  public final void setAppId(final String appId) {
    this.appId = appId;
  }

  /**
   * @return the appKey
   */
  public final String getAppKey() {
    return appKey;
  }

  /**
   * @param appKey the appKey to set
   */
  public final void setAppKey(final String appKey) {
    this.appKey = appKey;
  }

  /**
   * @return the channel
   */
  public final String getChannel() {
    return channel;
  }

  /**
   * @param channel the channel to set
   */
  public final void setChannel(final String channel) {
    this.channel = channel;
  }

  /**
   * @return the packageName
   */
  public final String getPackageName() {
    return packageName;
  }

  /**
   * @param packageName the packageName to set
   */
  public final void setPackageName(final String packageName) {
    this.packageName = packageName;
  }

  /**
   * @return the versionName
   */
  public final String getVersionName() {
    return versionName;
  }

  /**
   * @param versionName the versionName to set
   */
  public final void setVersionName(final String versionName) {
    this.versionName = versionName;
  }

  /**
   * @return the versionCode
   */
  public final int getVersionCode() {
    return versionCode;
  }

  /**
   * @param versionCode the versionCode to set
   */
  public final void setVersionCode(final int versionCode) {
    this.versionCode = versionCode;
  }

  /**
   * @return the appName
   */
  public final String getAppName() {
    return appName;
  }

  /**
   * @param appName the appName to set
   */
  public final void setAppName(final String appName) {
    this.appName = appName;
  }

  /**
   * @return the iconUrl
   */
  public final String getIconUrl() {
    return iconUrl;
  }

  /**
   * @param iconUrl the iconUrl to set
   */
  public final void setIconUrl(final String iconUrl) {
    this.iconUrl = iconUrl;
  }

  /**
   * @return the payUrl
   */
  public final String getPayUrl() {
    return payUrl;
  }

  /**
   * @param payUrl the payUrl to set
   */
  public final void setPayUrl(final String payUrl) {
    this.payUrl = payUrl;
  }

  /**
   * @return the callbackUrl
   */
  public final String getCallbackUrl() {
    return callbackUrl;
  }

  /**
   * @param callbackUrl the callbackUrl to set
   */
  public final void setCallbackUrl(final String callbackUrl) {
    this.callbackUrl = callbackUrl;
  }

  /**
   * @return the sdkType
   */
  public final int getSdkType() {
    return sdkType;
  }

  /**
   * @param sdkType the sdkType to set
   */
  public final void setSdkType(final int sdkType) {
    this.sdkType = sdkType;
  }

  /**
   * @return the logoUrl
   */
  public final String getLogoUrl() {
    return logoUrl;
  }

  /**
   * @param logoUrl the logoUrl to set
   */
  public final void setLogoUrl(final String logoUrl) {
    this.logoUrl = logoUrl;
  }

  /**
   * The token accessors carry no doc comments but work like the others: a plain read and a plain
   * write of the field.
   */
  public final String getToken() {
    return token;
  }

  public final void setToken(final String token) {
    this.token = token;
  }

}

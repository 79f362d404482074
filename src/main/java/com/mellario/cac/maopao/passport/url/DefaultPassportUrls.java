package com.mellario.cac.maopao.passport.url;

/**
 * 
 * 类说明: 默认Passport服务的URL设置
 */
public final class DefaultPassportUrls extends PassportUrls {// NOPMD

}

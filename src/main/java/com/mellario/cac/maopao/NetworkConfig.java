/*
 * Static endpoint settings shared by the whole app. All start null until assigned; ChargeApi reads
 * chargeUrl.
 */
package com.mellario.cac.maopao;

public final class NetworkConfig{

	public static String loginUri;
	public static String updateUrl;
	public static String channelVersion;
	public static Integer accessPort;
    public static String chargeUrl;
	public static String accessIp;
    public static String notifyUrl;
}

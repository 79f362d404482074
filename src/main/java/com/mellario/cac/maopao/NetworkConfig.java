package com.mellario.cac.maopao;

public final class NetworkConfig{

	public static String appKey;
	public static String channelCode;
	public static String channelVersion;
	public static Integer menuStyle;
    public static String chargeUrl;
	public static String partnerCode;
    public static String notifyUrl;
}

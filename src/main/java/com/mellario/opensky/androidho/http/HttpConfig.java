/*
 * Timeouts in milliseconds: 3 seconds to connect, 180 seconds per read.
 */
package com.mellario.opensky.androidho.http;

public interface HttpConfig {

    /**客户端连接服务器的超时参数*/
    public static final int CONNECTION_TIME_OUT = 3 * 1000;
    /**读数据时的超时参数*/
    public static final int READING_TIME_OUT = 180 * 1000;
}

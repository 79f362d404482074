/*
 * Gives callers a new Apache DefaultHttpClient on each call, set with the HttpConfig timeouts: 3
 * seconds to connect and 180 seconds to wait on a read.
 */
package com.mellario.opensky.androidho.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 *
 * 统用的HTTP请求方式。<br/>
 *
 *
 */
public class OpenskyHttp implements HttpConfig {

    /** *此方法是用于获取基本httpClient，实现httpClient分配缺省属性 */
    public static DefaultHttpClient getHttpClient() {

        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, HttpConfig.CONNECTION_TIME_OUT);
        HttpConnectionParams.setSoTimeout(httpParameters, HttpConfig.READING_TIME_OUT);

        // Each client is independent; nothing here keeps or shares it.
        return new DefaultHttpClient(httpParameters);
    }

}

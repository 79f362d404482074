/*
 * Runs one HTTP request against a fixed address through Apache HttpClient, giving the body as a
 * String or as an open InputStream. Each request method first calls constructHttpRequest, which
 * builds a new client and request and stores them in fields, so abortRequest and releaseHttpClient
 * act on the latest pair. POST bodies are the AbstractRequest encoded by MessageCodec, and
 * IOExceptions leave undeclared through rethrow. With the stream form, releaseHttpClient belongs
 * after the stream is read, since shutting the client down closes its connections.
 */
package com.mellario.opensky.androidho.http;

import com.mellario.opensky.andriodho.coder.MessageCodec;
import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 *
 * 基础的HTTP客户端类，实现具体的HTTP请求
 *
 */
public class BaseHttpClient {

    /**
     * Fallback timeouts of 10 seconds, used when either supplied timeout is zero or negative.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int SOCKET_TIMEOUT  = 10 * 1000;

    /**
     * Only HTTP_GET is tested; createHttpRequest sends any other value, including 0, as POST.
     */
    public static final int HTTP_POST       = 0x1;         //HTTP的POST形式请求。
    public static final int HTTP_GET        = 0x2;         //HTTP的GET形式请求。

    private HttpClient mHttpClient;                         //HTTP客户端对象

    private HttpRequestBase    mHttpRequest;                        //HTTP请求对象

    private final String      mWebAddress;                         //HTTP请求的地址，是一个URL。

    private final AbstractRequest mAbstractRequest;                         //HTTP请求的报文。

    /**
     * Set even for non-200 replies; Apache gives a negative length when the size is unknown, and
     * the old value stays if a later reply has no entity.
     */
    private long                   mContentLength     = 0;           //HTTP返回报文的长度

    // 超时时间
    private int                   mConnectTimeout;
    private int                   mSocketTimeout;

    public BaseHttpClient(String pWebAddress, AbstractRequest pAbstractRequest, int pConnectTimeout, int pSocketTimeout) {
        mWebAddress     = pWebAddress;
        mConnectTimeout = pConnectTimeout;
        mSocketTimeout  = pSocketTimeout;
        mAbstractRequest     = pAbstractRequest;
    }

    private void constructHttpRequest(int pHttpRequestType) {
        // Both are replaced if either is invalid: (5000, 0) becomes (10000, 10000), dropping the
        // valid connect timeout too.
        if ((mConnectTimeout <= 0) || (mSocketTimeout <= 0)) {
            mConnectTimeout = CONNECT_TIMEOUT;
            mSocketTimeout  = SOCKET_TIMEOUT;
        }
        mHttpClient  = createHttpClient(mConnectTimeout, mSocketTimeout);
        mHttpRequest = createHttpRequest(mWebAddress, mAbstractRequest, pHttpRequestType);
    }

    private DefaultHttpClient createHttpClient(int pConnectTimeout, int pSoTimeout) {
        return new DefaultHttpClient(createHttpParams(pConnectTimeout, pSoTimeout));
    }

    private HttpParams createHttpParams(int pConnectTimeout, int pSoTimeout) {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, pConnectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, pSoTimeout);
        return httpParams;
    }

    /**
     * 创建HTTP请求对象
     *
     * @param pWebAddress
     * @param pAbstractRequest
     * @param pHttpRequestType 请求种类,支持两种，{@link #HTTP_POST}, {@link #HTTP_GET}
     *
     * @see #HTTP_POST
     * @see #HTTP_GET
     *
     */
    private HttpRequestBase createHttpRequest(String pWebAddress, AbstractRequest pAbstractRequest, int pHttpRequestType) {
        HttpRequestBase httpRequest = null;
        // GET ignores the request object and sends no body; the POST body is encoded here, once,
        // when the request is built.
        if (HTTP_GET == pHttpRequestType) {
            httpRequest = new HttpGet(pWebAddress);
        } else {
            HttpPost  httpPost   = new HttpPost(pWebAddress);
            httpPost.setEntity(new ByteArrayEntity(MessageCodec.encode(pAbstractRequest)));
            httpRequest = httpPost;
        }
        return httpRequest;
    }

    /**
     * 执行HTTP请求
     *
     * @param pHttpClient
     * @param pHttpRequest
     * @return
     */
    private HttpResponse executeHttpRequest(HttpClient pHttpClient, HttpRequestBase pHttpRequest) {
        HttpResponse httpResponse = null;
        // With either argument null no request is made and null is returned, which both callers
        // treat as an empty result.
        if ((null != pHttpClient) && (null != pHttpRequest)) {
            try {
                httpResponse = pHttpClient.execute(pHttpRequest);
            } catch (IOException iOException) {
                try {
                    // Aborting releases the connection before the exception leaves; a failure
                    // while aborting is only printed, so the original IOException is the one
                    // thrown.
                    pHttpRequest.abort();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                throw rethrow(iOException);
            }
        }
        return httpResponse;
    }

    /**
     *
     * 停止本次请求
     */
    public void abortRequest() {
        // Can run from another thread while a request executes, making execute fail with an
        // IOException; the field is then cleared, so a second call does nothing.
        try {
            if (mHttpRequest != null) {
                mHttpRequest.abort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHttpRequest = null;
    }

    /**
     * 执行正常的请求，并读取返回数据。<br/>
     *
     * @param pHttpRequestType 请求种类,支持两种，{@link #HTTP_POST}, {@link #HTTP_GET}
     *
     * @return 返回的HTTP报文。
     *
     * @see #HTTP_POST
     * @see #HTTP_GET
     *
     */
    public String doHTTPRequest(int pHttpRequestType) {
        // Returns null unless the status is 200 and the response has an entity, in which case the
        // whole body is read into a String.
        String httpResponseContent = null;
        constructHttpRequest(pHttpRequestType);
        HttpEntity httpEntity = null;
        try {
            HttpResponse httpResponse = executeHttpRequest(mHttpClient, mHttpRequest);
            if (null != httpResponse) {
                httpEntity = httpResponse.getEntity();
                if (null != httpEntity) {
                    mContentLength = httpEntity.getContentLength();
                    if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
                        httpResponseContent = EntityUtils.toString(httpEntity);
                    }
                }
            }
        } catch (IOException e) {
            throw rethrow(e);
        } finally {
            if (null != httpEntity) {
                try {
                    // Runs on every outcome, including non-200 replies whose body was never read,
                    // so the entity is drained and its connection freed.
                    httpEntity.consumeContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return httpResponseContent;
    }

    /**
     * 执行文件请求，通过流来读取数据。<br/>
     * 返回InputStream, 由Client来进行解析和读取数据的工作。
     *
     * @param pHttpRequestType 请求种类,支持两种，{@link #HTTP_POST}, {@link #HTTP_GET}
     * @return 返回的InputStream
     *
     * @see #HTTP_POST
     * @see #HTTP_GET
     *
     */
    public InputStream doHTTPRequestWithStream(int pHttpRequestType) {
        // Unlike doHTTPRequest, nothing consumes the entity here: on 200 the open content stream
        // is returned for the caller to read and close, and any other status returns null.
        InputStream inputStream = null;
        HttpEntity httpEntity   = null;
        constructHttpRequest(pHttpRequestType);
        HttpResponse httpResponse = executeHttpRequest(mHttpClient, mHttpRequest);
        if (null != httpResponse) {
            httpEntity = httpResponse.getEntity();
            if (null != httpEntity) {
                mContentLength = httpEntity.getContentLength();
                if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
                    try {
                        inputStream = httpEntity.getContent();
                    } catch (IOException e) {
                        throw rethrow(e);
                    }
                }
            }
        }
        return inputStream;
    }

    /**
     * 返回请求的报文的长度。如果是和具有内容长度返回值的URL交互，使用本方法获取内容的长度。
     *
     * @return HTTP返回报文的长度
     */
    public long getContentLength() {
        return mContentLength;
    }

    /**
     * 
     * 释放HTTP客户端
     *
     */
    public void releaseHttpClient() {
        // Closes the client's connections, ending any stream from doHTTPRequestWithStream; the
        // field is kept, so a second call shuts down the same manager again.
        if (mHttpClient != null) {
            mHttpClient.getConnectionManager().shutdown();
        }
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the exception leaves as-is; the
        // RuntimeException return type lets callers write throw rethrow(e) without a throws
        // clause.
        throw (T) thrown;
    }
}

/*
 * Turns a PayRequest into a signed HTTP call. It fills the request's path template from path
 * parameters, adds query parameters, signs the message with OAuth HMAC-SHA1 using only the
 * consumer key and secret, then hands it to the injected HttpClient. The constructor builds three
 * maps once. commonParams become path parameters, queryParams become query parameters, and headers
 * are copied onto every message. execute writes these values into the PayRequest itself on each
 * call.
 */
package com.mellario.pay;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import com.mellario.pay.http.HttpResponse2;

import net.oauth.OAuthAccessor;
import net.oauth.OAuthConsumer;
import net.oauth.OAuthMessage;
import net.oauth.ParameterStyle;
import net.oauth.http.HttpClient;
import net.oauth.http.HttpMessage;

/**
 * Builds the request URL, signs the request with OAuth HMAC-SHA1 and sends it.
 */
public class ApiClient {

    private static Logger logger = Logger.getLogger(ApiClient.class.getName());

    private String consumerKey;
    private String consumerSecret;
    private String baseUrl;
    private String appId;
    /**
     * Read only by the constructor, which stores it in commonParams under "category".
     */
    private String category = "android";
    
    /**
     * Added to every OAuth message in execute, so each request asks for and declares JSON.
     */
    protected Map<String, String> headers = new HashMap<String, String>();

    /**
     * These fill "{name}" path segments, while queryParams always adds format=json and appid to
     * the query string.
     */
    protected Map<String, String> commonParams = new HashMap<String, String>();
    protected Map<String, String> queryParams = new HashMap<String, String>();

    private HttpClient responseHandler;

    public ApiClient(String consumerKey, String consumerSecret, String appId, String baseUrl,
                     HttpClient responseHandler) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.appId = appId;
        this.baseUrl = baseUrl;
        this.responseHandler = responseHandler;

        commonParams.put("category", category);
        commonParams.put("appid", appId);

        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        queryParams.put("format", "json");
        queryParams.put("appid", appId);
    }


    /**
     * Produces "?k1=v1&k2=v2", with keys and values URL-encoded as UTF-8; a null or empty map
     * appends nothing. Pairs follow HashMap iteration order, so their order is not fixed.
     */
    private static void appendQueryString(StringBuilder buf, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            boolean first = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (first) {
                    buf.append("?");
                    first = false;
                } else {
                    buf.append("&");
                }
                // UTF-8 is a charset every Java runtime must support, so the catch below does not
                // fire in practice.
                try {
                    buf.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                    buf.append("=");
                    buf.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    //ignore
                }
            }
        }
    }

    public final HttpResponse2 execute(PayRequest request) throws IOException {

        // Because execute writes into the request, any path parameter the caller set under
        // "category" or "appid" is overwritten.
        for (String key : commonParams.keySet()) {
            request.putPathParam(key, commonParams.get(key));
        }

        // Likewise, caller values for "format" and "appid" are replaced by the client's values.
        for (String key : queryParams.keySet()) {
            request.putQueryParam(key, queryParams.get(key));
        }

        String path = request.getPath();

        StringBuilder buf = new StringBuilder(baseUrl);

        // "{name}" segments are replaced by path parameters; unknown ones are skipped
        for (String segment : path.split("/")) {
            // Worked example: with baseUrl "B", path "/v1/{appid}/pay" and appid "a1", the
            // segments are "", "v1", "{appid}" and "pay". The buffer becomes "B/v1/a1/pay/", and
            // the trailing slash is removed below. String.split drops trailing empty segments, so
            // a final "/" in the path adds nothing.
            if (segment.startsWith("{") && segment.endsWith("}")) {
                String key = segment.substring(1, segment.length() - 1);
                Object value = request.getPathParam(key);
                if (value != null) {
                    buf.append(value);
                    buf.append("/");
                }
            } else {
                buf.append(segment);
                buf.append("/");
            }
        }
        // Each appended segment ends with "/", so this strips the last one.
        buf.deleteCharAt(buf.length() - 1);

        // getQueryParams never returns null, and by now it holds at least format and appid.
        appendQueryString(buf, request.getQueryParams());

        String requestURL = buf.toString();


        byte[] body = request.getBody();
        InputStream bodyStream = null;

        // Requests without a body, such as GETs that never call setJsonBody, get a null stream.
        if (body != null) {
            bodyStream = new ByteArrayInputStream(body);
        }

        OAuthMessage oAuthRequest =
                new OAuthMessage(request.getHttpMethod(), requestURL, null, bodyStream);


        for (Map.Entry<String, String> header : headers.entrySet()) {
            oAuthRequest.getHeaders().add(header);
        }

        // Only the key and secret are set, with no callback URL, provider or token, so the
        // signature uses the consumer secret alone.
        OAuthConsumer consumer = new OAuthConsumer(null, consumerKey, consumerSecret, null);
        consumer.setProperty("oauth_signature_method", "HMAC-SHA1");

        OAuthAccessor accessor = new OAuthAccessor(consumer);

        try {
            // This adds the oauth_* parameters and the signature to the message; any failure here
            // reaches callers as an IOException.
            oAuthRequest.addRequiredParameters(accessor);
        } catch (Exception e) {
            throw new IOException(e);
        }

        // ParameterStyle.BODY chooses where the signed OAuth parameters are placed when the
        // message is converted for sending.
        HttpMessage responseForm = HttpMessage.newRequest(oAuthRequest, ParameterStyle.BODY);

        // The handler's result is cast to HttpResponse2, so the injected HttpClient must return
        // that type or a ClassCastException is thrown. The request's extras are passed through
        // unchanged.
        HttpResponse2 response = (HttpResponse2) responseHandler.execute(responseForm, request.getExtras());

        // The format arguments, including getBodyText(), are evaluated even when FINE logging is
        // off.
        logger.fine(String.format(" response status: %s ,body:%s ", response.getStatusCode(),
                response.getBodyText()));

        return response;

    }


}

/*
 * Mutable holder for one call: HTTP method, path template, path and query parameters, JSON body
 * and extra properties. Callers fill it, and ApiClient.execute then adds its own parameters.
 * pathParams is created in the constructor, while queryParams and extras are created when first
 * needed, so their getters never return null. The body stays null until setJsonBody runs.
 */
package com.mellario.pay;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数类，通过setXXX设置参数
 * 
 */
public final class PayRequest {

    private String httpMethod;

    private String path;

    private Map<String, String> queryParams;

    private Map<String, String> pathParams;

    private Map<String, Object> extras;

    private byte[] body;

    /**
     * The path comes first and the HTTP method second, the reverse of the field order.
     */
    public PayRequest(String path, String httpMethod) {

        this.httpMethod = httpMethod;
        this.path = path;
        pathParams = new HashMap<String, String>();
    }

    public final String getHttpMethod() {
        return httpMethod;
    }

    public final String getPathParam(String pathParamName) {
        return pathParams.get(pathParamName);
    }

    /**
     * Each call replaces the body with a fresh Gson serialization, using default settings, encoded
     * as UTF-8.
     */
    public final void setJsonBody(Object jsonObject) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonObject);
        try {
            this.body = jsonStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public final void putPathParam(String pathParamName, String pathParamValue) {
        pathParams.put(pathParamName, pathParamValue);
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Putting a key again overwrites its earlier value.
     */
    public final void putQueryParam(String parameterName, String parameterValue) {
        if (queryParams == null) {
            queryParams = new HashMap<String, String>();
        }
        this.queryParams.put(parameterName, parameterValue);
    }

    /**
     * 
     * @return json body bytes.
     */
    public final byte[] getBody() {
        return this.body;
    }

    /**
     * @return extra properties.
     */
    public final Map<String, Object> getExtras() {
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        return extras;
    }

    public final Map<String, String> getQueryParams() {
        if (queryParams == null) {
            queryParams = new HashMap<String, String>();
        }
        return this.queryParams;
    }

    /**
     * For example, setStartIndex(20) stores startIndex="20", which ApiClient later encodes into
     * the query string.
     */
    public final void setStartIndex(int index) {
        putQueryParam("startIndex", "" + index);
    }

    /**
     * The page size goes out under the query name "itemsPerPage".
     */
    public final void setItemsPerPage(int pageSize) {
        putQueryParam("itemsPerPage", "" + pageSize);
    }

}

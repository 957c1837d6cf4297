/*
 * Static helpers over Hutool requests. Each one adds the given headers, sends the body map as form
 * parameters, sets one timeout and runs the request at once, returning the raw response.
 */
package com.pelvaren.base.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import java.util.Map;

public class HttpClientUtil {

    /*
       编码格式
     */
    private static final String ENCODING = "UTF-8";

    /**
     * 连接超时时间
     */
    private static final int CONNECT_TIMEOUT = 180000;
    /**
     * 读取超时时间
     */
    private static final int SOCKET_TIMEOUT = 180000;

    /**
     * CONNECT_TIMEOUT is 180000 ms, which is three minutes, and doPost uses the same value.
     */
    public static HttpResponse doGet(String url, Map<String,String> header, Map<String,Object> body) {
        return HttpRequest.get(url).addHeaders(header).form(body).timeout(CONNECT_TIMEOUT).execute();
    }

    public static HttpResponse doPost(String url, Map<String,String> header, Map<String,Object> body) {
        return HttpRequest.post(url).addHeaders(header).form(body).timeout(CONNECT_TIMEOUT).execute();
    }
}

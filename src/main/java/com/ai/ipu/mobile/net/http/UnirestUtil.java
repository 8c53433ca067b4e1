package com.ai.ipu.mobile.net.http;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.util.Map;

/**
 * 基于Unirest的HTTP请求
 */
public class UnirestUtil {

    /**
     * POST请求
     *
     * @param url    请求地址
     * @param params 表单参数，可为null
     * @return 应答内容
     */
    public static String requestByPost(String url, Map<String, Object> params) throws UnirestException {
        return Unirest.post(url).fields(params).asString().getBody();
    }
}

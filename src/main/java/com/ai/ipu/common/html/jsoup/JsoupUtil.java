/*
 * Reads form field values out of a parsed jsoup element and fetches pages through jsoup. getDatas
 * walks the inputs and then the selects under the given element, keying each value by a non-empty
 * id or else by name. visit and conn apply the same timeout, data, cookie and method settings to a
 * new connection; visit sends it and parses the reply, while conn returns it unsent.
 */
package com.ai.ipu.common.html.jsoup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JsoupUtil {
    //input标签名称
    private static String TAG_INPUT = "input";
    //select标签名称
    private static String TAG_SELECT = "select";
    //ID名称
    private static String ATTR_ID = "id";
    //Name属性
    private static String ATTR_NAME = "name";
    //value属性
    private static String ATTR_VALUE = "value";

    /**
     * @param ele 元素
     * @return 封装后的map
     * @方法注释：获取元素里的所有input，select集合
     */
    public static Map<String, String> getDatas(Element ele) {

        //封装后的Map
        Map<String, String> datas = new HashMap<String, String>();

        //页面所有input
        Elements elements = ele.getElementsByTag(TAG_INPUT);

        for (Iterator<Element> it = elements.iterator(); it.hasNext(); ) {
            Element element = it.next();

            // 页面中必须要有控件名
            if (!element.hasAttr(ATTR_ID) && !element.hasAttr(ATTR_NAME)) {
                continue;
            }
            // attr returns "" for a missing attribute, so id is never null here and an element
            // with only a name falls back to it. Example: <input name="user" value="a"> is stored
            // as "user" -> "a", while <input id="" value="b"> passes the check above and is stored
            // under key "".
            String id = element.attr(ATTR_ID);
            String name = element.attr(ATTR_NAME);

            String key;
            if (id != null && !id.equals("")) {
                key = id;
            } else {
                key = name;
            }
            // put overwrites, so inputs sharing a key keep the last value in document order, and a
            // later select with the same key replaces it; an input with no value attribute stores
            // "".
            datas.put(key, element.attr(ATTR_VALUE));
        }
        //页面所有的select
        for (Iterator<Element> it = ele.getElementsByTag(TAG_SELECT).iterator(); it.hasNext(); ) {
            Element element = it.next();

            // 页面中必须要有控件名
            if (!element.hasAttr(ATTR_ID) && !element.hasAttr(ATTR_NAME)) {
                continue;
            }
            String id = element.attr(ATTR_ID);
            String name = element.attr(ATTR_NAME);

            String key;
            if (id != null && !id.equals("")) {
                key = id;
            } else {
                key = name;
            }
            // select没有value属性，取选中的option，未选中时取第一个；option无value属性时取其文本
            Element option = element.select("option[selected]").first();
            // With no option marked selected the first option is used; a select with no options
            // stores "".
            if (option == null) {
                option = element.select("option").first();
            }
            String value = "";
            if (option != null) {
                value = option.hasAttr(ATTR_VALUE) ? option.attr(ATTR_VALUE) : option.text();
            }
            datas.put(key, value);
        }

        return datas;
    }

    /**
     * @param url        访问URL
     * @param timeout    超时时间
     * @param param      填充的参数
     * @param cookies    填充的cookies
     * @param methodType 访问类型
     * @return 返回的Document
     * @throws Exception
     * @方法注释：访问页面
     */
    public static Document visit(String url, int timeout, Map<String, String> param, Map<String, String> cookies, Connection.Method methodType) throws Exception {
        Connection conn = Jsoup.connect(url);

        // A timeout of zero or less keeps jsoup's default, and null or empty maps are skipped.
        if (timeout > 0) conn.timeout(timeout);
        if (param != null && param.size() > 0) conn.data(param);
        if (cookies != null && cookies.size() > 0) conn.cookies(cookies);


        // null and GET both give GET with redirects followed, POST gives POST, and any other
        // method leaves the connection's method as it is, which in jsoup defaults to GET.
        if (methodType != null && methodType != Connection.Method.GET) {
            if (methodType == Connection.Method.POST) conn.method(Connection.Method.POST);
        } else {
            conn.method(Connection.Method.GET).followRedirects(true);
        }

        // Failures from execute, including jsoup's default error on a failing HTTP status,
        // propagate to the caller.
        return conn.execute().parse();
    }

    /**
     * Same setup as visit, but the request is not sent, so the caller can add settings before
     * executing it.
     */
    public static Connection conn(String url, int timeout, Map<String, String> param, Map<String, String> cookies, Connection.Method methodType) throws Exception {
        Connection conn = Jsoup.connect(url);

        if (timeout > 0) conn.timeout(timeout);
        if (param != null && param.size() > 0) conn.data(param);
        if (cookies != null && cookies.size() > 0) conn.cookies(cookies);


        if (methodType != null && methodType != Connection.Method.GET) {
            if (methodType == Connection.Method.POST) conn.method(Connection.Method.POST);
        } else {
            conn.method(Connection.Method.GET).followRedirects(true);
        }

        return conn;
    }
}

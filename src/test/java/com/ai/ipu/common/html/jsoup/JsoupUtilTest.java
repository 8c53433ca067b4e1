/*
 * Tests JsoupUtil against a local echo server. getDatas turns a parsed form into a field map,
 * visit sends GET or POST with parameters and cookies and parses the reply, and conn builds a
 * connection that sends nothing until executed.
 */
package com.ai.ipu.common.html.jsoup;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import org.jsoup.Connection.Method;
import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsoupUtilTest {

    /** Form fields by id, else name, a select's from its selected or first option; GET and POST with params and cookies; conn unexecuted */
    @Test
    public void formsAndVisits() throws Exception {
        // Key choice traced: id i wins over name n, the input with value 3 has neither and is left
        // out, as is the last select; select u has no options and maps to an empty string.
        assertEquals(Map.of("i", "1", "m", "2", "s", "b", "t", "x", "u", ""), JsoupUtil.getDatas(Jsoup.parse("<input id=i name=n value=1>"
                + "<input name=m value=2><input value=3><select id=s><option value=a><option value=b selected></select>"
                + "<select name=t><option>x<option>y</select><select id=u></select><select></select>")));

        // echoes method|query|body|cookies
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing query or Cookie header is printed as null, which the POST expectations
            // depend on.
            byte[] page = (exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery() + "|"
                    + new String(exchange.getRequestBody().readAllBytes()) + "|"
                    + exchange.getRequestHeaders().getFirst("Cookie")).getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // Port 0 asked the system for a free port, read back here.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Map<String, String> param = Map.of("a", "1"), cookies = Map.of("k", "v");
            // A null method means GET: parameters travel in the query and the body is empty.
            assertEquals("GET|a=1||k=v", JsoupUtil.visit(url, 5000, param, cookies, null).text());
            // With POST the parameters move to the form body, so the query prints as null.
            assertEquals("POST|null|a=1|k=v", JsoupUtil.visit(url, 5000, param, cookies, Method.POST).text());

            // conn only prepares the request, so asking for its response before execute throws.
            var conn = JsoupUtil.conn(url, 5000, param, cookies, Method.POST);
            assertThrows(IllegalArgumentException.class, conn::response); // not executed yet
            assertEquals("POST|null|a=1|k=v", conn.execute().parse().text());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}

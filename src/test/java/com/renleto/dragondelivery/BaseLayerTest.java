/*
 * Checks two parts of the app's base layer under Robolectric: the running application object, and
 * one request made through HttpMoths. The first test confirms MyApp filled its static context,
 * options and screen width at startup. The second points APIs.HOST at a throwaway loopback
 * HttpServer and records what reaches it. It then pumps the main looper until the BaseServer
 * callback fires, so the request (path, token header, JSON body) and the thread that delivers the
 * reply are both asserted.
 */
package com.renleto.dragondelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.renleto.dragondelivery.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void appStartsAsMyAppWithItsTinkerDelegate() {
        // The cast throws ClassCastException if the application is not MyApp, so the cast is part
        // of the check.
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getAppContext());
        assertNotNull(MyApp.options);
        // A static int left untouched stays 0, so a positive value shows startup stored a measured
        // width.
        assertTrue(MyApp.screenWidth > 0);
    }

    @Test
    public void startServerRequestPostsJsonWithTokenAndRepliesOnMainThread() throws Exception {
        // The handler runs on the server's own thread and records into this array for the checks
        // made later on the test thread. Index 0 holds the path joined with the token header;
        // index 1 holds the raw body.
        String[] seen = new String[2];
        // Port 0 lets the system pick a free port, which is read back from getAddress when HOST is
        // built; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("token");
            // With the \\A delimiter, next() returns the whole body as a single token.
            seen[1] = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] reply = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the bytes written below, so the client receives one
            // complete fixed-length reply.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            // HOST is a static field, so this redirect stays in force for any later code in the
            // same JVM.
            APIs.HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The token is stored before the request is built, and the server must see t-1 as the
            // token header.
            SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "t-1");
            HashMap<String, Object> params = new HashMap<>();
            params.put("tel", "13800000000");
            String[] reply = new String[2];
            HttpMoths.getIntance().startServerRequest(APIs.SMS, params).subscribe(new BaseServer() {
                @Override
                public void onSuccess(String json) {
                    reply[0] = json;
                    reply[1] = Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other";
                }

                @Override
                public void onFaild(String MSG) {
                }

                @Override
                public void onErroy() {
                    reply[0] = "error";
                }
            });
            // Waits up to about 10 seconds (1000 rounds of 10 ms) for a reply. Each round idles
            // the main looper so that a result posted to the main thread can run.
            for (int i = 0; i < 1000 && reply[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("{\"code\":200,\"msg\":\"ok\"}", reply[0]);
            // Proves onSuccess ran on the main thread rather than on the thread that did the I/O.
            assertEquals("main", reply[1]);
            assertEquals("/qinglong/common/sms t-1", seen[0]);
            // The params map arrives as a JSON object in the request body, not as form or query
            // parameters.
            assertEquals("{\"tel\":\"13800000000\"}", seen[1]);
        } finally {
            // stop(0) closes at once without waiting for open exchanges; it sits in finally so a
            // failed assertion still frees the port.
            server.stop(0);
        }
    }
}

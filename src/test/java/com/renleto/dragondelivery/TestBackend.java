package com.renleto.dragondelivery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renleto.dragondelivery.MVP.meituannew.MTRequestUtils;
import com.renleto.dragondelivery.api.APIs;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend replacement on this machine, started afresh from its seed for each test on the same
 * port (the app's clients keep their base URL); and a wait for the app's replies, which arrive on
 * the main looper.
 */
public class TestBackend {
    public static final String FIX = "33.5976,119.0153,江苏省,淮安市,清江浦区,320812";
    public static BackendServer server;

    public static void start() {
        if (server != null) {
            server.stop();
        }
        server = BackendServer.start(server == null ? 0 : server.port());
        System.setProperty("amap.fix", FIX);
        APIs.HOST = "http://127.0.0.1:" + server.port() + "/";
        MTRequestUtils.HOST = APIs.HOST;
        System.setProperty("meituan.login.host", APIs.HOST);
        System.setProperty("meituan.shop.host", APIs.HOST);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

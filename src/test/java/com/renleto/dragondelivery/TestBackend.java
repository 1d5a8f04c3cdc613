/*
 * Gives each Robolectric test a fresh in-process BackendServer, points the app's API hosts at it,
 * and lets the test wait until the app has handled every reply. start() must run before the app
 * sends anything. It advances the run counter and wraps every RxJava scheduled task. Tasks of the
 * current run are counted in pending, and tasks left over from an earlier test are skipped.
 * answered() and idleUntil() pump the main looper until that count is zero and the looper is idle,
 * so assertions see the handled replies.
 */
package com.renleto.dragondelivery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleto.dragondelivery.MVP.meituannew.MTRequestUtils;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.ViewUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend replacement on this machine, started afresh from its seed for each test on the same
 * port (the app's clients keep their base URL); and a wait for the app's replies, which arrive on
 * the main looper.
 */
public class TestBackend {
    public static final String FIX = "33.5976,119.0153,江苏省,淮安市,清江浦区,320812";
    public static final String SEED_TEL = "13800000000";
    public static final String SEED_PASSWORD = "123456";
    public static BackendServer server;

    /** Requests of this run (one test) whose reply has not been handled yet; see answered(). */
    private static final AtomicInteger pending = new AtomicInteger();
    /**
     * Identifies the current test. It is volatile because the schedule handler and wrapped tasks
     * read it on RxJava worker threads.
     */
    private static volatile int run;
    /**
     * Set on a worker thread while a wrapped task runs. Anything that task schedules then inherits
     * its run instead of the current one, so work started by an old test stays uncounted.
     */
    private static final ThreadLocal<Integer> runOfTask = new ThreadLocal<>();

    public static void start() {
        // A new run: replies still under way for an earlier test and sticky events are dropped, as
        // when its app ended.
        run++;
        pending.set(0);
        EventBus.getDefault().removeAllStickyEvents();
        RxJavaPlugins.setScheduleHandler(task -> {
            int of = runOfTask.get() != null ? runOfTask.get() : run;
            if (of == run) {
                // Counted when scheduled, not when run, so pending also covers tasks still waiting
                // in a scheduler queue.
                pending.incrementAndGet();
            }
            return () -> {
                runOfTask.set(of);
                try {
                    // A task from an earlier run is dropped without running. It was never counted,
                    // so it is not decremented either.
                    if (of == run) {
                        task.run();
                    }
                } finally {
                    // In finally, so a throwing task still decrements pending; otherwise
                    // answered() would wait out its whole limit.
                    runOfTask.remove();
                    if (of == run) {
                        pending.decrementAndGet();
                    }
                }
            };
        });
        if (server != null) {
            server.stop();
        }
        // The first start takes any free port (0). Later starts reuse the old port after stopping
        // that server, because clients built earlier keep their base URL.
        server = BackendServer.start(server == null ? 0 : server.port());
        System.setProperty("amap.fix", FIX);
        // The trailing slash matters because API paths are appended directly, as in APIs.HOST +
        // APIs.TELACCOUNT.
        APIs.HOST = "http://127.0.0.1:" + server.port() + "/";
        MTRequestUtils.HOST = APIs.HOST;
        System.setProperty("meituan.login.host", APIs.HOST);
        System.setProperty("meituan.shop.host", APIs.HOST);
    }

    /**
     * Logs the seed shop in on the backend and keeps its token where the app keeps it.
     */
    public static String loginSeedShop() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(APIs.HOST + APIs.TELACCOUNT).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(("{\"username\":\"" + SEED_TEL + "\",\"password\":\"" + SEED_PASSWORD + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Throws if the reply has no data.token. A non-2xx status already throws an IOException
        // from getInputStream.
        String token = reply.getAsJsonObject("data").get("token").getAsString();
        DataInfo.token = token;
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /**
     * Taps the view as a user would, well after the last tap: the app's double-tap guard
     * (ViewUtils.isFastClick) reads the wall clock, so its last tap is forgotten first.
     */
    public static boolean click(View view) {
        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClick", 0L);
        return view.performClick();
    }

    /** Runs the main looper until every request the app has sent (through RxJava) has its reply handled. */
    public static void answered() throws InterruptedException {
        // Both checks are needed: pending at zero misses replies posted to the looper but not yet
        // handled, and an idle looper misses requests still in flight.
        idleUntil(() -> pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 20 ms sleep, about 10 s. The loop gives up silently, so the
        // caller's assertions decide failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle handles messages posted after the final check of done.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

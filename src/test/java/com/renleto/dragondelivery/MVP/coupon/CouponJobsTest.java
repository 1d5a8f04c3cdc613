/*
 * Drives CouponActivity against TestBackend, which each test starts and logs a seed shop into;
 * results are read through Robolectric shadows. One test reaches the screen from the home drawer
 * and checks rows and their expandable details. The others open it the way an order confirmation
 * would, via forOrder: a picked coupon with its animated price dialog, the useCoupon switch off, a
 * car type with no coupons, and a lost connection or empty reply. TestBackend.idleUntil pumps the
 * main looper until a condition holds, so each check waits for the asynchronous reply.
 */
package com.renleto.dragondelivery.MVP.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Coupons: the list from the drawer, and picking one for an order as FirmOrderActivity opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Test
    public void drawerCouponsShowCountRowsAndDetails() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<HomePagerActivity> home = Robolectric.buildActivity(HomePagerActivity.class).setup();
        home.get().findViewById(R.id.coupon).performClick();
        // The click only records the intent; Robolectric does not start the next activity, so the
        // test builds CouponActivity from this intent itself.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        // Home is destroyed once its intent is taken, and the coupon screen is then built on its
        // own from that intent.
        home.pause().stop().destroy();
        ActivityController<CouponActivity> coupons = Robolectric.buildActivity(CouponActivity.class, next).setup();
        RecyclerView rows = coupons.get().findViewById(R.id.couponRec);
        // The seed data gives three rows while the header counts 4 coupons, because a row groups
        // several coupons: the first row alone holds 2.
        TestBackend.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("4张", ((TextView) coupons.get().findViewById(R.id.couponNum)).getText().toString());
        View row = rows.getChildAt(0);
        assertEquals("电动车", text(row, R.id.tvType));
        assertEquals("淮安市", text(row, R.id.limit));
        assertEquals("8.5折", text(row, R.id.discount));
        assertEquals("2张", text(row, R.id.couponNum));
        ImageView car = row.findViewById(R.id.carType);
        // The car image arrives asynchronously, so its drawable is waited for separately from the
        // row texts.
        TestBackend.idleUntil(() -> car.getDrawable() != null);
        assertNotNull(car.getDrawable());
        // layDetails toggles the details. The first click makes tvDetail visible and fills des1
        // with the limits joined by ';'. The second click hides it with GONE, not INVISIBLE.
        row.findViewById(R.id.layDetails).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvDetail).getVisibility());
        assertEquals("限电动车使用;限淮安市使用", text(row, R.id.des1));
        row.findViewById(R.id.layDetails).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.tvDetail).getVisibility());
        coupons.pause().stop().destroy();
    }

    @Test
    public void orderCouponPricesTheOrderCountsUpAndReturns15() throws Exception {
        ActivityController<CouponActivity> coupons = forOrder();
        RecyclerView rows = coupons.get().findViewById(R.id.couponRec);
        TestBackend.idleUntil(() -> rows.getChildCount() == 1);
        // A paused choreographer runs no frames by itself, so the dialog's count-up advances only
        // when frames() steps the looper.
        ShadowChoreographer.setPaused(true);
        rows.getChildAt(0).findViewById(R.id.layCoupon).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fetches the same order from the backend to get the discount and the payMoney the
        // count-up must end on.
        JsonObject order = api(APIs.ORDERDETAIL + "?id=" + coupons.get().getIntent().getIntExtra("id", 0));
        assertEquals(8.5, order.get("discount").getAsDouble(), 0);
        TextView total = dialog.findViewById(R.id.tvNum0);
        // After 45 frames of 16 ms (about 0.72 s) the shown total must be part way. After 60 more
        // (about 1.68 s in all) it must equal payMoney exactly as String.valueOf formats it.
        frames(45);
        double half = Double.parseDouble(total.getText().toString()), payMoney = order.get("payMoney").getAsDouble();
        assertTrue(half > 0 && half < payMoney);
        frames(60);
        assertEquals(String.valueOf(payMoney), total.getText().toString());
        assertEquals("8.5折", ((TextView) dialog.findViewById(R.id.coupon)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        // Submit sets result code 15, with couponId and the discount as the string 8.5, and then
        // finishes the screen.
        assertEquals(15, shadowOf(coupons.get()).getResultCode());
        Intent result = shadowOf(coupons.get()).getResultIntent();
        assertEquals(1, result.getIntExtra("couponId", 0));
        assertEquals("8.5", result.getStringExtra("coupon"));
        assertTrue(coupons.get().isFinishing());
        coupons.pause().stop().destroy();
    }

    @Test
    public void orderCouponWithSwitchOffReturnsAtOnceAndNoCouponsForTheCar() throws Exception {
        ActivityController<CouponActivity> coupons = forOrder();
        // Written after setup but before the row click, so the switch takes effect at pick time
        // rather than when the screen starts.
        SpUtil.putBoolean(coupons.get(), "useCoupon", false);
        RecyclerView rows = coupons.get().findViewById(R.id.couponRec);
        TestBackend.idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.layCoupon).performClick();
        TestBackend.idleUntil(() -> coupons.get().isFinishing());
        assertEquals(15, shadowOf(coupons.get()).getResultCode());
        Intent result = shadowOf(coupons.get()).getResultIntent();
        assertEquals(1, result.getIntExtra("couponId", 0));
        // With the switch off, no price dialog opens and the result holds only couponId, with no
        // coupon extra.
        assertFalse(result.hasExtra("coupon"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        coupons.pause().stop().destroy();
        // The same order extras with sendType 3, for which the seed data has no coupons. The
        // screen reports this with a toast instead of rows.
        ActivityController<CouponActivity> none = Robolectric.buildActivity(CouponActivity.class,
                new Intent(coupons.get().getIntent()).putExtra("sendType", 3)).setup();
        TestBackend.idleUntil(() -> "暂无优惠券！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无优惠券！", ShadowToast.getTextOfLatestToast());
        none.pause().stop().destroy();
    }

    @Test
    public void aLostConnectionOrAnEmptyReplyClosesTheLoadingAndSaysSo() throws Exception {
        ActivityController<CouponActivity> coupons = forOrder();
        RecyclerView rows = coupons.get().findViewById(R.id.couponRec);
        TestBackend.idleUntil(() -> rows.getChildCount() == 1);
        // With the backend stopped, the request sent by the click cannot connect.
        TestBackend.server.stop();
        rows.getChildAt(0).findViewById(R.id.layCoupon).performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.get().isFinishing());
        coupons.pause().stop().destroy();
        // Cleared so the next toast check cannot pass on the toast left by the click above.
        ShadowToast.reset();
        ActivityController<CouponActivity> again = Robolectric.buildActivity(CouponActivity.class, coupons.get().getIntent()).setup();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The private loading dialog is read by reflection; on failure it must have been
        // dismissed.
        assertFalse(((Dialog) ReflectionHelpers.getField(again.get(), "dialog")).isShowing());
        again.pause().stop().destroy();
        // a reply without a body holds no list either
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TestBackend.server.port()), 0);
        empty.createContext("/", exchange -> {
            // Length -1 sends headers with no body, which the screen must handle like a lost
            // connection.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        ShadowToast.reset();
        ActivityController<CouponActivity> unread;
        try {
            unread = Robolectric.buildActivity(CouponActivity.class, coupons.get().getIntent()).setup();
            TestBackend.answered();
        } finally {
            empty.stop(0);
        }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(((Dialog) ReflectionHelpers.getField(unread.get(), "dialog")).isShowing());
        unread.pause().stop().destroy();
    }

    /** Runs the main looper frame by frame (the choreographer is paused), so the count-up is seen as it goes. */
    private static void frames(int count) {
        // Each step advances the main looper's clock by 16 ms and runs whatever is due, one
        // display frame at a time.
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Places an order on the backend and opens the coupons with the extras FirmOrderActivity passes. */
    private static ActivityController<CouponActivity> forOrder() throws Exception {
        // Every caller gets a fresh backend and a fresh order placed as the seed shop.
        TestBackend.start();
        TestBackend.loginSeedShop();
        // One template fills both ends of the order. lat and lng are inserted unquoted so they
        // stay JSON numbers, and cityCode 3208 matches the intent extra below.
        String address = "{\"realname\":\"%s\",\"tel\":\"%s\",\"address\":\"%s\",\"lat\":%s,\"lng\":%s,\"cityCode\":3208}";
        JsonObject order = api(APIs.PACE, "{\"cityCode\":3208,\"sendType\":1,\"speedState\":0,\"sendAddress\":"
                + String.format(address, "王先生", "13800000000", "淮安市清江浦区健康东路8号", 33.5975, 119.0153) + ",\"getAddress\":"
                + String.format(address, "陈女士", "13812340012", "淮安市清江浦区淮海南路88号万达广场", 33.5862, 119.0321) + "}");
        // The extras copy the order screen's keys as spelled, including wegiht. time is in epoch
        // seconds, and baoValue is put as a null String.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("cityCode", 3208).putExtra("sendType", 1).putExtra("id", order.get("id").getAsInt())
                .putExtra("wegiht", "1").putExtra("dataId", "").putExtra("time", String.valueOf(System.currentTimeMillis() / 1000))
                .putExtra("baofei", "0.0").putExtra("baoValue", (String) null);
        return Robolectric.buildActivity(CouponActivity.class, intent).setup();
    }

    /** A request to the backend as the logged-in shop; its data. */
    private static JsonObject api(String path, String... json) throws Exception {
        // Uses the current APIs.HOST and the token DataInfo holds after the login.
        HttpURLConnection connection = (HttpURLConnection) new URL(APIs.HOST + path).openConnection();
        connection.setRequestProperty("token", DataInfo.token);
        // Given a JSON argument, setDoOutput makes HttpURLConnection send a POST with that body;
        // with no argument the call is a GET.
        if (json.length > 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json[0].getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx status makes getInputStream throw, which fails the test; only the reply's data
        // member is returned.
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return reply.getAsJsonObject("data");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

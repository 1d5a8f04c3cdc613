/*
 * Drives a logged-in shop's home screen in Robolectric against the in-process backend that
 * TestBackend starts. Each test opens HomePagerActivity and waits until its car-type tabs, default
 * sender and city label have loaded. It then walks child screens in three steps: take the intent
 * the home started, build that activity by hand, and hand its result back through receiveResult.
 * The public static helpers carry this pattern so other tests can reuse it. The amap.fix system
 * property sets the location fix a screen sees, and any test that changes it restores
 * TestBackend.FIX. Every controller is paused, stopped and destroyed before its test ends.
 */
package com.renleto.dragondelivery.MVP.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleto.dragondelivery.MVP.confirmAddress.ConfirmAddressActivity;
import com.renleto.dragondelivery.MVP.firmorder.FirmOrderActivity;
import com.renleto.dragondelivery.MVP.locateCity.LocateCityActivity;
import com.renleto.dragondelivery.MVP.locateCity.SideBar;
import com.renleto.dragondelivery.MVP.myalwaysaddress.MyAlwaysAddressActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.UpdateAddressActivity;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.recharge.RechargeActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Home, city, price estimate and placing an order, through the app's screens against the
 * backend replacement. Seed: the shop's default sender is address 1 (健康东路8号) in 淮安市 (3208).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOrderJobsTest {

    public static void click(View view) {
        // Fails the test when TestBackend.click reports that the view did not take the click, so a
        // hidden or disabled button cannot pass unnoticed.
        assertTrue(TestBackend.click(view));
    }

    public static String text(Activity activity, int id) {
        // Reads a view's current text by id; a ClassCastException here means the id names a view
        // that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next intent the activity started for the class (the permission request is skipped). */
    public static Intent started(Activity activity, Class<?> target) throws Exception {
        // A one-slot array holds the match because the lambda given to idleUntil cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            // Drains the activity's started-intent queue until a match turns up. Intents for other
            // classes, including ones with no component such as a permission request, are taken
            // off and dropped, so a later call never sees them.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            }
            // Returning false makes idleUntil keep running the loopers and ask again, so an intent
            // started only after a network reply is still caught.
            return found[0] != null;
        });
        // Reaching here without a match means idleUntil gave up, and the message names the screen
        // that never opened.
        assertNotNull(target.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The seed shop logged in on a fresh backend; home once its car types and default sender show and its replies came. */
    public static ActivityController<HomePagerActivity> home() throws Exception {
        // The backend is started before the login so the token the home reads belongs to this
        // fresh backend and its seed data.
        TestBackend.start();
        TestBackend.loginSeedShop();
        return open(null);
    }

    private static ActivityController<HomePagerActivity> open(Intent intent) throws Exception {
        // The intent may be null for a plain launch or carry an order to repeat, as in the reorder
        // test.
        ActivityController<HomePagerActivity> c = Robolectric.buildActivity(HomePagerActivity.class, intent).setup();
        HomePagerActivity home = c.get();
        // Setup returns before the replies arrive, so this waits for three signs of a loaded home:
        // tabs present, the sender line starting with the seed city, and the city label set from
        // the fix.
        TestBackend.idleUntil(() -> ((TabLayout) home.findViewById(R.id.tabStyle)).getTabCount() > 0
                && text(home, R.id.sendName).startsWith("淮安") && text(home, R.id.locate).equals("淮安市"));
        // Lets the remaining requests finish, so the assertions that follow see a settled screen
        // rather than one a late reply can still change.
        TestBackend.answered();
        return c;
    }

    /** Opens the saved addresses from the home view (flag 2 or 3), taps the row and comes back. */
    public static void pickSaved(ActivityController<HomePagerActivity> h, int viewId, int row) throws Exception {
        HomePagerActivity home = h.get();
        // viewId decides which address the pick fills: the sender layout or the recipient list
        // view.
        click(home.findViewById(viewId));
        // Pausing the home mirrors it going to the background while the address list is in front;
        // it is resumed only after the result is delivered.
        h.pause();
        Intent intent = started(home, MyAlwaysAddressActivity.class);
        ActivityController<MyAlwaysAddressActivity> c = Robolectric.buildActivity(MyAlwaysAddressActivity.class, intent).setup();
        ListView list = c.get().findViewById(R.id.addressrecyclerView);
        // Waits until the list holds more than row entries, so getView(row) below is in range.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // The click goes to the row's long_layout child rather than to the list item, because that
        // child is what sets the address screen's result.
        list.getAdapter().getView(row, null, list).findViewById(R.id.long_layout).performClick();
        // Copies the address screen's result code and intent to the home as onActivityResult would
        // receive them, with the starting intent as the request.
        shadowOf(home).receiveResult(intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        // The address screen is torn down before the home resumes, matching the order of a real
        // return.
        c.pause().stop().destroy();
        h.resume();
    }

    /** Waits for the replies to the price requests sent: the loading dialog has closed on the fees or the refusal. */
    public static void waitPrice(HomePagerActivity home) throws Exception {
        TestBackend.answered();
        // The dialog field is read by reflection because the activity does not expose it; after
        // answered it must exist and be closed, whether the reply was fees or a refusal.
        assertTrue(!((Dialog) ReflectionHelpers.getField(home, "dialog")).isShowing());
    }

    /** A request to the backend as the logged-in shop. */
    public static JsonObject post(String path, String json) throws Exception {
        // Talks to the backend directly, outside the app's networking, using DataInfo.token, so a
        // login must come first; a reply body that is not a JSON object throws when parsed.
        HttpURLConnection connection = (HttpURLConnection) new URL(APIs.HOST + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("token", DataInfo.token);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void homeShowsCarTypesUserAndDefaultSender() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        TabLayout tabs = home.findViewById(R.id.tabStyle);
        // The seed backend offers five car types; checking tab 0 and tab 4 fixes both ends of
        // their order.
        assertEquals(5, tabs.getTabCount());
        assertEquals("电动车", tabs.getTabAt(0).getText().toString());
        assertEquals("中货车", tabs.getTabAt(4).getText().toString());
        ImageView car = ((ViewPager) home.findViewById(R.id.vp)).getChildAt(0).findViewById(R.id.carType);
        // The car picture loads asynchronously, so the test waits for a drawable on the first
        // pager page before asserting it.
        TestBackend.idleUntil(() -> car.getDrawable() != null);
        assertNotNull(car.getDrawable());
        // For a shop with a name, the tel field shows the name instead of the phone, and the
        // balance shows the number as Java prints a double.
        assertEquals("龙记快餐", text(home, R.id.tel));
        assertEquals("500.0", text(home, R.id.balance));
        assertEquals("淮安市清江浦区健康东路8号", text(home, R.id.sendName));
        assertEquals("龙记快餐", text(home, R.id.sendAddress));
        c.pause().stop().destroy();
    }

    @Test
    public void shopWithoutNameShowsMaskedPhoneAndCannotOrderWithoutSender() throws Exception {
        TestBackend.start();
        // Registers a brand-new account directly: request an SMS code, read it back from the
        // backend's record, then register with it.
        post(APIs.SMS, "{\"tel\":\"13912345678\",\"smsType\":\"5\"}");
        JsonObject login = post(APIs.REGISTER, "{\"username\":\"13912345678\",\"password\":\"abc123\",\"smsCode\":\""
                + TestBackend.server.lastSmsCode("13912345678") + "\"}");
        // Stores the new token under the same key the home reads at start, so the screen opens as
        // this account.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", login.getAsJsonObject("data").get("token").getAsString());
        ActivityController<HomePagerActivity> c = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity home = c.get();
        // A shop without a name shows its phone with the middle four digits masked.
        TestBackend.idleUntil(() -> text(home, R.id.tel).equals("139****5678"));
        assertEquals("139****5678", text(home, R.id.tel));
        assertEquals("0.0", text(home, R.id.balance));
        // The new account has no default sender, so ordering stops at the sender check with a
        // toast and sends no request.
        click(home.findViewById(R.id.normalDeliver));
        assertEquals("请选择发货地址", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void locateSetsCityLabelAndCodeAndAFailedFixToasts() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        assertEquals("淮安市", text(home, R.id.locate));
        click(home.findViewById(R.id.recharge));
        Intent recharge = started(home, RechargeActivity.class);
        // The recharge intent carries the city code and name the home took from the location fix.
        assertEquals(3208, recharge.getIntExtra("cityCode", 0));
        assertEquals("淮安市", recharge.getStringExtra("cityName"));
        c.pause().stop().destroy();

        // Clearing the property gives the next screen no fix; the app reports this as a missing
        // permission, and the label keeps its loading text.
        System.clearProperty("amap.fix");
        c = Robolectric.buildActivity(HomePagerActivity.class).setup();
        HomePagerActivity unlocated = c.get();
        // Waits for both the toast and the default sender because they come from separate steps,
        // and the sender is needed for the pick below.
        TestBackend.idleUntil(() -> "定位失败，缺少定位权限".equals(ShadowToast.getTextOfLatestToast()) && text(unlocated, R.id.sendName).startsWith("淮安"));
        assertEquals("定位失败，缺少定位权限", ShadowToast.getTextOfLatestToast());
        assertEquals("定位中...", text(unlocated, R.id.locate));
        // Even with a recipient chosen from row 4, an urgent order needs a located city, so it is
        // refused with a toast.
        pickSaved(c, R.id.addresslist, 4);
        click(unlocated.findViewById(R.id.urgentDeliver));
        assertEquals("定位失败！", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();

        // a fix without city and with a short area code (away from any district)
        System.setProperty("amap.fix", "33.5976,119.0153,,,,32");
        c = Robolectric.buildActivity(HomePagerActivity.class).setup();
        TestBackend.idleUntil(() -> "定位失败，无法使用第三方抓单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("定位失败，无法使用第三方抓单", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        // Restores the shared fix so later tests in the same JVM see the seed location again.
        System.setProperty("amap.fix", TestBackend.FIX);
    }

    @Test
    public void cityScreenWithoutAFixOrAConnectionSaysSoAndItsSideBarWaits() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        // With the server stopped and a fix that has no city, the city screen fails both its list
        // request and its location.
        TestBackend.server.stop();
        System.setProperty("amap.fix", "33.5976,119.0153,,,,32");
        ActivityController<LocateCityActivity> lc = Robolectric.buildActivity(LocateCityActivity.class).setup();
        LocateCityActivity cities = lc.get();
        TestBackend.answered();
        System.setProperty("amap.fix", TestBackend.FIX);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cities.findViewById(R.id.locateSuccess).getVisibility());
        assertEquals(View.VISIBLE, cities.findViewById(R.id.locateFail).getVisibility());
        SideBar sideBar = cities.findViewById(R.id.sidrbar);
        // Touches the side bar at the middle of slot 25 when its height is split into 28 equal
        // slots; the letter bubble shows Y even though the list is empty.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * (25.5f / 28), 0));
        assertEquals("Y", text(cities, R.id.dialog));
        lc.pause().stop().destroy();
    }

    @Test
    public void pickCityFromTheSortedListOrTheLocatedRow() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        click(home.findViewById(R.id.locate));
        Intent intent = started(home, LocateCityActivity.class);
        ActivityController<LocateCityActivity> lc = Robolectric.buildActivity(LocateCityActivity.class, intent).setup();
        LocateCityActivity cities = lc.get();
        ListView list = cities.findViewById(R.id.country_lvcountry);
        // Waits for the adapter and for the located row to leave its loading text, so both the
        // list and the fix have arrived.
        TestBackend.idleUntil(() -> list.getAdapter() != null && !text(cities, R.id.locateCity).equals("定位中..."));
        assertEquals(3, list.getAdapter().getCount());
        String[] names = new String[3];
        // Reads the second child of each row as its city name, in the order the adapter sorted
        // them.
        for (int i = 0; i < 3; i++) names[i] = ((TextView) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(1)).getText().toString();
        assertEquals("淮安市,南通市,盐城市", String.join(",", names));
        SideBar sideBar = cities.findViewById(R.id.sidrbar);
        float y = sideBar.getHeight() * (25.5f / 28);
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("Y", text(cities, R.id.dialog));
        // Idling the main looper lets the jump the side bar asked for take effect; position 2 is
        // the third and last city in the sorted list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getSelectedItemPosition());

        assertEquals("淮安市", text(cities, R.id.locateCity));
        // Tapping the located row returns result code 3 with the located city code, while a pick
        // from the list returns code 0.
        cities.findViewById(R.id.locateSuccess).performClick();
        assertEquals(3, shadowOf(cities).getResultCode());
        assertEquals(3208, shadowOf(cities).getResultIntent().getIntExtra("cityCode", 0));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(0, shadowOf(cities).getResultCode());
        // Only the list pick is delivered to the home, so the label and the city code passed to
        // recharge both change to the chosen city.
        shadowOf(home).receiveResult(intent, 0, shadowOf(cities).getResultIntent());
        lc.pause().stop().destroy();
        assertEquals("盐城市", text(home, R.id.locate));
        click(home.findViewById(R.id.recharge));
        assertEquals(3209, started(home, RechargeActivity.class).getIntExtra("cityCode", 0));
        c.pause().stop().destroy();
    }

    @Test
    public void pickSenderAndRecipientFromTheSavedList() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        // Row 4 becomes the sender; row 0, the seed default address, then becomes the recipient.
        pickSaved(c, R.id.sendLayout, 4);
        assertEquals("淮安市清江浦区淮海南路88号万达广场", text(home, R.id.sendName));
        assertEquals("2号楼1203室", text(home, R.id.sendAddress));
        pickSaved(c, R.id.addresslist, 0);
        assertEquals("淮安市清江浦区健康东路8号", text(home, R.id.recipientsName));
        waitPrice(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.submitLayout).getVisibility());
        // A second answered makes sure no late reply has overwritten the chosen sender.
        TestBackend.answered();
        assertEquals("淮安市清江浦区淮海南路88号万达广场", text(home, R.id.sendName));

        // Choosing row 4 as recipient would match the sender, so it is refused with a toast.
        pickSaved(c, R.id.addresslist, 4);
        assertEquals("您的发货地址和收获地址相同,请重新选择收货地址", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void typeANewRecipient() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        click(home.findViewById(R.id.recipientsLayout));
        Intent intent = started(home, UpdateAddressActivity.class);
        // Tapping the recipient area opens the address form with flag 5 rather than the saved
        // list.
        assertEquals(5, intent.getIntExtra("flag", 0));
        ActivityController<UpdateAddressActivity> uc = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup();
        UpdateAddressActivity form = uc.get();
        ((EditText) form.findViewById(R.id.username)).setText("钱先生");
        ((EditText) form.findViewById(R.id.telNum)).setText("13812340099");
        ((EditText) form.findViewById(R.id.datil_address)).setText("候车大厅");
        // The map picker is driven the same way: a search text fills its place list from the
        // backend, and tapping item 0 sets the picker's result, which is handed to the form.
        form.findViewById(R.id.shopAddress).performClick();
        Intent pick = started(form, ConfirmAddressActivity.class);
        ActivityController<ConfirmAddressActivity> pc = Robolectric.buildActivity(ConfirmAddressActivity.class, pick).setup();
        ((EditText) pc.get().findViewById(R.id.searchEdit)).setText("清江浦中心广场");
        ListView places = pc.get().findViewById(R.id.placeList);
        TestBackend.idleUntil(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(pick, shadowOf(pc.get()).getResultCode(), shadowOf(pc.get()).getResultIntent());
        pc.pause().stop().destroy();
        click(form.findViewById(R.id.submit));
        // Submitting makes the form finish asynchronously, so the test waits for finishing before
        // reading result code 4, which the home takes as a new recipient.
        TestBackend.idleUntil(form::isFinishing);
        assertEquals(4, shadowOf(form).getResultCode());
        shadowOf(home).receiveResult(intent, 4, shadowOf(form).getResultIntent());
        uc.pause().stop().destroy();
        assertEquals("清江浦中心广场", text(home, R.id.recipientsName));
        assertEquals("候车大厅", text(home, R.id.recipientsAddress));
        waitPrice(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.submitLayout).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void priceEstimateShowsFeesAndBreakdownsRepricesByTabAndShowsARefusal() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        // Row 1 lies within range of the first car type, so both fees come back.
        pickSaved(c, R.id.addresslist, 1);
        waitPrice(home);
        assertEquals("8.0元", text(home, R.id.normal_freight));
        assertEquals("12.0元", text(home, R.id.urgent_freight));
        click(home.findViewById(R.id.priceLeft));
        // The price views open popup windows for the breakdown; the latest popup is read from the
        // application shadow.
        View left = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("起送价：8.0(3.0KM)", ((TextView) left.findViewById(R.id.qisongjia)).getText().toString());
        // Distance 2.6 km is rounded up to 3, which does not exceed the 3.0 km base, so 0 extra km
        // are charged: 8.0 + 0 x 2.0 = 8.0.
        assertEquals("距离：2.6≈3KM", ((TextView) left.findViewById(R.id.juli)).getText().toString());
        assertEquals("合计：8.0+0x2.0=8.0元", ((TextView) left.findViewById(R.id.heji)).getText().toString());
        click(home.findViewById(R.id.priceRight));
        PopupWindow right = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The urgent fee is worked out the same way: 12.0 + 0 x 3.0 = 12.0, with 3.0 per km
        // charged only beyond 3.0 km.
        assertEquals("3.0公里外收费：3.0元/KM", ((TextView) right.getContentView().findViewById(R.id.shoufei1)).getText().toString());
        assertEquals("合计:12.0+0x3.0=12.0元", ((TextView) right.getContentView().findViewById(R.id.heji1)).getText().toString());
        // The right popup is closed so the tab change below is not handled under an open window.
        right.dismiss();

        ((TabLayout) home.findViewById(R.id.tabStyle)).getTabAt(1).select();
        // Idling 300 ms after selecting the tab lets the tab change run before waiting for the new
        // fees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.idleUntil(() -> text(home, R.id.normal_freight).equals("30.0元"));
        assertEquals("45.0元", text(home, R.id.urgent_freight));

        ((TabLayout) home.findViewById(R.id.tabStyle)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitPrice(home);
        assertEquals("8.0元", text(home, R.id.normal_freight));
        // Row 2 is out of range for the first car type, so the refusal replaces the hint, the
        // submit area hides and the normal fee drops to 0元.
        pickSaved(c, R.id.addresslist, 2);
        waitPrice(home);
        assertEquals("超出电动车配送范围", text(home, R.id.tvHint));
        assertEquals(View.GONE, home.findViewById(R.id.submitLayout).getVisibility());
        assertEquals("0元", text(home, R.id.normal_freight));
        c.pause().stop().destroy();
    }

    @Test
    public void aLostConnectionEndsTheOrderAndThePriceWaits() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        pickSaved(c, R.id.addresslist, 1);
        waitPrice(home);
        // The server is stopped after the first price has arrived, so only the order and the
        // re-price below fail in transport.
        TestBackend.server.stop();
        click(home.findViewById(R.id.normalDeliver));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        ((TabLayout) home.findViewById(R.id.tabStyle)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitPrice(home);
        // A failed re-price puts the network message in the hint line instead of a toast.
        assertEquals("网络异常", text(home, R.id.tvHint));
        c.pause().stop().destroy();
    }

    @Test
    public void placeANormalOrUrgentOrderOpensFirmOrderWithTheQuote() throws Exception {
        ActivityController<HomePagerActivity> c = home();
        HomePagerActivity home = c.get();
        click(home.findViewById(R.id.normalDeliver));
        // Without a recipient, ordering is stopped by a toast before any screen opens.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        pickSaved(c, R.id.addresslist, 1);
        waitPrice(home);

        click(home.findViewById(R.id.normalDeliver));
        Intent normal = started(home, FirmOrderActivity.class);
        assertEquals("普通", normal.getStringExtra("orderType"));
        // The first tab is sent as carType 1, and the balance travels as a string.
        assertEquals(1, normal.getIntExtra("carType", 0));
        assertEquals(3208, normal.getIntExtra("cityCode", 0));
        assertEquals("500.0", normal.getStringExtra("balance"));
        assertEquals(5, normal.getStringArrayListExtra("firmOrderCar").size());
        ActivityController<FirmOrderActivity> fc = Robolectric.buildActivity(FirmOrderActivity.class, normal).setup();
        FirmOrderActivity order = fc.get();
        // serviceTime being filled marks the firm-order screen as loaded.
        TestBackend.idleUntil(() -> text(order, R.id.serviceTime).length() > 0);
        assertEquals("淮安市清江浦区健康东路8号", text(order, R.id.sendAddress));
        assertEquals("周先生", text(order, R.id.recipientsName));
        assertEquals("2.6KM", text(order, R.id.distance));
        assertEquals("8.0元", text(order, R.id.dispatchPrice));
        assertEquals("2张", text(order, R.id.couponNum));
        // The premium varies, so the test reads it and expects total = 8 + premium as Java prints
        // the double; for example, a premium of 2.0 gives 10.0元.
        double night = Double.parseDouble(text(order, R.id.premium).replace("元", ""));
        assertEquals((8 + night) + "元", text(order, R.id.totalPrice));
        fc.pause().stop().destroy();

        click(home.findViewById(R.id.urgentDeliver));
        Intent urgent = started(home, FirmOrderActivity.class);
        assertEquals("加急", urgent.getStringExtra("orderType"));
        fc = Robolectric.buildActivity(FirmOrderActivity.class, urgent).setup();
        FirmOrderActivity urgentOrder = fc.get();
        TestBackend.idleUntil(() -> text(urgentOrder, R.id.serviceTime).length() > 0);
        // Urgent orders show immediate pickup in place of a time choice.
        assertEquals("立即取货", text(urgentOrder, R.id.selectTime));
        assertEquals("12.0元", text(urgentOrder, R.id.dispatchPrice));
        fc.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    @Test
    public void reorderOpensHomeWithTheOrdersAddressesAndCarType() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        Gson gson = new Gson();
        OrderBean listed = null;
        // Looks for order 5 among page 1 of the list; listed stays null if it is not there.
        for (JsonElement e : post(APIs.ORDERLIST, "{\"type\":1,\"page\":1,\"rows\":10}").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 5) listed = gson.fromJson(e, OrderBean.class);
        }
        OrderDetailBean detail = gson.fromJson(post(APIs.ORDERDETAIL, "{\"id\":5}").get("data"), OrderDetailBean.class);
        // The list bean under orderBean and the detail bean under orderBean1 are tried one after
        // the other, each on its own home, and both must lead to the same state.
        for (Intent intent : new Intent[]{new Intent().putExtra("orderBean", listed), new Intent().putExtra("orderBean1", detail)}) {
            ActivityController<HomePagerActivity> c = open(intent.setClass(RuntimeEnvironment.getApplication(), HomePagerActivity.class));
            HomePagerActivity home = c.get();
            waitPrice(home);
            // The order's car type selects tab 1, which is sent as carType 2; tab 0 gave carType 1
            // in the test above.
            assertEquals(1, ((TabLayout) home.findViewById(R.id.tabStyle)).getSelectedTabPosition());
            assertEquals("淮安市淮安区翔宇大道1号", text(home, R.id.recipientsName));
            assertEquals("1单元501室", text(home, R.id.recipientsAddress));
            assertEquals(View.VISIBLE, home.findViewById(R.id.submitLayout).getVisibility());
            click(home.findViewById(R.id.normalDeliver));
            assertEquals(2, started(home, FirmOrderActivity.class).getIntExtra("carType", 0));
            c.pause().stop().destroy();
        }
    }
}

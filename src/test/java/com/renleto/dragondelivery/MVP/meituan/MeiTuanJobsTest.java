/*
 * Robolectric tests that drive the platform order-capture screens against a local test backend:
 * entry from home, binding by SMS code, the capture list with paging and sender choice, one-key
 * ordering and payment, the settings screen, unbinding, and handing a grabbed order to home. Each
 * test first builds backend state with start, bound or cached. It then opens screens through open,
 * which records them for teardown. Clicks alternate with waitFor, which advances the main looper
 * until the UI shows the expected result. post reads or changes backend state directly with the
 * same login token, and started follows hand-offs between screens.
 */
package com.renleto.dragondelivery.MVP.meituan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.renleto.dragondelivery.MVP.MeiTuanSetting.MeiTuanSettionActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.MTBindModel;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindUtils;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.MyAlwaysAddressActivity;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanListActivity;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.SPTHttpHelper;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Jobs of the platform order capture. */
@RunWith(RobolectricTestRunner.class)
public class MeiTuanJobsTest {
    /**
     * Fixed account id, shop id and platform token: the tests bind these, then look for the token
     * in the app's cache and its logs.
     */
    private static final String ACCT = "52013140", POI = "9527001", MT_TOKEN = "mtk7Q2xV9pL4sR8wZ3nB6cF1";
    /**
     * Login token sent by post as the "token" header; start sets it, and the settings test
     * replaces it after a server-side logout.
     */
    private static String token;
    /**
     * Controllers of every screen a test opened, in opening order, so teardown can reach all of
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Walks backwards so screens opened later are paused, stopped and destroyed before the
        // screens that launched them.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        // The helper is a singleton that outlives the test, so an order handed over in one test
        // would otherwise still be there in the next.
        SPTHttpHelper.getInstance().clear(null);
    }

    /** Runs the main looper, its clock going on (refresh animations and delays), until done (10 s cap). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Each round moves the looper clock 50 ms, so refresh animations and delayed posts
            // run. The real 20 ms sleep gives the backend's replies time to arrive; 500 rounds
            // give the 10 s real cap but 25 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Runs whatever is due at the final clock time, so the condition's last trigger has
        // finished its work even when the cap was reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next (intents without a component skipped), waited for. */
    private static Intent started(Activity a) throws InterruptedException {
        // One-element array, because the lambda below can only assign to an element, not to a
        // local variable.
        Intent[] next = {null};
        waitFor(() -> {
            // Drains the queue of started intents, dropping those without a component, and stops
            // at the first explicit one, so later intents stay queued for the next call.
            for (Intent i; next[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(APIs.HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Uses whatever token start or the last re-login stored, so a backend call after a
        // server-side logout goes out with the old token.
        c.setRequestProperty("token", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Reads the reply body as one JSON object; the tests then pick "code" or "data" out of it.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A fresh backend with the seed shop logged in, its approveState set. */
    private static void start(int approveState) throws Exception {
        // Copies the seed into a temp file with one value changed. If the seed does not hold the
        // text "approveState": 3 exactly, replace changes nothing and the shop keeps its seeded
        // state.
        Path seed = Files.createTempFile("seed", ".json");
        // For example, start(1) turns "approveState": 3 into "approveState": 1. start(3) writes
        // the seed back unchanged.
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"approveState\": 3", "\"approveState\": " + approveState).getBytes(StandardCharsets.UTF_8));
        seed.toFile().deleteOnExit();
        // The property is set only around TestBackend.start and cleared right after, so a later
        // start without this helper does not pick up this copy.
        System.setProperty("backend.seed", seed.toString());
        TestBackend.start();
        System.clearProperty("backend.seed");
        // Every start gives a new login, and post uses it from here on.
        token = TestBackend.loginSeedShop();
    }

    /** The backend holds the shop's platform account. */
    private static void bound() throws Exception {
        start(3);
        // Binds through the backend alone. The app's cache stays empty, so a screen opened now has
        // to fetch the binding from the backend itself.
        post("qinglong/bind/bindMtInfo", "{acctId:'" + ACCT + "',wmPoiId:'" + POI + "',token:'" + MT_TOKEN + "'}");
    }

    /** The state binding leaves: bound, and the app caches the account. */
    private static void cached() throws Exception {
        bound();
        MTBindModel m = new MTBindModel();
        m.setAcctId(ACCT);
        m.setWmPoiId(POI);
        m.setToken(MT_TOKEN);
        // Stores in the app the same record a successful binding screen would leave, so capture
        // screens start with the account already known.
        QLMeiTuanBindUtils.getInstance().saveMeiTuanBindInfo(m);
    }

    /** Row pos of a list, laid out in a tall frame so every row is bound. */
    private static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. A 1080 by
        // 20000 px frame lays out every row of these short lists, including row 4 of the paged
        // list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The view under root showing exactly this text. */
    private static View find(View root, String text) {
        // Depth-first in child order; the first view whose whole text matches is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Home, once the shop's info has come. */
    private HomePagerActivity home(Intent intent) throws InterruptedException {
        HomePagerActivity home = open(HomePagerActivity.class, intent);
        // The seed shop's balance of 500.0 appearing is the signal that home has loaded the shop
        // info.
        waitFor(() -> "500.0".equals(text(home, R.id.balance)));
        return home;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into "null", so the equals checks inside waitFor
        // never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the test
        // touches it.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void entryShowsApproveStateOrOpensBinder() throws Exception {
        // Indexed by approveState, so states 0, 1 and 2 each map to the toast the floating entry
        // shows for that state.
        String[] toasts = {"未认证", "认证中", "认证失败"};
        for (int state = 0; state < 3; state++) {
            start(state);
            ViewGroup content = home(null).findViewById(android.R.id.content);
            View fox = null;
            // Keeps the last floating view among the content children; the click below needs home
            // to have added one.
            for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i) instanceof FloatingMagnetView) fox = content.getChildAt(i);
            fox.performClick();
            assertEquals(toasts[state], toast());
        }
        start(3);
        HomePagerActivity home = home(null);
        Thread.sleep(500);
        home.findViewById(R.id.sellerLayout).performClick();
        assertEquals(MTBinderActivity.class.getName(), name(started(home)));
    }

    @Test
    public void bindingLogsInToThePlatformAndOpensCapture() throws Exception {
        start(3);
        MTBinderActivity binder = open(MTBinderActivity.class, null);
        EditText mobile = binder.findViewById(R.id.mobile), code = binder.findViewById(R.id.smsCode);
        mobile.setText("13900000009");
        binder.findViewById(R.id.sendCode).performClick();
        // An unregistered number must be refused before any code is sent.
        waitFor(() -> "该手机号未注册商家账号".equals(toast()));
        assertEquals("该手机号未注册商家账号", toast());
        mobile.setText("13900000001");
        binder.findViewById(R.id.sendCode).performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        assertEquals("验证码已发送", toast());
        String sms = TestBackend.server.lastSmsCode("13900000001");
        // Picks a code that surely differs from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        code.setText(sms.equals("000000") ? "111111" : "000000");
        binder.findViewById(R.id.bind).performClick();
        // The wrong code counts as answered once the toast changes from the code-sent message.
        waitFor(() -> !"验证码已发送".equals(toast()));
        assertEquals("验证码错误或已过期", toast());
        // A rejected code must not open any screen.
        assertNull(shadowOf(binder).getNextStartedActivity());
        code.setText(sms);
        binder.findViewById(R.id.bind).performClick();
        assertEquals(MeiTuanOrderActivity.class.getName(), name(started(binder)));
        assertTrue(binder.isFinishing());
        // The platform token must now be in the app's SharedPreferences, which SPUtils dumps here.
        assertTrue(SPUtils.getInstance().getAll().toString().contains(MT_TOKEN));
        // The binder also registered the account with the backend, so the bind query now returns
        // the fixed account id.
        assertEquals(ACCT, post("qinglong/bind/getBindInfo", "{}").getAsJsonObject("data").get("acctId").getAsString());
    }

    @Test
    public void captureListsPlatformOrdersPagesAndPicksSender() throws Exception {
        cached();
        MeiTuanOrderActivity moa = open(MeiTuanOrderActivity.class, null);
        assertEquals(View.VISIBLE, moa.findViewById(R.id.guideLayOut).getVisibility());
        RecyclerView list = moa.findViewById(R.id.recyclerView);
        // The first page needs at least three rows, and the sender address needs to be filled from
        // the shop's default address.
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && text(moa, R.id.sendAddress).startsWith("淮安"));
        assertEquals("淮安市清江浦区健康东路8号", text(moa, R.id.sendAddress));
        View first = row(list, 0);
        assertEquals("#7", text(first, R.id.jihao));
        assertEquals("淮安市清江浦区承德南路66号5栋201室", text(first, R.id.address));
        assertEquals("13912340071", text(first, R.id.phone));
        assertEquals("待下单", text(first, R.id.orderState));
        assertEquals(View.VISIBLE, first.findViewById(R.id.reservation).getVisibility());
        SmartRefreshLayout refresh = moa.findViewById(R.id.s_refreshLayout);
        // autoLoadMore returns false while the layout is busy, so waitFor retries until a load
        // really starts.
        waitFor(refresh::autoLoadMore);
        // Paging: page one gives 3 rows, page two brings the total to 6, page three to 7, and page
        // four only shows the no-more toast.
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        View ordered = row(list, 4);
        assertEquals("#3", text(ordered, R.id.jihao));
        assertEquals("已下单", text(ordered, R.id.orderState));
        // An order already placed keeps its row but hides the one-key order button.
        assertEquals(View.GONE, ordered.findViewById(R.id.akeyorder).getVisibility());
        waitFor(refresh::autoLoadMore);
        waitFor(() -> list.getAdapter().getItemCount() >= 7);
        waitFor(refresh::autoLoadMore);
        waitFor(() -> "没有更多".equals(toast()));
        assertEquals("没有更多", toast());
        waitFor(refresh::autoRefresh);
        // A refresh replaces the list with the first page again, so the count drops back to
        // exactly 3, and all three rows offer one-key ordering.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int p = 0; p < 3; p++) assertEquals(View.VISIBLE, row(list, p).findViewById(R.id.akeyorder).getVisibility());

        moa.findViewById(R.id.getSendAddress).performClick();
        Intent pick = started(moa);
        assertEquals(MyAlwaysAddressActivity.class.getName(), name(pick));
        // The picker is opened with flag 4 and must finish with result code 4, the same value.
        assertEquals(4, pick.getIntExtra("flag", 0));
        MyAlwaysAddressActivity picker = open(MyAlwaysAddressActivity.class, pick);
        ListView addresses = picker.findViewById(R.id.addressrecyclerView);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() > 1);
        // Clicks the second saved address, so the returned address differs from the default shown
        // earlier.
        addresses.getAdapter().getView(1, null, addresses).findViewById(R.id.long_layout).performClick();
        assertEquals(4, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // Screens built separately by Robolectric do not pass results to each other, so the
        // picker's result is handed to the capture screen against its original request intent.
        shadowOf(moa).receiveResult(pick, 4, picked);
        String address = ((AddressBean) picked.getSerializableExtra("Bean")).getAddress();
        assertFalse(address.equals("淮安市清江浦区健康东路8号"));
        assertEquals(address, text(moa, R.id.sendAddress));
    }

    @Test
    public void captureLoadsTheListWhenTheBindingComesAsTheFirstRefreshCloses() throws Exception {
        bound();
        MeiTuanOrderActivity moa;
        // the refresh's animation goes frame by frame with the clock, and the backend holds the
        // binding's reply until that refresh, run without it, is closing
        ShadowChoreographer.setPaused(true);
        // Leaving this block is what lets the held binding reply go out, and TestBackend.answered
        // is called only after that.
        synchronized (TestBackend.server) {
            MeiTuanOrderActivity opened = open(MeiTuanOrderActivity.class, null);
            Supplier<RefreshState> state = () -> opened.<SmartRefreshLayout>findViewById(R.id.s_refreshLayout).getState();
            // The first refresh must reach RefreshFinish with no binding known. The list filling
            // only after that shows that a binding arriving late still loads the orders.
            waitFor(() -> opened.findViewById(R.id.s_refreshLayout) != null && state.get() == RefreshState.RefreshFinish);
            assertEquals(RefreshState.RefreshFinish, state.get());
            moa = opened;
        }
        TestBackend.answered();
        RecyclerView list = moa.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void oneKeyOrderConfirmsAndPaysOrOffersTheVan() throws Exception {
        cached();
        // Deleting address 1 leaves the shop with no default sender, so one-key ordering must
        // refuse with the empty-sender toast.
        post("qinglong/address/del", "{id:1}");
        RecyclerView list = open(MeiTuanOrderActivity.class, null).findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        row(list, 0).findViewById(R.id.akeyorder).performClick();
        // No dialog opens here; the check runs at once, with no waitFor.
        assertEquals("寄件人的地址不能为空!", toast());

        // With address 2 as default, a newly opened capture screen fills the sender by itself.
        post("qinglong/address/setDefault", "{id:2}");
        MeiTuanOrderActivity moa2 = open(MeiTuanOrderActivity.class, null);
        // The guide was shown by the first capture screen of this test, and the second screen
        // hides it.
        assertEquals(View.GONE, moa2.findViewById(R.id.guideLayOut).getVisibility());
        RecyclerView list2 = moa2.findViewById(R.id.recyclerView);
        waitFor(() -> list2.getAdapter().getItemCount() >= 3 && text(moa2, R.id.sendAddress).startsWith("淮安"));
        row(list2, 0).findViewById(R.id.akeyorder).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("(余额500.0)", text(confirm, R.id.balance_txt));
        // The confirm dialog must show a positive price, the discount, the amount saved, and
        // pickup and delivery times in MM-dd HH:mm form.
        assertTrue(Double.parseDouble(text(confirm, R.id.mt_dispatch_price)) > 0);
        assertEquals("8.5折", text(confirm, R.id.mt_discount));
        assertTrue(text(confirm, R.id.mt_rate_dispatch_price).startsWith("已优惠¥"));
        assertTrue(text(confirm, R.id.mt_pick_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d取货"));
        assertTrue(text(confirm, R.id.mt_ok_time).matches("预计\\d\\d-\\d\\d \\d\\d:\\d\\d送达"));
        confirm.findViewById(R.id.mt_pay).performClick();
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("支付成功", toast());
        // Payment must have taken money from the seed shop's balance of 500 on the backend.
        assertTrue(post("qinglong/shop/info", "{}").getAsJsonObject("data").get("money").getAsDouble() < 500);

        // The third order leads to a van offer instead of the confirm dialog. Accepting the offer
        // must then open the confirm dialog with its pay button.
        row(list2, 2).findViewById(R.id.akeyorder).performClick();
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否改为小面包车配送？") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认下单") != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mt_pay));
    }

    @Test
    public void settingsAreReadAndSavedOnLeaving() throws Exception {
        bound();
        MeiTuanOrderActivity moa = open(MeiTuanOrderActivity.class, null);
        moa.findViewById(R.id.set2).performClick();
        assertEquals(View.GONE, moa.findViewById(R.id.guideLayOut).getVisibility());
        Intent intent = started(moa);
        assertEquals(MeiTuanSettionActivity.class.getName(), name(intent));
        MeiTuanSettionActivity settings = open(MeiTuanSettionActivity.class, intent);
        RecyclerView groups = settings.findViewById(R.id.typeRlv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 4);
        assertEquals("订单类型", text(row(groups, 0), R.id.typeName1));
        assertEquals("自动选择可用优惠券", text(row(groups, 3), R.id.typeName2));
        assertTrue(row(groups, 0).findViewById(R.id.typeName1).isShown() && row(groups, 3).findViewById(R.id.typeName2).isShown());
        // Before any click, the coupon switch shows this drawable. The next test expects the other
        // drawable after one click.
        assertEquals(R.mipmap.xtsz_dkan_1, shadowOf(((ImageView) row(groups, 3).findViewById(R.id.coupondata)).getDrawable()).getCreatedFromResId());
        row(groups, 3).findViewById(R.id.coupondata).performClick();
        // Chooses the second option in the first two groups. Both choices and the coupon click
        // must reach the backend when the screen is left.
        row((RecyclerView) row(groups, 0).findViewById(R.id.selRlv), 1).findViewById(R.id.selLayout).performClick();
        row((RecyclerView) row(groups, 1).findViewById(R.id.selRlv), 1).findViewById(R.id.selLayout).performClick();
        settings.findViewById(R.id.comIvBack).performClick();
        waitFor(() -> "设置成功".equals(toast()));
        assertEquals("设置成功", toast());
        assertTrue(settings.isFinishing());
        // The expected string relies on defaults keeping the key order of the reply's data array.
        assertEquals("{\"orderType\":1,\"carType\":2,\"payType\":2,\"couponType\":0}",
                String.valueOf(defaults(post("qinglong/order/selCatchSet", "{}"))));
    }

    @Test
    public void settingsRowsKeepTheirOwnChoiceAndFailuresAreShown() throws Exception {
        bound();
        MeiTuanSettionActivity settings = open(MeiTuanSettionActivity.class, null);
        RecyclerView groups = settings.findViewById(R.id.typeRlv);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 4);
        row((RecyclerView) row(groups, 1).findViewById(R.id.selRlv), 1).findViewById(R.id.selLayout).performClick();
        row(groups, 3).findViewById(R.id.coupondata).performClick();
        // Rebinds every row, so the checks below prove the choices live in the row data and not
        // only in the clicked views.
        groups.getAdapter().notifyDataSetChanged();
        assertEquals(R.mipmap.xz, shadowOf(((ImageView) row((RecyclerView) row(groups, 1).findViewById(R.id.selRlv), 1).findViewById(R.id.selectImg)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.xtsz_gban_1, shadowOf(((ImageView) row(groups, 3).findViewById(R.id.coupondata)).getDrawable()).getCreatedFromResId());
        // Ends the session on the server, so the app's save on leaving fails. The screen must show
        // the login-expired toast and stay open.
        post("qinglong/logout", "{}");
        settings.findViewById(R.id.comIvBack).performClick();
        TestBackend.answered();
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(settings.isFinishing());
        // Logs in again so post works; the second back click below must then save.
        token = TestBackend.loginSeedShop();
        settings.findViewById(R.id.comIvBack).performClick();
        waitFor(() -> "设置成功".equals(toast()));
        JsonObject saved = defaults(post("qinglong/order/selCatchSet", "{}"));
        assertEquals(2, saved.get("carType").getAsInt());
        assertEquals(0, saved.get("couponType").getAsInt());
        // With the server down, opening settings must end in the network-error toast.
        TestBackend.server.stop();
        open(MeiTuanSettionActivity.class, null);
        TestBackend.answered();
        assertEquals("网络异常", toast());
    }

    @Test
    public void captureWithoutAConnectionSaysSo() throws Exception {
        cached();
        TestBackend.server.stop();
        open(MeiTuanOrderActivity.class, null);
        TestBackend.answered();
        assertTrue(ShadowToast.showedToast("网络异常"));
    }

    private static JsonObject defaults(JsonObject reply) {
        JsonObject o = new JsonObject();
        // Turns the data array of key and defaultValue pairs into one object. For example,
        // [{key:"carType",defaultValue:2}] becomes {"carType":2}; a repeated key keeps the last
        // value.
        reply.getAsJsonArray("data").forEach(e -> o.add(e.getAsJsonObject().get("key").getAsString(), e.getAsJsonObject().get("defaultValue")));
        return o;
    }

    @Test
    public void unbindingClosesCaptureAndTheNextEntryBindsAgain() throws Exception {
        bound();
        HomePagerActivity home = home(null);
        Thread.sleep(500);
        home.findViewById(R.id.sellerLayout).performClick();
        Intent capture = started(home);
        assertEquals(MeiTuanOrderActivity.class.getName(), name(capture));
        // The platform token must not show up in any log line written while entering capture.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg.contains(MT_TOKEN));
        MeiTuanOrderActivity moa = open(MeiTuanOrderActivity.class, capture);
        moa.findViewById(R.id.set1).performClick();
        MeiTuanSettionActivity settings = open(MeiTuanSettionActivity.class, started(moa));
        settings.findViewById(R.id.meiTuantape).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "您是否确定要解除美团账号的绑定？"));
        find(confirm.getWindow().getDecorView(), "解除绑定").performClick();
        // Confirming the unbind must finish the settings screen and also the capture screen behind
        // it.
        waitFor(moa::isFinishing);
        assertTrue(settings.isFinishing());
        assertTrue(moa.isFinishing());
        assertFalse(SPUtils.getInstance().getAll().toString().contains(MT_TOKEN));
        // The backend answers the bind query with code 1001 once the binding is gone, and home
        // then opens the binder again.
        assertEquals(1001, post("qinglong/bind/getBindInfo", "{}").get("code").getAsInt());
        Thread.sleep(500);
        home.findViewById(R.id.sellerLayout).performClick();
        assertEquals(MTBinderActivity.class.getName(), name(started(home)));
    }

    @Test
    public void grabbedOrderListHandsAnOrderToHome() throws Exception {
        bound();
        MeiTuanListActivity mla = open(MeiTuanListActivity.class, null);
        RecyclerView list = mla.findViewById(R.id.meituan_list);
        waitFor(() -> list.getAdapter().getItemCount() >= 6);
        assertEquals(6, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("27001809412300007", text(first, R.id.numbered));
        assertEquals("(#7)", text(first, R.id.jihao));
        assertEquals("钱女士", text(first, R.id.name));
        first.findViewById(R.id.akeyorder).performClick();
        Intent toHome = started(mla);
        assertEquals(HomePagerActivity.class.getName(), name(toHome));
        // The chosen order is stored in the shared helper for home to read; teardown clears it.
        assertEquals("27001809412300007", SPTHttpHelper.getInstance().getModel().getOrderId());
        HomePagerActivity home = home(toHome);
        waitFor(() -> home.findViewById(R.id.submitLayout).getVisibility() == View.VISIBLE);
        assertEquals("淮安市清江浦区承德南路66号5栋201室", text(home, R.id.recipientsName));
        Thread.sleep(500);
        home.findViewById(R.id.normalDeliver).performClick();
        Intent firm = started(home);
        // The delivery note is the pick number and order id, then an HH:mm estimated delivery
        // time, then the customer's message, one per line.
        assertTrue(firm.getStringExtra("note").matches("单号:\\(#7\\)27001809412300007\n预计送达时间：\\d\\d:\\d\\d\n留言：预订单"));
    }

    @Test
    public void grabbedOrderListShowsWhyItFailed() throws Exception {
        start(3);
        MeiTuanListActivity mla = open(MeiTuanListActivity.class, null);
        TestBackend.answered();
        assertEquals("未绑定美团账号", toast());
        // After a failure, the loading dialog must be closed and the error toast shown instead.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestBackend.server.stop();
        mla.findViewById(R.id.tvRefresh).performClick();
        TestBackend.answered();
        assertEquals("网络异常", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Drives the saved-address list, the address editor and the place picker through Robolectric
 * against a backend that is restarted and logged in as the seed shop before every test. A test
 * usually goes openList, then reload to wait for the seeded rows, and acts through click so the
 * main looper is idle first. Screens started for a result are chained with follow, which builds
 * the callee from the caller's recorded intent, then pick, then answer, which hands the callee's
 * result back to the caller's onActivityResult. Every test tears down each controller it built, so
 * no screen outlives its test.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.heynchy.baiduocr.OcrInputActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.confirmAddress.ConfirmAddressActivity;
import com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.UpdateAddressActivity;
import com.renleto.dragondelivery.MVP.personInfo.shopinfo.ShopInfoActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void setUp() throws Exception {
        // Starting the backend before each test gives every test the same seeded rows, for example
        // the five addresses that reload(c, 5) waits for.
        TestBackend.start();
        TestBackend.loginSeedShop();
    }

    /**
     * Idling the main looper first runs anything already posted, such as adapter refreshes or
     * dialog dismissals, so the tap lands on the current views.
     */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.click(v);
    }

    static ListView list(Activity a) {
        // The id says recyclerView, but the view is read as a ListView, so the adapter calls below
        // are ListAdapter calls.
        return a.findViewById(R.id.addressrecyclerView);
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row from its current data. The
     * row can therefore differ from the child shown on screen, and i must be below the adapter's
     * count.
     */
    static View row(Activity a, int i) {
        ListView l = list(a);
        return l.getAdapter().getView(i, null, l);
    }

    static String text(View v, int id) {
        // Throws ClassCastException when the view with that id is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first and pre-order, so the first match in layout order wins. A null text matches any
     * view of the type. Otherwise the view is cast to TextView, so type must be a TextView
     * subtype, as Button and EditText are in the calls here.
     */
    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the loop before
        // any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The check right after the tap only holds for messages shown before any request goes out.
     * Submits that wait on the backend use TestBackend.idleUntil instead.
     */
    static void submitToasts(Activity a, String toast) throws Exception {
        click(a.findViewById(R.id.submit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The started screen, built from the intent the caller started it with; checks its request code. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type, int requestCode) {
        // This consumes the oldest recorded start, so two follows in a row read two different
        // starts. The request code -1 used by the editor tests is what a plain startActivity
        // records, because Activity.startActivity passes -1.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // setup takes the new screen through create, start and resume with the caller's own
        // intent, so its extras are exactly what the caller sent.
        return Robolectric.buildActivity(type, started.intent).setup();
    }

    /** Picks the first place the picker lists for the typed text (or the caller's "adderssIn"). */
    static ConfirmAddressActivity pick(ActivityController<ConfirmAddressActivity> c, String typed) throws Exception {
        ConfirmAddressActivity p = c.get();
        // With null, the search box keeps what the caller's intent prefilled, as in the smart-fill
        // test where it already holds the parsed street address.
        if (typed != null) {
            set(p, R.id.searchEdit, typed);
        }
        ListView places = p.findViewById(R.id.placeList);
        // The place list fills asynchronously, so the item click waits until at least one place is
        // listed.
        TestBackend.idleUntil(() -> places.getAdapter().getCount() > 0);
        // Clicks position 0, the first listed place, with no view and id 0.
        places.performItemClick(null, 0, 0);
        assertTrue(p.isFinishing());
        // The controller is torn down, but the activity is returned because its shadow still holds
        // the result code and intent for answer and the assertions.
        c.pause().stop().destroy();
        return p;
    }

    /** Runs the caller's startActivityForResult to its end: the callee's result comes back to it. */
    static void answer(Activity caller, Activity callee) {
        ShadowActivity s = shadowOf(callee);
        // The callee's own intent is passed as the request intent so the caller's shadow can match
        // it to the pending startActivityForResult entry and deliver the code and data.
        shadowOf(caller).receiveResult(callee.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    static ActivityController<MyAlwaysAddressActivity> openList(Intent in) throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = Robolectric.buildActivity(MyAlwaysAddressActivity.class, in).setup();
        // Only waits for an adapter to exist. The rows may still be loading, which is why callers
        // follow with reload.
        TestBackend.idleUntil(() -> list(c.get()).getAdapter() != null);
        return c;
    }

    static void reload(ActivityController<MyAlwaysAddressActivity> c, int count) throws Exception {
        // Waits for an exact count, so a list that keeps changing fails the test. The assert
        // repeats the check so a wait that ends on another count reports the actual number.
        TestBackend.idleUntil(() -> list(c.get()).getAdapter() != null && list(c.get()).getAdapter().getCount() == count);
        assertEquals(count, list(c.get()).getAdapter().getCount());
    }

    /**
     * The list shows the default address first and masks the middle of each phone number: the
     * 13800000000 that the editor shows for row 0 appears here as 138****0000. A row with an
     * extension shows the extension box.
     */
    @Test
    public void listShowsDefaultFirstMaskedPhoneExtensionAndFilters() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        MyAlwaysAddressActivity a = c.get();
        reload(c, 5);
        View first = row(a, 0);
        assertEquals("王先生", text(first, R.id.username));
        assertEquals("138****0000", text(first, R.id.telNum));
        assertEquals(View.VISIBLE, first.findViewById(R.id.defaultWay).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.defaultWay).getVisibility());
        View zhao = row(a, 3);
        assertEquals("赵先生", text(zhao, R.id.username));
        assertEquals(View.VISIBLE, zhao.findViewById(R.id.telnumc).getVisibility());
        assertEquals("8021", text(zhao, R.id.telNums));
        assertEquals("6栋302室", text(zhao, R.id.AddressNumber));
        ((TextView) a.findViewById(R.id.searchText)).setText("淮阴");
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("赵先生", text(row(a, 0), R.id.username));
        c.pause().stop().destroy();
    }

    public static class LogoutCounter {
        int count;

        @Subscribe
        public void on(LoginOutEvent e) {
            count++;
        }
    }

    /**
     * Overwriting the stored token makes the next request, here set-default on row 1, use an
     * expired token. The screen must then post exactly one logout event, show the toast and
     * finish.
     */
    @Test
    public void rejectedTokenLogsOutOnceAndCloses() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        reload(c, 5);
        LogoutCounter counter = new LogoutCounter();
        EventBus.getDefault().register(counter);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        click(row(c.get(), 1).findViewById(R.id.setdelfault));
        TestBackend.idleUntil(() -> counter.count > 0);
        // Unregistering before the asserts keeps the counter off the process-wide default bus,
        // even if an assert later fails.
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.count);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    /**
     * Set-default moves the row to the top. Swipe-delete removes the row at once and later from
     * the backend. Batch delete removes everything ticked.
     */
    @Test
    public void setDefaultSwipeDeleteAndBatchDelete() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        MyAlwaysAddressActivity a = c.get();
        reload(c, 5);
        click(row(a, 1).findViewById(R.id.setdelfault));
        // After set-default on row 1, the named row is expected at index 0, so the wait is on the
        // reordered data, not on the toast.
        TestBackend.idleUntil(() -> "周先生".equals(text(row(a, 0), R.id.username)));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.defaultWay).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.defaultWay).getVisibility());

        String gone = text(row(a, 4), R.id.username);
        click(row(a, 4).findViewById(R.id.hide_delete));
        // Checked with no wait: the row leaves the adapter before the server's reply, and the
        // later reload proves the backend agrees.
        assertEquals(4, list(a).getAdapter().getCount());
        TestBackend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        reload(c, 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(!gone.equals(text(row(a, i), R.id.username)));
        }

        // The first tap on allSelect enters select mode and relabels the bottom button. The second
        // tap ticks every row, so its label changes to the cancel wording.
        click(a.findViewById(R.id.allSelect));
        assertEquals("全选", text(a, R.id.allSelect));
        assertEquals("删除", text(a, R.id.tvaddAddress));
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.selImg).getVisibility());
        click(a.findViewById(R.id.allSelect));
        assertEquals("取消", text(a, R.id.allSelect));
        // Unticking row 0 while all four are ticked leaves three ticked, so add_layout, now the
        // delete button, removes three rows and reload waits for 4 − 3 = 1.
        click(row(a, 0).findViewById(R.id.selImg));
        click(a.findViewById(R.id.add_layout));
        reload(c, 1);
        assertEquals("周先生", text(row(a, 0), R.id.username));
        assertEquals("删除", text(a, R.id.allSelect));
        assertEquals("+添加一个新地址", text(a, R.id.tvaddAddress));
        c.pause().stop().destroy();
    }

    /**
     * Ticks only row 2 and checks the deletion took that row, not whatever row sits at the same
     * index afterwards.
     */
    @Test
    public void eachTickFollowsItsOwnRow() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        MyAlwaysAddressActivity a = c.get();
        reload(c, 5);
        String ticked = text(row(a, 2), R.id.username);
        click(a.findViewById(R.id.allSelect));
        click(row(a, 2).findViewById(R.id.selImg));
        click(a.findViewById(R.id.add_layout));
        reload(c, 4);
        String kept0 = text(row(a, 0), R.id.username), kept1 = text(row(a, 1), R.id.username);
        assertTrue(!ticked.equals(kept0) && !ticked.equals(kept1));

        // The first tap enters select mode and the second ticks all four. Unticking rows 0 and 1
        // then deletes the other two, so two rows remain, in their old order.
        click(a.findViewById(R.id.allSelect));
        click(a.findViewById(R.id.allSelect));
        click(row(a, 0).findViewById(R.id.selImg));
        click(row(a, 1).findViewById(R.id.selImg));
        click(a.findViewById(R.id.add_layout));
        reload(c, 2);
        assertEquals(kept0 + kept1, text(row(a, 0), R.id.username) + text(row(a, 1), R.id.username));
        c.pause().stop().destroy();
    }

    @Test
    public void listWithAForgottenTokenEndsTheSessionOnHome() throws Exception {
        // Home is opened first and the test waits for its header to show the shop name before
        // going on.
        ActivityController<HomePagerActivity> h = Robolectric.buildActivity(HomePagerActivity.class).setup();
        TextView header = h.get().findViewById(R.id.tel);
        TestBackend.idleUntil(() -> "龙记快餐".equals(header.getText().toString()));
        // A second TestBackend.start() runs after home has loaded with its token. After that,
        // opening the list is expected to end the session.
        TestBackend.start();
        click(h.get().findViewById(R.id.myAddress));
        ActivityController<MyAlwaysAddressActivity> c = Robolectric.buildActivity(MyAlwaysAddressActivity.class,
                HomeOrderJobsTest.started(h.get(), MyAlwaysAddressActivity.class)).setup();
        TestBackend.idleUntil(() -> "登录".equals(header.getText().toString()));
        assertEquals("登录", header.getText().toString());
        // After the session ends, the stored token reads as an empty string.
        assertEquals("", SpUtil.getString(h.get(), "token"));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        h.pause().stop().destroy();
    }

    @Test
    public void pickReturnsTheAddressToEachCaller() throws Exception {
        // Pairs of the caller's flag extra and the result code expected back: flag 2 gives 1, 3
        // gives 2, 4 gives 4.
        int[][] flagToResult = {{2, 1}, {3, 2}, {4, 4}};
        for (int[] fr : flagToResult) {
            ActivityController<MyAlwaysAddressActivity> c = openList(new Intent().putExtra("flag", fr[0]));
            reload(c, 5);
            // Tapping row 1, the row named in the assertion below, returns it in the Bean extra
            // instead of opening the editor.
            click(row(c.get(), 1).findViewById(R.id.long_layout));
            ShadowActivity s = shadowOf(c.get());
            assertTrue(c.get().isFinishing());
            assertEquals(fr[1], s.getResultCode());
            assertEquals("周先生", ((AddressBean) s.getResultIntent().getSerializableExtra("Bean")).getRealname());
            // Only flag 2 sends back a string "flag" extra, "2". The other callers get none.
            assertEquals(fr[0] == 2 ? "2" : null, s.getResultIntent().getStringExtra("flag"));
            c.pause().stop().destroy();
        }
    }

    /**
     * The editor's checks fire in a fixed order, one message per submit. Each check passes only
     * once the field it names is filled, so every message is expected in turn.
     */
    @Test
    public void addAddressChecksItsFieldsInOrderThenSaves() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        reload(c, 5);
        click(c.get().findViewById(R.id.add_layout));
        ActivityController<UpdateAddressActivity> uc = follow(c.get(), UpdateAddressActivity.class, -1);
        UpdateAddressActivity u = uc.get();
        assertEquals("新增地址", text(u, R.id.txtTitle));
        // Turning on the extension first makes the empty extension the first failing check, ahead
        // of the name.
        click(u.findViewById(R.id.dwtel));
        submitToasts(u, "请输入分机号");
        set(u, R.id.TelFen, "8008");
        submitToasts(u, "请填写姓名");
        set(u, R.id.username, "李四");
        submitToasts(u, "请填写电话号码");
        set(u, R.id.telNum, "1391234");
        // A seven-digit number is filled but rejected by a separate check from the empty one, so
        // both messages are expected.
        submitToasts(u, "请填写正确的电话号码");
        set(u, R.id.telNum, "13912345678");
        submitToasts(u, "请选择所在地区");
        click(u.findViewById(R.id.shopAddress));
        // The area picker is started with request code 1. The first place listed for the typed
        // street becomes the editor's area text.
        answer(u, pick(follow(u, ConfirmAddressActivity.class, 1), "淮海南路"));
        assertEquals("清江浦中心广场", text(u, R.id.shopAddress));
        submitToasts(u, "请填写具体地址");
        set(u, R.id.datil_address, "3栋201室");
        click(u.findViewById(R.id.submit));
        TestBackend.idleUntil(u::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        uc.pause().stop().destroy();

        // A pause and resume is expected to reload the list. The new address appears at index 1,
        // after the default row.
        c.pause().resume();
        reload(c, 6);
        View added = row(c.get(), 1);
        assertEquals("李四", text(added, R.id.username));
        // 13912345678 is masked to 139****5678: the first three and the last four digits stay.
        assertEquals("139****5678", text(added, R.id.telNum));
        assertEquals("清江浦中心广场", text(added, R.id.userAddress));
        assertEquals("3栋201室", text(added, R.id.AddressNumber));
        assertEquals("8008", text(added, R.id.telNums));
        c.pause().stop().destroy();
    }

    /**
     * Editing row 0 opens the editor with request code -1, prefilled from that row. Its default
     * tick shows the register_gx_2 drawable.
     */
    @Test
    public void editAddressIsPrefilledAndSaves() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        reload(c, 5);
        click(row(c.get(), 0).findViewById(R.id.edit));
        ActivityController<UpdateAddressActivity> uc = follow(c.get(), UpdateAddressActivity.class, -1);
        UpdateAddressActivity u = uc.get();
        assertEquals("修改地址", text(u, R.id.txtTitle));
        assertEquals("王先生", text(u, R.id.username));
        assertEquals("13800000000", text(u, R.id.telNum));
        assertEquals("淮安市清江浦区健康东路8号", text(u, R.id.shopAddress));
        assertEquals("龙记快餐", text(u, R.id.datil_address));
        ImageView tick = u.findViewById(R.id.buttoncheck);
        assertEquals(R.mipmap.register_gx_2, shadowOf(tick.getDrawable()).getCreatedFromResId());
        set(u, R.id.username, "王老板");
        click(u.findViewById(R.id.submit));
        TestBackend.idleUntil(u::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        uc.pause().stop().destroy();

        c.pause().resume();
        TestBackend.idleUntil(() -> "王老板".equals(text(row(c.get(), 0), R.id.username)));
        assertEquals("王老板", text(row(c.get(), 0), R.id.username));
        // The renamed row keeps its default marker after the reload.
        assertEquals(View.VISIBLE, row(c.get(), 0).findViewById(R.id.defaultWay).getVisibility());
        c.pause().stop().destroy();
    }

    /**
     * The paste box is filled from the clipboard, a photo or speech. Parsing it fills name, phone
     * and detail, and opens the place picker with the street part.
     */
    @Test
    public void smartFillFromPastePhotoOrSpeech() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "张三 13912345678 淮安市清江浦区淮海南路88号 3栋201室"));
        ActivityController<UpdateAddressActivity> uc = Robolectric.buildActivity(UpdateAddressActivity.class).setup();
        UpdateAddressActivity u = uc.get();
        click(u.findViewById(R.id.ocrbutton));
        // With the paste box still empty, parsing only shows a message and starts nothing.
        assertEquals("没有任何信息哦!", ShadowToast.getTextOfLatestToast());

        click(u.findViewById(R.id.copybutton));
        assertEquals("张三 13912345678 淮安市清江浦区淮海南路88号 3栋201室", text(u, R.id.ocredittext));
        click(u.findViewById(R.id.ocrbutton));
        // Parsing goes through the backend, so the test waits until a start for result is recorded
        // before checking the fields.
        TestBackend.idleUntil(() -> shadowOf(u).peekNextStartedActivityForResult() != null);
        assertEquals("张三", text(u, R.id.username));
        assertEquals("13912345678", text(u, R.id.telNum));
        assertEquals("3栋201室", text(u, R.id.datil_address));
        // The picker opened by parsing has request code 1110 and comes with the street part in its
        // search box.
        ActivityController<ConfirmAddressActivity> picker = follow(u, ConfirmAddressActivity.class, 1110);
        assertEquals("淮安市清江浦区淮海南路88号", text(picker.get(), R.id.searchEdit));
        answer(u, pick(picker, null));
        assertEquals("清江浦中心广场", text(u, R.id.shopAddress));

        click(u.findViewById(R.id.ocrttbutton));
        // The photo button opens a dialog, and the option with that exact text starts the OCR
        // screen for result with request code 119.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "拍照或选择相册"));
        ActivityController<OcrInputActivity> ocr = follow(u, OcrInputActivity.class, 119);
        View camera = ocr.get().getWindow().getDecorView();
        find(camera, EditText.class, null).setText("李四\n13712345678\n淮安市淮安区翔宇大道1号");
        click(find(camera, Button.class, "确定"));
        answer(u, ocr.get());
        // The three typed lines come back joined with a comma after each, trailing comma included.
        assertEquals("李四,13712345678,淮安市淮安区翔宇大道1号,", text(u, R.id.ocredittext));

        click(u.findViewById(R.id.ocryybutton));
        // The speech screen is started with request code 110. The recognised text comes back with
        // a leading space.
        ActivityController<BaiduASRDigitalDialog> asr = follow(u, BaiduASRDigitalDialog.class, 110);
        View mic = asr.get().getWindow().getDecorView();
        find(mic, EditText.class, null).setText("王五13612345678淮安市淮阴区长江西路56号");
        click(find(mic, Button.class, "说完了"));
        answer(u, asr.get());
        assertEquals(" 王五13612345678淮安市淮阴区长江西路56号", text(u, R.id.ocredittext));
        uc.pause().stop().destroy();
    }

    /**
     * The place picker is checked from three callers. Each gets its own result code and extras,
     * and each caller writes the chosen place into its address field.
     */
    @Test
    public void placePickerAnswersEachCaller() throws Exception {
        ActivityController<ShopInfoActivity> sc = Robolectric.buildActivity(ShopInfoActivity.class).setup();
        ShopInfoActivity shop = sc.get();
        set(shop, R.id.shopName, "龙记快餐");
        set(shop, R.id.linkman_name, "王先生");
        click(shop.findViewById(R.id.shopAddress));
        // ShopInfo starts the picker with request code 10 and gets result code 20 with the area
        // path, area code, city code and coordinates.
        ConfirmAddressActivity picker = pick(follow(shop, ConfirmAddressActivity.class, 10), "淮阴花园");
        assertEquals(20, shadowOf(picker).getResultCode());
        Intent area = shadowOf(picker).getResultIntent();
        assertEquals("江苏省/淮安市/淮阴区", area.getStringExtra("city1"));
        assertEquals("320804", area.getStringExtra("AdCode"));
        assertEquals(3208, area.getIntExtra("cityCode", 0));
        assertEquals(33.6315, area.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(119.0348, area.getDoubleExtra("lng", 0), 1e-9);
        // The shop screen takes its address text from the "city" extra and its detail from
        // "addressInfo".
        answer(shop, picker);
        assertEquals(area.getStringExtra("city"), text(shop, R.id.shopAddress));
        assertEquals(area.getStringExtra("addressInfo"), text(shop, R.id.datil_address));
        click(shop.findViewById(R.id.keep));
        TestBackend.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        sc.pause().stop().destroy();

        // A prebuilt address with id, name, phone and city code is passed as "model" with flag 6,
        // so the editor edits it without loading a list.
        AddressBean model = new AddressBean();
        model.setId("2");
        model.setRealname("陈女士");
        model.setTel("13812340012");
        model.setCityCode(3208);
        ActivityController<UpdateAddressActivity> uc = Robolectric.buildActivity(UpdateAddressActivity.class,
                new Intent().putExtra("flag", 6).putExtra("model", model)).setup();
        UpdateAddressActivity u = uc.get();
        set(u, R.id.ocredittext, "盐城市亭湖区建军中路18号");
        click(u.findViewById(R.id.ocrbutton));
        TestBackend.idleUntil(() -> shadowOf(u).peekNextStartedActivityForResult() != null);
        // With flag 6, parsing opens the picker with request 1115. The result code is 116, with
        // the flag echoed as "flags" and the coordinates as strings.
        picker = pick(follow(u, ConfirmAddressActivity.class, 1115), null);
        assertEquals(116, shadowOf(picker).getResultCode());
        Intent place = shadowOf(picker).getResultIntent();
        assertEquals(6, place.getIntExtra("flags", 0));
        assertEquals("33.3512", place.getStringExtra("La"));
        assertEquals("120.1589", place.getStringExtra("Long"));
        answer(u, picker);
        assertEquals("亭湖商业街", text(u, R.id.shopAddress));
        uc.pause().stop().destroy();

        // Flag 5 with no model is the add path. Tapping the area opens the picker with request
        // 1113, and result 115 shows the picked place name.
        uc = Robolectric.buildActivity(UpdateAddressActivity.class, new Intent().putExtra("flag", 5)).setup();
        click(uc.get().findViewById(R.id.shopAddress));
        picker = pick(follow(uc.get(), ConfirmAddressActivity.class, 1113), "盐城南站");
        assertEquals(115, shadowOf(picker).getResultCode());
        answer(uc.get(), picker);
        assertEquals("盐城南站", text(uc.get(), R.id.shopAddress));
        uc.pause().stop().destroy();
    }

    /**
     * With the server stopped, set-default, the reload on resume and an edit submit each show the
     * network-error toast and close their loading dialog. The editor stays open.
     */
    @Test
    public void failedRequestsCloseTheLoadingAndSaySo() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        reload(c, 5);
        TestBackend.server.stop();
        click(row(c.get(), 1).findViewById(R.id.setdelfault));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Resetting toasts between steps stops the previous step's identical toast from passing
        // the next check.
        ShadowToast.reset();
        c.pause().resume();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        click(row(c.get(), 0).findViewById(R.id.edit));
        ActivityController<UpdateAddressActivity> uc = follow(c.get(), UpdateAddressActivity.class, -1);
        click(uc.get().findViewById(R.id.submit));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(uc.get().isFinishing());
        uc.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    @Test
    public void selectionLabelTicksTheFilteredRows() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        MyAlwaysAddressActivity a = c.get();
        reload(c, 5);
        ((TextView) a.findViewById(R.id.searchText)).setText("淮阴");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt reads the laid-out list child, not a freshly built row, so this checks what
        // the filtered list actually shows. The 100 ms idle lets layout run.
        assertEquals(View.GONE, list(a).getChildAt(0).findViewById(R.id.selImg).getVisibility());
        click(a.findViewById(R.id.allSelect));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Entering select mode while filtered must show the tick on the visible filtered row too.
        assertEquals(View.VISIBLE, list(a).getChildAt(0).findViewById(R.id.selImg).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void addFromTheTextWithThePickerClosedIsStillSent() throws Exception {
        ActivityController<UpdateAddressActivity> uc = Robolectric.buildActivity(UpdateAddressActivity.class,
                new Intent().putExtra("flag", 5)).setup();
        UpdateAddressActivity u = uc.get();
        set(u, R.id.ocredittext, "张三 13912345678 淮安市清江浦区淮海南路88号 3栋201室");
        click(u.findViewById(R.id.ocrbutton));
        TestBackend.idleUntil(() -> shadowOf(u).peekNextStartedActivityForResult() != null);
        // Parsing in the add path opens the picker with request code 1112.
        ActivityController<ConfirmAddressActivity> picker = follow(u, ConfirmAddressActivity.class, 1112);
        // A cancelled result with no data stands for closing the picker without a choice. The area
        // field keeps the raw parsed street text.
        shadowOf(u).receiveResult(picker.get().getIntent(), Activity.RESULT_CANCELED, null);
        picker.pause().stop().destroy();
        assertEquals("淮安市清江浦区淮海南路88号", text(u, R.id.shopAddress));
        ShadowToast.reset();
        click(u.findViewById(R.id.submit));
        TestBackend.answered();
        // the area was never picked: the backend's answer is shown and the loading closed
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        uc.pause().stop().destroy();
    }
}

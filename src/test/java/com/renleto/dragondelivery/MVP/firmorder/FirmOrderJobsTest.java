/*
 * Runs FirmOrderActivity end to end against TestBackend. openOrder builds home through the
 * HomeOrderJobsTest helpers, writes the shop's balance straight into the backend's db and picks a
 * saved recipient. It then opens the order and waits for its three start-up replies. Most tests
 * change one part through the screen it launches and feed the child's result back with back, which
 * waits for the re-price. The rest pay with the balance, fail, or hand off to WeChat and Alipay;
 * close destroys whatever is still alive.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.click;
import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.pickSaved;
import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.post;
import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.started;
import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.text;
import static com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest.waitPrice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.baojia.SupportValueActivity;
import com.renleto.dragondelivery.MVP.coupon.CouponActivity;
import com.renleto.dragondelivery.MVP.homepage.HomeOrderJobsTest;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.homepage.OrderBean;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Confirming and paying an order on FirmOrderActivity: the seed shop orders an e-bike
 * delivery from its default address to 水渡口大道6号 (start fee 8 元, two 8.5折 coupons).
 */
@RunWith(RobolectricTestRunner.class)
public class FirmOrderJobsTest {
    /**
     * Set by openOrder; they stay null if a test fails before creating them, which close allows
     * for.
     */
    private ActivityController<HomePagerActivity> home;
    private ActivityController<FirmOrderActivity> firm;
    private FirmOrderActivity order;
    /**
     * The id from the OrderBean extra, used to query the order's state and service on the backend.
     */
    private int orderId;

    private void openOrder() throws Exception {
        // A balance of 500 is large enough that the default-priced tests never fall short.
        openOrder(500);
    }

    /** Home with the shop's balance set to money, the recipient picked, then the normal order opened. */
    private void openOrder(double money) throws Exception {
        home = HomeOrderJobsTest.home();
        // The backend's data is a JsonObject reached by reflection, so this write changes what
        // later balance replies return.
        JsonObject db = ReflectionHelpers.getField(TestBackend.server, "db");
        db.getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("money", money);
        pickSaved(home, R.id.addresslist, 1);
        waitPrice(home.get());
        click(home.get().findViewById(R.id.normalDeliver));
        Intent intent = started(home.get(), FirmOrderActivity.class);
        // The order already exists on the backend before FirmOrderActivity opens; only its id is
        // kept here.
        orderId = ((OrderBean) intent.getSerializableExtra("orderNo")).getId();
        // Home is only paused, so payWithTheBalance can resume it later.
        home.pause();
        firm = Robolectric.buildActivity(FirmOrderActivity.class, intent).setup();
        order = firm.get();
        // the three replies of its start: the quote, the shop's balance and the extra services
        TestBackend.idleUntil(() -> text(order, R.id.serviceTime).length() > 0 && String.valueOf(money).equals(ReflectionHelpers.getField(order, "balance"))
                && !((List<?>) ReflectionHelpers.getField(order, "list")).isEmpty());
    }

    @After
    public void close() {
        // firm is closed before home, and an activity the test already destroyed is skipped.
        for (ActivityController<?> c : new ActivityController<?>[]{firm, home}) {
            if (c != null && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private double total() {
        // The total shows as a number followed by 元; for example, "13.0元" parses to 13.0.
        return Double.parseDouble(text(order, R.id.totalPrice).replace("元", ""));
    }

    /** Sends a result from the started screen back to the order, then waits for the re-price. */
    private void back(Intent intent, Activity child) throws Exception {
        // The snapshot joins total and service time, so the wait ends once either of them changes.
        String before = text(order, R.id.totalPrice) + text(order, R.id.serviceTime);
        // Robolectric does not pass results between activities, so the child's code and intent are
        // delivered to the order as the reply to the intent it started.
        shadowOf(order).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestBackend.idleUntil(() -> !(text(order, R.id.totalPrice) + text(order, R.id.serviceTime)).equals(before));
    }

    private static <T extends View> List<T> find(View root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        // Depth-first search. With text null, any view of the type matches; otherwise the cast
        // needs the type to be TextView or a subclass.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
        }
        return found;
    }

    /** The showing dialog with a view of the text, once there is one. */
    private static Dialog dialogWith(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        TestBackend.idleUntil(() -> {
            // A later matching dialog overwrites an earlier one, so the last showing dialog with
            // that text wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && !find(d.getWindow().getDecorView(), TextView.class, text).isEmpty()) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void clickInDialog(String text) throws Exception {
        // Clicks the first view in that dialog whose text matches, such as a 确定 button.
        find(dialogWith(text).getWindow().getDecorView(), TextView.class, text).get(0).performClick();
    }

    private JsonObject serverOrder() throws Exception {
        // Posts the id as a JSON body and returns the order's data, which the state and service
        // checks read.
        return post(APIs.ORDERDETAIL, "{\"id\":" + orderId + "}").getAsJsonObject("data");
    }

    @Test
    public void pickUpTimeTomorrowRepricesAndPickUpNowDoesNot() throws Exception {
        openOrder();
        click(order.findViewById(R.id.serviceTimeLayout));
        List<ListView> lists = find(dialogWith("选择时间").getWindow().getDecorView(), ListView.class, null);
        assertTrue(((TextView) lists.get(0).getAdapter().getView(0, null, lists.get(0))).getText().toString().startsWith("今日("));
        assertEquals("立即取货", ((TextView) lists.get(1).getAdapter().getView(0, null, lists.get(1))).getText().toString());
        // The picker has a day list and a time list. Day 1 is tomorrow, and time 0 on it falls in
        // hour 00; the re-price then shows a 5.0 premium and a total of 13.0, the 8 start fee plus
        // 5.
        lists.get(0).performItemClick(null, 1, 1);
        lists.get(1).performItemClick(null, 0, 0);
        // Tomorrow in the label's MM月dd日 format, computed as now plus 86,400,000 ms.
        String tomorrow = new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 86400000L));
        clickInDialog("确定");
        TestBackend.answered();
        assertTrue(text(order, R.id.selectTime).startsWith(tomorrow + " 00:"));
        assertEquals("5.0元", text(order, R.id.premium));
        assertEquals(13.0, total(), 0);

        // Confirming again restores 立即取货; no wait for a re-price follows.
        click(order.findViewById(R.id.serviceTimeLayout));
        clickInDialog("确定");
        assertEquals("立即取货", text(order, R.id.selectTime));
    }

    @Test
    public void extraServicesSheetReprices() throws Exception {
        openOrder();
        double before = total();
        click(order.findViewById(R.id.extraLayout));
        View sheet = dialogWith("返程").getWindow().getDecorView();
        ListView rows = sheet.findViewById(R.id.home_sheetview_ListView);
        // Exactly two services are offered. Rows come from the adapter rather than laid-out
        // children, and a click on llss toggles each one.
        assertEquals(2, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.llss).performClick();
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.llss).performClick();
        String time = text(order, R.id.serviceTime);
        sheet.findViewById(R.id.buttonview_button).performClick();
        // Together the two services add 16, and the backend stores their names joined by a comma.
        TestBackend.idleUntil(() -> total() != before);
        assertEquals("返程,搬运", text(order, R.id.extra));
        assertEquals(before + 16, total(), 0.001);
        assertEquals("返程,搬运", serverOrder().get("service").getAsString());
    }

    @Test
    public void weightFromTheNumberPadIsCappedPerCarTypeAndReprices() throws Exception {
        openOrder();
        double before = total();
        click(order.findViewById(R.id.goodsWeightLayout));
        Intent intent = started(order, WeightActivity.class);
        assertEquals(1, intent.getIntExtra("sendType", 0));
        ActivityController<WeightActivity> wc = Robolectric.buildActivity(WeightActivity.class, intent).setup();
        WeightActivity weight = wc.get();
        EditText field = weight.findViewById(R.id.edtWeight);
        field.setText(".");
        field.setText("2.5");
        assertEquals("2.5", field.getText().toString());
        // Cleared, then clicked to bring up the number pad, whose keys are found by their label
        // text in the content view.
        field.setText("");
        field.performClick();
        View content = weight.findViewById(android.R.id.content);
        find(content, TextView.class, "2").get(0).performClick();
        find(content, TextView.class, "5").get(0).performClick();
        // Pressing 2 then 5 makes 25, which is over the cap of 10 for sendType 1, so a toast names
        // the maximum and the field holds 10.
        assertEquals("最大的重量：10", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(weight, R.id.edtWeight));
        weight.findViewById(R.id.subWeight).performClick();
        back(intent, weight);
        wc.pause().stop().destroy();
        assertEquals("10", text(order, R.id.goodsWeight));
        // A weight of 10 raises the total by 5.
        assertEquals(before + 5, total(), 0.001);
    }

    @Test
    public void insuredValueFromSupportValueRepricesAndCanBeDropped() throws Exception {
        openOrder();
        double before = total();
        click(order.findViewById(R.id.baojiaLayout));
        Intent intent = started(order, SupportValueActivity.class);
        ActivityController<SupportValueActivity> sc = Robolectric.buildActivity(SupportValueActivity.class, intent).setup();
        SupportValueActivity support = sc.get();
        support.findViewById(R.id.bjAgreement).performClick();
        Intent agreement = started(support, WebViewActivity.class);
        // The agreement page URL is built from APIs.HOST, so it loads from the fake backend.
        assertEquals(APIs.HOST + "PublicUrl/premium.html", agreement.getStringExtra("bjurl"));
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, agreement).setup();
        assertFalse(find(web.get().getWindow().getDecorView(), TextView.class, "保价协议").isEmpty());
        web.pause().stop().destroy();
        ((EditText) support.findViewById(R.id.supportValue)).setText("1000");
        // An insured value of 1000 is priced by the backend at 5.0, which the order then adds to
        // its total.
        support.findViewById(R.id.countPremium).performClick();
        TestBackend.idleUntil(() -> text(support, R.id.premium).equals("5.0元"));
        support.findViewById(R.id.subSupport).performClick();
        back(intent, support);
        sc.pause().stop().destroy();
        assertEquals("1000元", text(order, R.id.baojiaTv));
        assertEquals("5.0元", text(order, R.id.baofeiTv));
        assertEquals(before + 5, total(), 0.001);

        click(order.findViewById(R.id.baojiaLayout));
        intent = started(order, SupportValueActivity.class);
        sc = Robolectric.buildActivity(SupportValueActivity.class, intent).setup();
        // noSupport drops the insured value, so the fee shows 0.0元 and the total returns to its
        // earlier amount.
        sc.get().findViewById(R.id.noSupport).performClick();
        back(intent, sc.get());
        sc.pause().stop().destroy();
        assertEquals("0.0元", text(order, R.id.baofeiTv));
        assertEquals(before, total(), 0.001);
    }

    @Test
    public void couponPickedWithItsPriceDialogReprices() throws Exception {
        openOrder();
        // The time premium is read first because the coupon cuts only the base fee: 8 at 8.5折 is
        // 6.8, and the premium is then added on top.
        double night = Double.parseDouble(text(order, R.id.premium).replace("元", ""));
        pickCoupon();
        assertEquals("8.5折", text(order, R.id.couponNum));
        assertEquals(6.8 + night, total(), 0.001);
    }

    /** Picks the first coupon on the coupon screen and confirms it in its price dialog. */
    private void pickCoupon() throws Exception {
        click(order.findViewById(R.id.couponLayout));
        Intent intent = started(order, CouponActivity.class);
        assertEquals(3208, intent.getIntExtra("cityCode", 0));
        assertEquals(orderId, intent.getIntExtra("id", 0));
        ActivityController<CouponActivity> cc = Robolectric.buildActivity(CouponActivity.class, intent).setup();
        CouponActivity coupons = cc.get();
        RecyclerView list = coupons.findViewById(R.id.couponRec);
        // Waits only for the adapter, then creates and binds row 0 by hand, so the click does not
        // depend on a layout pass.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.layCoupon).performClick();
        // The price dialog is found by its 8.5折 label, and submit sets code 15 before the result
        // is sent back.
        dialogWith("8.5折").findViewById(R.id.submit).performClick();
        assertEquals(15, shadowOf(coupons).getResultCode());
        back(intent, coupons);
        cc.pause().stop().destroy();
    }

    @Test
    public void noteFromLeaveWordsShowsCut() throws Exception {
        openOrder();
        click(order.findViewById(R.id.leaveWordsLayout));
        Intent intent = started(order, LeaveWordsActivity.class);
        ActivityController<LeaveWordsActivity> lc = Robolectric.buildActivity(LeaveWordsActivity.class, intent).setup();
        LeaveWordsActivity words = lc.get();
        // An empty note is refused with a toast and no result.
        words.findViewById(R.id.subWords).performClick();
        assertEquals("请添加留言", ShadowToast.getTextOfLatestToast());
        String note = "易碎品，请轻拿轻放，送到后请先打电话联系收件人，谢谢配合，到门口再打一次";
        ((EditText) words.findViewById(R.id.confirm_word)).setText(note);
        words.findViewById(R.id.subWords).performClick();
        // Code 18 carries the note. It is handed back directly rather than through back(), which
        // would wait for a change in total or time.
        assertEquals(18, shadowOf(words).getResultCode());
        shadowOf(order).receiveResult(intent, 18, shadowOf(words).getResultIntent());
        lc.pause().stop().destroy();
        // The note shows as its first 30 characters followed by four dots.
        assertEquals(note.substring(0, 30) + "....", text(order, R.id.leaveWords));
    }

    @Test
    public void payWithTheBalance() throws Exception {
        openOrder();
        double total = total();
        click(order.findViewById(R.id.paymoey));
        // Choosing 不使用 in the pay dialog leads to a balance payment, as the toast and state below
        // confirm.
        clickInDialog("不使用");
        TestBackend.idleUntil(order::isFinishing);
        assertTrue(order.isFinishing());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        // After a successful payment the backend reports state 2, where the unpaid tests read 0.
        assertEquals(2, serverOrder().get("state").getAsInt());
        // The resumed home shows an empty recipient, and opening setHeart1 loads the balance, now
        // 500 less the paid total.
        HomePagerActivity homePage = home.resume().get();
        assertEquals("您想寄到哪里", text(homePage, R.id.recipientsName));
        click(homePage.findViewById(R.id.setHeart1));
        // String.valueOf of the double matches the label's format, for example 487.0 for a total
        // of 13.0.
        String balance = String.valueOf(500 - total);
        TestBackend.idleUntil(() -> text(homePage, R.id.balance).equals(balance));
        assertEquals(balance, text(homePage, R.id.balance));
    }

    @Test
    public void theBalanceIsWeighedAgainstTheRepricedTotal() throws Exception {
        // A balance of 7 is below the 8 start fee but covers the 6.8 left after the coupon.
        openOrder(7);
        click(order.findViewById(R.id.serviceTimeLayout));
        List<ListView> lists = find(dialogWith("选择时间").getWindow().getDecorView(), ListView.class, null);
        lists.get(0).performItemClick(null, 1, 1);
        // Tomorrow with time entry 72 keeps the total at 8.0, so unlike time 0 this slot carries
        // no premium.
        lists.get(1).performItemClick(null, 72, 72);
        clickInDialog("确定");
        TestBackend.answered();
        assertEquals(8.0, total(), 0);
        pickCoupon();
        assertEquals(6.8, total(), 0.001);
        // No dialog choice is made here; the payment succeeds because the coupon-reduced 6.8 fits
        // in the balance of 7.
        click(order.findViewById(R.id.paymoey));
        TestBackend.idleUntil(order::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverOrder().get("state").getAsInt());
    }

    @Test
    public void aLostConnectionClosesTheLoadingAndSaysSo() throws Exception {
        openOrder();
        // With the backend stopped, the pay request cannot connect; afterwards the private loading
        // dialog must be closed.
        TestBackend.server.stop();
        click(order.findViewById(R.id.paymoey));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(((Dialog) ReflectionHelpers.getField(order, "dialog")).isShowing());
    }

    @Test
    public void tooLittleBalanceAsksForARecharge() throws Exception {
        // A balance of 5 is below the total, so payment is refused with a recharge toast and the
        // order stays at state 0.
        openOrder(5);
        click(order.findViewById(R.id.paymoey));
        clickInDialog("不使用");
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals(0, serverOrder().get("state").getAsInt());
    }

    @Test
    public void weChatAndAlipayGoToTheirStandInsAndStayUnpaid() throws Exception {
        // FristStartActivity's create runs once before the order opens, and PAYFLAG is cleared so
        // the wait below sees only what this payment sets.
        Robolectric.buildActivity(FristStartActivity.class).create().destroy();
        APIs.PAYFLAG = "";
        openOrder();
        ((RadioButton) order.findViewById(R.id.wechatPayment)).setChecked(true);
        click(order.findViewById(R.id.paymoey));
        clickInDialog("继续支付");
        // The WeChat path is observed through PAYFLAG becoming APIs.WXPAYDO.
        TestBackend.idleUntil(() -> APIs.PAYFLAG.equals(APIs.WXPAYDO));
        assertEquals(APIs.WXPAYDO, APIs.PAYFLAG);
        // The entry activity receives a reply with command type 5 and error code -1; it must
        // report failure and finish.
        Activity failed = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -1)).setup().get();
        assertTrue(failed.isFinishing());
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

        ((RadioButton) order.findViewById(R.id.alipayPayment)).setChecked(true);
        click(order.findViewById(R.id.paymoey));
        clickInDialog("继续支付");
        // The Alipay path ends in a cancel toast, with the order screen left open.
        TestBackend.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals(0, serverOrder().get("state").getAsInt());
        JsonArray payments = ((JsonObject) ReflectionHelpers.getField(TestBackend.server, "db")).getAsJsonArray("payments");
        // Both attempts left a payment record on the backend, and the first is still unpaid.
        assertEquals(2, payments.size());
        assertFalse(payments.get(0).getAsJsonObject().get("paid").getAsBoolean());
    }
}

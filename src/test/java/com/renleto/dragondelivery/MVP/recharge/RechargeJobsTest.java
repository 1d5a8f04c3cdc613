/*
 * Drives the recharge screens end to end against the in-process TestBackend. Each test starts the
 * backend and logs in the seeded shop, then builds activities with Robolectric and follows their
 * Intents from screen to screen. It waits with TestBackend.idleUntil for replies to arrive, then
 * checks views, toasts, dialogs and the started Intents. The pay tests share payScreen(), which
 * opens PayMoneyActivity for the first scheme of city 3208. They use balance() to confirm that the
 * backend's money is still 500 after each payment attempt that fails or is cancelled.
 */
package com.renleto.dragondelivery.MVP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.recharge.payMoney.PayMoneyActivity;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.utils.DataInfo;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Recharge: the city's schemes from the drawer, and paying one (the payment stand-ins answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    @Test
    public void drawerRechargeShowsBalanceAndSchemesAndARowOpensPay() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        // Clearing the cached balance lets the wait below detect when the home page has loaded
        // user info in this test, not in an earlier one.
        DataInfo.money = null;
        JsonArray oneExtra = new JsonArray();
        // Only the third scheme gets an extra entry, so the rebind check further down can show
        // that row's own money text.
        oneExtra.add("赠送80元");
        ((JsonObject) ReflectionHelpers.getField(TestBackend.server, "db")).getAsJsonArray("rechargeSchemes")
                .get(2).getAsJsonObject().add("extra", oneExtra);
        // The home activity is only needed long enough to produce the Intent the recharge drawer
        // item starts.
        ActivityController<HomePagerActivity> home = Robolectric.buildActivity(HomePagerActivity.class).setup();
        TestBackend.idleUntil(() -> DataInfo.money != null);
        home.get().findViewById(R.id.recharge).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        home.pause().stop().destroy();
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup();
        RecyclerView rows = recharge.get().findViewById(R.id.rechargeRlv);
        // The list fills asynchronously, so the row checks wait until all three scheme rows are
        // attached.
        TestBackend.idleUntil(() -> rows.getChildCount() == 3);
        assertEquals("500.0元", text(recharge.get().findViewById(R.id.rechargeMoney)));
        // Row 1 is the 300 scheme: it shows one gift line and one coupon line, and its pay Intent
        // below carries id 2.
        View row = rows.getChildAt(1);
        assertEquals("充300元", text(row.findViewById(R.id.tvMoney)));
        assertEquals("赠送40元", text(row.findViewById(R.id.num)));
        assertEquals("赠送8.5折券2张", text(row.findViewById(R.id.dicount)));
        // Binding position 2 into the holder from row 0 checks that a rebind overwrites every
        // field, leaving the coupon text empty when the scheme has none.
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(rows.getChildAt(0));
        rows.getAdapter().bindViewHolder(reused, 2);
        assertEquals("充500元", text(reused.itemView.findViewById(R.id.tvMoney)));
        assertEquals("", text(reused.itemView.findViewById(R.id.dicount)));
        row.findViewById(R.id.subRecharge).performClick();
        Intent pay = shadowOf(recharge.get()).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("300", pay.getStringExtra("money"));
        // The city code and name come from the logged-in shop and pass through the list unchanged
        // into the pay Intent.
        assertEquals(3208, pay.getIntExtra("cityCode", 0));
        assertEquals("淮安市", pay.getStringExtra("cityName"));
        assertEquals(2, pay.getIntExtra("id", 0));
        recharge.pause().stop().destroy();
    }

    @Test
    public void alipayRechargeStaysUnpaid() throws Exception {
        ActivityController<PayMoneyActivity> pay = payScreen();
        click(pay.get(), R.id.layzhifubaopay);
        click(pay.get(), R.id.check);
        click(pay.get(), R.id.butSave);
        // Confirming payment first opens a dialog naming the city, and only its confirm button
        // starts the payment.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "您当前充值的城市：\n\n淮安市"));
        find(dialog, "确定").performClick();
        assertEquals("支付宝正在支付", ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.get().isFinishing());
        // A cancelled payment must leave the backend balance at the seeded 500.
        assertEquals(500, balance(), 0);
        pay.pause().stop().destroy();
    }

    @Test
    public void payBranchesAgreementMethodAndWeChat() throws Exception {
        ActivityController<PayMoneyActivity> pay = payScreen();
        click(pay.get(), R.id.czAgreement);
        Intent page = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link opens the web view on the host's recharge page, and it needs neither
        // the check box nor a payment method.
        assertEquals(APIs.HOST + "PublicUrl/recharge.html", page.getStringExtra("czurl"));
        click(pay.get(), R.id.butSave);
        // Saving without ticking the agreement stops at a toast, and no confirmation dialog is
        // created.
        assertEquals("请勾选充值协议", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(pay.get(), R.id.check);
        click(pay.get(), R.id.butSave);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // With the agreement ticked but no method chosen, the dialog still appears, and its
        // confirm button is what reports the missing method.
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        click(pay.get(), R.id.laywechatpay);
        click(pay.get(), R.id.butSave);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("微信正在支付", ShadowToast.getTextOfLatestToast());
        // The WeChat branch sets PAYFLAG to RECHARGEFLAG once its request returns, so the test
        // waits on that instead of on a toast.
        TestBackend.idleUntil(() -> APIs.RECHARGEFLAG.equals(APIs.PAYFLAG));
        assertEquals(APIs.RECHARGEFLAG, APIs.PAYFLAG);
        assertEquals(500, balance(), 0);
        assertFalse(pay.get().isFinishing());
        pay.pause().stop().destroy();
    }

    @Test
    public void aLostConnectionIsShownOnTheListAndThePayScreen() throws Exception {
        ActivityController<PayMoneyActivity> pay = payScreen();
        // The server is stopped only after payScreen has used it, so both the list fetch and the
        // later pay request meet a dead connection.
        TestBackend.server.stop();
        Intent intent = new Intent().putExtra("cityCode", 3208).putExtra("cityName", "淮安市");
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        TestBackend.answered();
        // A failed scheme fetch is reported as a toast, and the test gets no rows.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        recharge.pause().stop().destroy();
        click(pay.get(), R.id.layzhifubaopay);
        click(pay.get(), R.id.check);
        click(pay.get(), R.id.butSave);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The pay screen stays open after the network error, so the user can retry.
        assertFalse(pay.get().isFinishing());
        pay.pause().stop().destroy();
    }

    /** The pay screen as the recharge list opens it for the first scheme of the shop's city. */
    private static ActivityController<PayMoneyActivity> payScreen() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        APIs.PAYFLAG = "";
        Intent intent = new Intent().putExtra("cityCode", 3208).putExtra("cityName", "淮安市");
        ActivityController<RechargeActivity> recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        RecyclerView rows = recharge.get().findViewById(R.id.rechargeRlv);
        // Any row will do, because only the first scheme's pay Intent is needed.
        TestBackend.idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.subRecharge).performClick();
        Intent next = shadowOf(recharge.get()).getNextStartedActivity();
        // The list screen is torn down before the pay screen is built, so only one activity is
        // live while a test runs.
        recharge.pause().stop().destroy();
        return Robolectric.buildActivity(PayMoneyActivity.class, next).setup();
    }

    /** The shop's balance as the backend keeps it. */
    private static double balance() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(APIs.HOST + APIs.USERINFO).openConnection();
        connection.setRequestProperty("token", DataInfo.token);
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The value is read from the data.money field of the reply; callers compare it to 500 with
        // a delta of 0.
        return reply.getAsJsonObject("data").get("money").getAsDouble();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(View view) {
        // This throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first search that returns the first view in pre-order whose text equals the given
     * string exactly, or null if none matches.
     */
    private static View find(View view, String text) {
        // The TextView test comes first, so a Button is matched by its own label before the search
        // looks for children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

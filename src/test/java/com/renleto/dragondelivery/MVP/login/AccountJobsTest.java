/*
 * Covers account flows in Robolectric against the in-process backend: start-up, password and
 * SMS-code login, WeChat sign-in through WXEntryActivity, registration, and setting, resetting or
 * changing a password. It also covers log-out, an expired token and the agreement page. setUp
 * starts a fresh backend and clears sticky EventBus events before each test. open builds a screen,
 * records its controller for tearDown and first empties the app-wide started-activity queue.
 * awaitNext then takes from that queue the next intent for a given screen, which the test builds
 * with open. Outcomes are checked through toasts, SpUtil's stored token, DataInfo.token and the
 * login-info properties that info reads.
 */
package com.renleto.dragondelivery.MVP.login;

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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.register.RegisterActivity;
import com.renleto.dragondelivery.MVP.register.RegisterTelActivity;
import com.renleto.dragondelivery.MVP.setPassWord.SetPassWordActivity;
import com.renleto.dragondelivery.MVP.setheart.SetHeartActivity;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.MVP.updatePassWord.UpdatePassWordActivity;
import com.renleto.dragondelivery.MVP.wxbendtel.WXBindTelActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.WXLoginBean;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

/** Account jobs: start, log in, WeChat sign-in, register, passwords, log out, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The seed shop's phone, used wherever an existing account with a known password is needed.
     */
    private static final String TEL = TestBackend.SEED_TEL;
    /**
     * Every controller opened in a test, kept so tearDown can end them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
        // Sticky events left by an earlier test would otherwise be delivered to screens that
        // register in this one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Screens the app has already finished are still paused, stopped and destroyed here.
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void startOpensHomeWhoseDrawerItemsLeadToLogin() throws Exception {
        open(FristStartActivity.class, null);
        // The start screen leads to the home; with no login, each drawer item below must open
        // login instead of its own screen.
        Activity pager = open(HomePagerActivity.class, awaitNext(HomePagerActivity.class));
        for (int id : new int[]{R.id.setHeart1, R.id.setup, R.id.coupon, R.id.aboutQL, R.id.recharge, R.id.order, R.id.myAddress}) {
            click(pager.findViewById(id));
            Intent login = awaitNext(LoginActivity.class);
            // The login intent must carry exactly these two flags, so it replaces the task rather
            // than stacking on the home.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
            // Any further started intents must have no component, so no item also opens its own
            // screen next to login.
            for (Intent after; (after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNull(after.getComponent()); // the login only (a permission request aside)
            }
        }
    }

    @Test
    public void passwordLoginStoresTheTokenAndShowsTheShopOnHome() throws Exception {
        Activity login = passwordLogin(TEL, TestBackend.SEED_PASSWORD);
        awaitNext(HomePagerActivity.class);
        // A successful login stores one token in three places, SpUtil, DataInfo.token and the
        // login properties, and all must match.
        String token = SpUtil.getString(login, "token");
        assertFalse(token.isEmpty());
        assertEquals(token, DataInfo.token);
        assertEquals(token, info(PropertiesSaveInfo.USER_TOKEN));
        assertEquals("龙记快餐", info(PropertiesSaveInfo.USER_NAME));
        // The token must not appear in any captured log line.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) assertFalse(log.msg.contains(token));
        assertTrue(login.isFinishing());
        assertEquals("500.0", text(home(), R.id.balance));
    }

    @Test
    public void passwordLoginChecksItsFieldsTheTickAndTheServersAnswer() throws Exception {
        // Each case breaks one field rule in turn: empty phone, a ten-digit phone, empty password.
        // passwordLogin ticks the agreement, so each stops at its field check.
        String[][] cases = {{"", "x", "请输入手机号"}, {"1380000000", "x", "请输入正确的手机号"}, {TEL, "", "请输入密码"}};
        for (String[] c : cases) {
            passwordLogin(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Activity login = open(LoginActivity.class, null);
        // Filling the fields without ticking the agreement is stopped by the agreement check.
        fill(login, R.id.writeTel, TEL);
        fill(login, R.id.writePass, TestBackend.SEED_PASSWORD);
        click(login.findViewById(R.id.login));
        assertEquals("请勾选注册协议", ShadowToast.getTextOfLatestToast());
        login = passwordLogin(TEL, "wrong1");
        View button = login.findViewById(R.id.login);
        // The server's refusal arrives asynchronously as a toast; after it the button must be
        // enabled again and no token saved.
        TestBackend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());
        assertEquals("", SpUtil.getString(login, "token"));
    }

    @Test
    public void smsCodeLoginSendsTheCodeAfterConfirmingAndCountsDown() throws Exception {
        Activity login = smsLogin(TEL);
        TextView send = login.findViewById(R.id.send);
        // smsLogin taps log in with the code still empty, hence the fill-in toast, while the send
        // button counts down in seconds and ignores taps.
        assertTrue(send.getText().toString().endsWith("秒"));
        assertFalse(send.isClickable());
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // The code is read back from the backend's record of the last SMS sent to this phone.
        fill(login, R.id.writeCode, TestBackend.server.lastSmsCode(TEL));
        click(login.findViewById(R.id.login));
        awaitNext(HomePagerActivity.class);
        assertFalse(SpUtil.getString(login, "token").isEmpty());
        // Idling 61 simulated seconds runs the countdown out, after which the button offers a new
        // code and takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void accountWithoutPasswordIsOfferedToSetOne() throws Exception {
        String tel = "13900000009";
        // Creates an account with no password by binding a fresh phone to a WeChat code through
        // direct requests, using the SMS code the backend recorded.
        post(APIs.SMS, "{\"tel\":\"" + tel + "\",\"smsType\":\"2\"}", null);
        post(APIs.WXBINDTEL, "{\"tel\":\"" + tel + "\",\"code\":\"wx0009\",\"smsCode\":\"" + TestBackend.server.lastSmsCode(tel) + "\"}", null);
        Activity login = smsLogin(tel);
        fill(login, R.id.writeCode, TestBackend.server.lastSmsCode(tel));
        click(login.findViewById(R.id.login));
        // An account without a password gets a dialog offering to set one, and the test takes that
        // route.
        TestBackend.idleUntil(() -> dialogText("去设置") != null);
        click(dialogText("去设置"));
        Activity set = open(SetPassWordActivity.class, awaitNext(SetPassWordActivity.class));
        assertEquals("设置密码", text(set, R.id.txtTitle));
        fill(set, R.id.password, "654321");
        fill(set, R.id.aginpassword, "654320");
        // Mismatched entries are refused on the screen before any request.
        click(set.findViewById(R.id.submitPassword));
        assertEquals("请两次密码保持一致", ShadowToast.getTextOfLatestToast());
        fill(set, R.id.aginpassword, "654321");
        click(set.findViewById(R.id.submitPassword));
        awaitNext(HomePagerActivity.class);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        // The newly set password then works for a normal login.
        loggedIn(passwordLogin(tel, "654321"));
    }

    @Test
    public void weChatButtonSaysWeChatIsMissingAndAKnownUserIsLoggedIn() throws Exception {
        open(FristStartActivity.class, null);
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.check));
        // Under Robolectric WeChat is not installed, so the button only shows a toast; the sign-in
        // is then simulated by starting WXEntryActivity with a reply intent.
        click(login.findViewById(R.id.wxLogin));
        assertEquals("您未安装微信，不支持微信登陆，请安装微信", ShadowToast.getTextOfLatestToast());
        Activity entry = open(WXEntryActivity.class, weChatAnswer("wx0001"));
        awaitNext(HomePagerActivity.class);
        // A known WeChat user is logged in directly, and both the login screen and the entry
        // screen finish.
        assertTrue(login.isFinishing());
        assertTrue(entry.isFinishing());
        assertFalse(SpUtil.getString(entry, "token").isEmpty());
        assertEquals("龙记快餐", info(PropertiesSaveInfo.USER_NAME));
    }

    @Test
    public void afterAWeChatSignInAPasswordChangeLeavesTheLoginScreenOpen() throws Exception {
        open(FristStartActivity.class, null);
        open(WXEntryActivity.class, weChatAnswer("wx0001"));
        awaitNext(HomePagerActivity.class);
        Activity heart = settings(home());
        click(heart.findViewById(R.id.updatePassword));
        changePassword(open(UpdatePassWordActivity.class, awaitNext(UpdatePassWordActivity.class)), "888888");
        // After a WeChat sign-in and a password change that ends at login, a newly opened login
        // screen must stay open rather than finish at once.
        assertFalse(open(LoginActivity.class, null).isFinishing());
    }

    @Test
    public void weChatUnknownUserBindsAPhoneAndIsLoggedIn() throws Exception {
        open(FristStartActivity.class, null);
        Activity entry = open(WXEntryActivity.class, weChatAnswer("wx0002"));
        // An unknown WeChat user is sent to phone binding, with the code and the parsed sign-in
        // reply passed along.
        Intent bind = awaitNext(WXBindTelActivity.class);
        assertEquals("请绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("wx0002", bind.getStringExtra("code"));
        assertEquals("open_wx0002", ((WXLoginBean) bind.getSerializableExtra("login")).getOpenid());
        Activity screen = open(WXBindTelActivity.class, bind);
        String tel = "13900000002";
        fill(screen, R.id.phone, tel);
        // Submitting without a code is refused on the screen before any request.
        click(screen.findViewById(R.id.submit));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.getcode));
        TestBackend.idleUntil(() -> TestBackend.server.lastSmsCode(tel) != null);
        fill(screen, R.id.code, TestBackend.server.lastSmsCode(tel));
        click(screen.findViewById(R.id.submit));
        // After binding, the app offers to set a password; choosing later goes to the home with
        // the WeChat display name stored.
        TestBackend.idleUntil(() -> dialogText("稍后设置") != null);
        click(dialogText("稍后设置"));
        awaitNext(HomePagerActivity.class);
        assertFalse(SpUtil.getString(screen, "token").isEmpty());
        assertEquals("微信用户wx0002", info(PropertiesSaveInfo.USER_NAME));
    }

    @Test
    public void aWeChatSignInOrPhoneBindingThatFailsInTransportIsShown() throws Exception {
        open(FristStartActivity.class, null);
        open(WXEntryActivity.class, weChatAnswer("wx0002"));
        // The bind intent is taken while the server still works; the server is then stopped, so
        // both the second sign-in and the bind submit fail in transport.
        Intent bind = awaitNext(WXBindTelActivity.class);
        TestBackend.answered();
        TestBackend.server.stop();
        open(WXEntryActivity.class, weChatAnswer("wx0001"));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts ensures the check below sees a toast raised by the bind submit, not
        // the one from the sign-in.
        ShadowToast.reset();
        Activity screen = open(WXBindTelActivity.class, bind);
        fill(screen, R.id.phone, "13900000002");
        fill(screen, R.id.code, "123456");
        click(screen.findViewById(R.id.submit));
        // The loading dialog that submit opened must be closed once the failure has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void registerSendsTheCodeThenLogsTheNewShopIn() throws Exception {
        String tel = "13900000003";
        Activity login = open(LoginActivity.class, null);
        // Registration takes two screens: the phone screen sends the code after its confirm dialog
        // and passes the phone to the second screen.
        click(login.findViewById(R.id.register));
        Activity first = open(RegisterTelActivity.class, awaitNext(RegisterTelActivity.class));
        fill(first, R.id.writeTel, tel);
        click(first.findViewById(R.id.registerSub));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setUp));
        Intent second = awaitNext(RegisterActivity.class);
        assertEquals(tel, second.getStringExtra("tel"));
        Activity register = open(RegisterActivity.class, second);
        fill(register, R.id.writeCode, TestBackend.server.lastSmsCode(tel));
        fill(register, R.id.upPass, "abc123");
        fill(register, R.id.aginPass, "abc124");
        // A password mismatch is caught on the screen before any request.
        click(register.findViewById(R.id.registerSub));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(register, R.id.aginPass, "abc123");
        click(register.findViewById(R.id.registerSub));
        awaitNext(HomePagerActivity.class);
        assertFalse(SpUtil.getString(register, "token").isEmpty());
        // The new phone is stored in the login info once the new shop is logged in.
        assertEquals(tel, info(PropertiesSaveInfo.USER_TEL));
    }

    @Test
    public void registeringAnExistingAccountGoesToLogin() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent().putExtra("tel", TEL));
        fill(register, R.id.writeCode, "000000");
        fill(register, R.id.upPass, "abc123");
        fill(register, R.id.aginPass, "abc123");
        // For the seed phone, registration is answered with an account-exists message and the app
        // returns to login.
        click(register.findViewById(R.id.registerSub));
        awaitNext(LoginActivity.class);
        assertEquals("该账号已经存在,无需注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetFromLogin() throws Exception {
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.forgetPass));
        Activity update = open(UpdatePassWordActivity.class, awaitNext(UpdatePassWordActivity.class));
        // Opened from login, the screen is in forgotten-password mode and the phone must be typed
        // in.
        assertEquals("忘记密码", text(update, R.id.txtTitle));
        fill(update, R.id.telNum, TEL);
        changePassword(update, "777777");
        // After the reset the old password is refused by the server and only the new one works.
        passwordLogin(TEL, TestBackend.SEED_PASSWORD);
        TestBackend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        loggedIn(passwordLogin(TEL, "777777"));
    }

    @Test
    public void aPasswordChangeThatFailsInTransportIsShown() throws Exception {
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.forgetPass));
        Activity update = open(UpdatePassWordActivity.class, awaitNext(UpdatePassWordActivity.class));
        fill(update, R.id.telNum, TEL);
        click(update.findViewById(R.id.tv_send));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setUp));
        // Waits for the backend to record the code before stopping the server, so only the submit
        // fails in transport.
        TestBackend.idleUntil(() -> TestBackend.server.lastSmsCode(TEL) != null);
        TestBackend.answered();
        fill(update, R.id.newPassWord, "777777");
        fill(update, R.id.aginPassWord, "777777");
        fill(update, R.id.smsCode, TestBackend.server.lastSmsCode(TEL));
        // Stopping the server now makes only the submit fail in transport.
        TestBackend.server.stop();
        click(update.findViewById(R.id.submit));
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void aRegisterCodeRequestThatFailsIsShown() throws Exception {
        // With the server down, the code request sent after the confirm dialog fails, and its
        // loading dialog must close.
        TestBackend.server.stop();
        Activity first = open(RegisterTelActivity.class, null);
        fill(first, R.id.writeTel, "13900000003");
        click(first.findViewById(R.id.registerSub));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setUp));
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void passwordIsChangedFromSettingsWithThePhonePrefilled() throws Exception {
        TestBackend.loginSeedShop();
        Activity pager = home();
        Activity heart = settings(pager);
        click(heart.findViewById(R.id.updatePassword));
        Activity update = open(UpdatePassWordActivity.class, awaitNext(UpdatePassWordActivity.class));
        TextView telNum = update.findViewById(R.id.telNum);
        assertEquals("修改密码", text(update, R.id.txtTitle));
        // Opened from settings, the screen fills in the logged-in phone and the field takes no
        // focus, so it cannot be edited.
        assertEquals(TEL, telNum.getText().toString());
        assertFalse(telNum.isFocusable());
        changePassword(update, "888888");
        // Logging in again also reloads the home that stayed open under login, so its header shows
        // the shop once more.
        loggedIn(passwordLogin(TEL, "888888"));
        // the home left under the login shows the shop again
        assertEquals("龙记快餐", text(pager, R.id.tel));
        assertEquals("500.0", text(pager, R.id.balance));
    }

    @Test
    public void logoutFromSettingsClearsTheTokenAndResetsTheHomeHeader() throws Exception {
        TestBackend.loginSeedShop();
        Activity pager = home();
        Activity heart = settings(pager);
        click(heart.findViewById(R.id.tvOutLogin));
        // Log-out asks for confirmation; confirming finishes settings, clears the token and the
        // login name, and resets the home header to its logged-out text and 0.0.
        assertTrue(dialogText("确定退出吗？") != null);
        click(dialogText("确定"));
        TestBackend.idleUntil(heart::isFinishing);
        assertEquals("", SpUtil.getString(heart, "token"));
        assertEquals("", info(PropertiesSaveInfo.USER_NAME));
        assertEquals("登录", text(pager, R.id.tel));
        assertEquals("0.0", text(pager, R.id.balance));
    }

    @Test
    public void expiredLoginOnAnyScreenLogsOutThroughHome() throws Exception {
        String token = TestBackend.loginSeedShop();
        Activity pager = home();
        // Logging out on the server directly makes the app's stored token stale without the app
        // knowing.
        post("qinglong/logout", "{}", token);
        Activity set = open(SetPassWordActivity.class, null);
        fill(set, R.id.password, "654321");
        fill(set, R.id.aginpassword, "654321");
        // The next request from any screen, here setting a password, meets the stale token; that
        // screen closes and the token held for the home is cleared.
        click(set.findViewById(R.id.submitPassword));
        TestBackend.idleUntil(() -> SpUtil.getString(pager, "token").isEmpty());
        assertTrue(set.isFinishing());
        assertEquals("", SpUtil.getString(pager, "token"));
        assertEquals("登录", text(pager, R.id.tel));
    }

    @Test
    public void agreementPageShowsTheServersPage() throws Exception {
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.agreement));
        Intent page = awaitNext(WebViewActivity.class);
        String url = page.getStringExtra("zcurl");
        // The agreement address is built from APIs.HOST; the page is also fetched directly and
        // must contain the agreement title.
        assertEquals(APIs.HOST + "PublicUrl/register.html", url);
        Activity web = open(WebViewActivity.class, page);
        assertEquals("注册协议", text(web, R.id.txtTitle));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        assertTrue(read(new URL(url).openStream()).contains("注册协议"));
    }

    private Activity home() throws Exception {
        Activity pager = open(HomePagerActivity.class, null);
        // Waits for the home's replies; the shop name in the tel field confirms a login is in
        // effect.
        TestBackend.answered();
        assertEquals("龙记快餐", text(pager, R.id.tel));
        return pager;
    }

    private Activity settings(Activity pager) throws Exception {
        click(pager.findViewById(R.id.setup));
        // The settings screen is reached from the home's setup item and built from the intent the
        // home started.
        return open(SetHeartActivity.class, awaitNext(SetHeartActivity.class));
    }

    private void changePassword(Activity update, String password) throws Exception {
        // The code is looked up by the seed phone, so this helper only works for that account; the
        // code is requested through the confirm dialog, then the password is set.
        click(update.findViewById(R.id.tv_send));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.setUp));
        TestBackend.idleUntil(() -> TestBackend.server.lastSmsCode(TEL) != null);
        // The send button ignores taps while its countdown runs.
        assertFalse(update.findViewById(R.id.tv_send).isClickable());
        fill(update, R.id.newPassWord, password);
        fill(update, R.id.aginPassWord, password);
        fill(update, R.id.smsCode, TestBackend.server.lastSmsCode(TEL));
        click(update.findViewById(R.id.submit));
        // A successful change logs the user out: login opens and the token is cleared from both
        // SpUtil and the login properties.
        awaitNext(LoginActivity.class);
        assertEquals("", SpUtil.getString(update, "token"));
        assertEquals("", info(PropertiesSaveInfo.USER_TOKEN));
    }

    private Activity passwordLogin(String tel, String password) throws Exception {
        Activity login = open(LoginActivity.class, null);
        // The agreement is ticked before the fields are filled, so only field checks and the
        // server's answer can stop the login.
        click(login.findViewById(R.id.check));
        fill(login, R.id.writeTel, tel);
        fill(login, R.id.writePass, password);
        click(login.findViewById(R.id.login));
        return login;
    }

    /** Page 2: sends the code through its confirm dialog, then taps log in before the code is filled in. */
    private Activity smsLogin(String tel) throws Exception {
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.check));
        ((ViewPager) login.findViewById(R.id.vp)).setCurrentItem(1, false);
        // Page 1 of the pager holds the SMS-code form; it is selected without animation on the
        // line above.
        fill(login, R.id.writeTelNum, tel);
        click(login.findViewById(R.id.send));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("我们将发送短信验证码至:" + tel, ((TextView) confirm.findViewById(R.id.tel)).getText().toString());
        // Remembers the last code before confirming, so the wait ends only once a new code is
        // recorded, even when the phone already had one.
        String old = TestBackend.server.lastSmsCode(tel);
        click(confirm.findViewById(R.id.setUp));
        TestBackend.idleUntil(() -> !Objects.equals(old, TestBackend.server.lastSmsCode(tel)));
        click(login.findViewById(R.id.login));
        return login;
    }

    /**
     * Builds the extras WXEntryActivity reads as a successful auth reply: command type 1, error
     * code 0, and the given code under the token key.
     */
    private static Intent weChatAnswer(String code) {
        return new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", code);
    }

    /** Opens the screen; screens started before it are forgotten. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Clearing first means awaitNext only sees screens started after this one opens, not
        // earlier leftovers such as a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static void loggedIn(Activity login) throws Exception {
        // A login counts as done once the home has been started and the screen that logged in is
        // finishing.
        awaitNext(HomePagerActivity.class);
        assertTrue(login.isFinishing());
    }

    /** The next screen of that type started by any screen (the started-activity queue is app-wide). */
    private static Intent awaitNext(Class<?> type) throws Exception {
        // Unlike the home tests' helper, this reads the application's queue, so intents from any
        // screen count; non-matching ones are taken off and dropped.
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()) ? i : null;
            }
            return found[0] != null;
        });
        // Reaching here without a match means idleUntil gave up, and the message names the screen
        // that never opened.
        assertNotNull(type.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    private static void click(View view) {
        // The click result is not asserted here; idling 300 ms afterwards runs tasks the click
        // posted with short delays.
        TestBackend.click(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly rather than typing it, so no key events are sent.
     */
    private static void fill(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, which lets idleUntil poll for one; otherwise it
        // searches the dialog's view tree for a TextView with exactly that text.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first matching view in child order, or null if
        // none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String info(String key) {
        // Reads one key from the saved login-info properties that the app writes on login and
        // clears on log-out.
        return PropertiesSaveInfo.getProObject(RuntimeEnvironment.getApplication(), PropertiesSaveInfo.PROPERTY_LOGIN_INFO, key);
    }

    private static void post(String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(APIs.HOST + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The reply is read to completion so the request is actually sent, and an HTTP error
        // status throws; the body itself is ignored.
        read(connection.getInputStream());
    }

    private static String read(InputStream in) {
        // The \A delimiter makes next() return the whole stream as one token; an empty stream
        // throws NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}

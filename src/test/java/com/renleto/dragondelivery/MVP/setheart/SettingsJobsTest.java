/*
 * Drives the settings centre and the screens it opens through Robolectric against the in-process
 * backend: certification photos, the salesman, fees, about, feedback, system switches and the
 * update download. Each test starts and seeds the backend through TestBackend, builds a screen,
 * and follows every started intent into the next screen with open(). It reads the backend's JSON
 * state by reflection through db() and shop() to check what was saved. Waits for network answers
 * go through TestBackend.idleUntil or TestBackend.answered, so assertions only run once the
 * backend has replied. Dialog and button lookups go by shown text through find().
 */
package com.renleto.dragondelivery.MVP.setheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.FeeScale.FeeScaleActivity;
import com.renleto.dragondelivery.MVP.aboutQL.AboutQLActivity;
import com.renleto.dragondelivery.MVP.bindSalesman.BindSalesManActivity;
import com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan.AddBindSalesManActivity;
import com.renleto.dragondelivery.MVP.certificatecamera.CertificateCameraActivity;
import com.renleto.dragondelivery.MVP.feedback.FeedBackActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.personInfo.ShopInfoSearchActivity;
import com.renleto.dragondelivery.MVP.personInfo.shopSMS.ShopSMSActivity;
import com.renleto.dragondelivery.MVP.personInfo.shopinfo.ShopInfoActivity;
import com.renleto.dragondelivery.MVP.setupSystem.SetUpSystemActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.model.SortModel;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import backend.BackendServer;
import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * The settings centre and the screens it opens, the about and feedback pages and the update check,
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Certification label, cache size, clearing the cache and unregistering from EventBus when the
     * settings centre closes.
     */
    @Test
    public void settingsCentreShowsCertificationAndClearsCache() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        Application app = RuntimeEnvironment.getApplication();
        // A 4096-byte file makes the cache 4 KB, so the size label is known to be non-empty and to
        // end in KB before clearing.
        Files.write(new File(app.getCacheDir(), "old.bin").toPath(), new byte[4096]);
        ActivityController<SetHeartActivity> c = settings(1);
        TextView label = c.get().findViewById(R.id.Authentication), cache = c.get().findViewById(R.id.textCache);
        // The certification label is filled from a backend answer, so the test waits for it rather
        // than asserting straight after setup.
        TestBackend.idleUntil(() -> "认证完成".equals(label.getText().toString()));
        assertEquals("认证完成", label.getText().toString());
        String size = cache.getText().toString();
        assertTrue(size, size.endsWith("KB"));
        c.get().findViewById(R.id.cearlCache).performClick();
        // The confirm dialog must quote the exact size label shown before, which ties the dialog
        // text to the measured cache.
        assertTrue(find(dialog(), "您现在的缓存是" + size + "，真的需要清除吗？") != null);
        find(dialog(), "确定").performClick();
        assertEquals("0k", cache.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);
        c.pause().stop().destroy();
        // Destroy must unregister the activity from the default EventBus, or later events would
        // reach a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    /**
     * Shop info is shown, an SMS code is checked, then every field rule and both logo paths run
     * before the save.
     */
    @Test
    public void accountInfoVerifiedBySmsThenEditedWithLogo() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.laypositioning).performClick();
        ShopInfoSearchActivity search = open(home.get(), ShopInfoSearchActivity.class).get();
        TextView name = search.findViewById(R.id.shopName);
        TestBackend.idleUntil(() -> "龙记快餐".equals(name.getText().toString()));
        assertEquals("王先生", this.<TextView>view(search, R.id.linkman_name).getText().toString());
        assertEquals("淮安市清江浦区健康东路8号", this.<TextView>view(search, R.id.shop_address).getText().toString());
        // The save button on the search screen leads to the SMS screen, which open() asserts by
        // class name.
        search.findViewById(R.id.keep).performClick();

        ShopSMSActivity sms = open(search, ShopSMSActivity.class).get();
        assertEquals(TestBackend.SEED_TEL, this.<TextView>view(sms, R.id.telNum).getText().toString());
        sms.findViewById(R.id.tv_send).performClick();
        // The latest dialog's setUp button confirms the send; afterwards the send button stays
        // unclickable.
        ShadowDialog.getLatestDialog().findViewById(R.id.setUp).performClick();
        assertFalse(sms.findViewById(R.id.tv_send).isClickable());
        // The code is read back from the server's record for SEED_TEL, so it must exist before it
        // is typed.
        TestBackend.idleUntil(() -> TestBackend.server.lastSmsCode(TestBackend.SEED_TEL) != null);
        this.<TextView>view(sms, R.id.smsCode).setText(TestBackend.server.lastSmsCode(TestBackend.SEED_TEL));
        sms.findViewById(R.id.submit).performClick();
        // peek leaves the started intent queued, so open() below can still consume it.
        TestBackend.idleUntil(() -> shadowOf(sms).peekNextStartedActivity() != null);

        ActivityController<ShopInfoActivity> ic = open(sms, ShopInfoActivity.class);
        ShopInfoActivity info = ic.get();
        TextView shopName = info.findViewById(R.id.shopName), contact = info.findViewById(R.id.linkman_name),
                detail = info.findViewById(R.id.datil_address);
        assertEquals("龙记快餐", shopName.getText().toString());
        shopName.setText("");
        // keep() returns the first toast after a save tap; the rules fire in order: name, contact,
        // area, detail address.
        assertEquals("请填写商家名称", keep(info));
        shopName.setText("龙记快餐二店");
        // A lone space still fails the contact rule, so blank text counts as empty.
        contact.setText(" ");
        assertEquals("请填写联系人名称", keep(info));
        contact.setText("李女士");
        assertEquals("请选择所在地区", keep(info));
        info.findViewById(R.id.shopAddress).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(2, pick.getIntExtra("shopInfo", 0));
        // The area picker was started with shopInfo 2; its result code 20 carries the display
        // city, the slash-separated city1 that is saved as areaName, and addressInfo, which fills
        // the detail field.
        shadowOf(info).receiveResult(pick, 20, new Intent().putExtra("city", "江苏省淮安市淮阴区")
                .putExtra("city1", "江苏省/淮安市/淮阴区").putExtra("cityCode", 3208).putExtra("AdCode", "320804")
                .putExtra("lat", 33.63).putExtra("lng", 119.03).putExtra("addressInfo", "北京东路18号"));
        assertEquals("江苏省淮安市淮阴区", this.<TextView>view(info, R.id.shopAddress).getText().toString());
        assertEquals("北京东路18号", detail.getText().toString());
        detail.setText("");
        assertEquals("请填写详情地址", keep(info));
        detail.setText("北京东路18号1楼");

        // logo: the gallery asks for the storage permission first; the camera photo is cropped and uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.layCoupon).performClick();
        find(dialog(), "相册").performClick();
        // Without the storage permission the gallery choice only requests WRITE_EXTERNAL_STORAGE
        // and starts nothing, so the second tap after granting is what opens the picker.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.layCoupon).performClick();
        find(dialog(), "相册").performClick();
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked image's uri is passed on as the data of the next activity started for a
        // result, the crop step.
        assertEquals(picked, shadowOf(info).getNextStartedActivityForResult().intent.getData());
        info.findViewById(R.id.layCoupon).performClick();
        find(dialog(), "拍照").performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.renleto.dragondelivery.fileprovider", photo.getAuthority());
        // the screen made anew while the camera was in front still knows the photo's file
        Bundle saved = new Bundle();
        // Saving and rebuilding from the bundle imitates the screen being recreated while the
        // camera was in front; the null result data forces the uri to come from saved state.
        ic.saveInstanceState(saved);
        ActivityController<ShopInfoActivity> remade = Robolectric.buildActivity(ShopInfoActivity.class, info.getIntent()).setup(saved);
        shadowOf(remade.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(remade.get()).getNextStartedActivityForResult().intent.getData());
        remade.pause().stop().destroy();
        // The original instance also gets the camera result and starts its own crop, which the
        // rest of the test follows.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF2E7D32);
        // The crop returns its bitmap in the data extra; the upload then stores a logo path
        // starting with files/ and ending in crop.jpg.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        TestBackend.idleUntil(() -> s(shop(), "logo").startsWith("files/"));
        assertTrue(s(shop(), "logo").endsWith("crop.jpg"));
        ImageView logo = info.findViewById(R.id.melogo);
        // The wait ends only when the logo shows a bitmap that is neither the cropped one nor the
        // default resource, meaning it was loaded again after the upload.
        TestBackend.idleUntil(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap() != cropped
                && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.mipmap.personal_tx_1);
        assertNotEquals(R.mipmap.personal_tx_1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertNotEquals(cropped, ((BitmapDrawable) logo.getDrawable()).getBitmap());

        // The last save passes every rule, finishes the screen, and writes name, contact, the
        // slash-form area and the detail address to the seed shop.
        assertEquals("修改成功", keep(info));
        assertTrue(info.isFinishing());
        assertEquals("龙记快餐二店", s(shop(), "name"));
        assertEquals("李女士", s(shop(), "contact"));
        assertEquals("江苏省/淮安市/淮阴区", s(shop(), "areaName"));
        assertEquals("北京东路18号1楼", s(shop(), "address"));
        home.pause().stop().destroy();
    }

    /**
     * Five photos are submitted from state 0, then only the replaced slot is resubmitted from
     * state 1.
     */
    @Test
    public void certificationPhotosAreUploadedThenRepaired() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        // approveState 0 makes the settings label show the not-certified text once the backend has
        // answered.
        shop().addProperty("approveState", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SetHeartActivity> home = settings(1);
        TextView label = home.get().findViewById(R.id.Authentication);
        TestBackend.answered();
        assertEquals("未认证", label.getText().toString());
        home.get().findViewById(R.id.shopAuthentication).performClick();
        CertificateCameraActivity cert = open(home.get(), CertificateCameraActivity.class).get();
        waitForPictures(cert);
        for (int slot = 1; slot <= 5; slot++) {
            takePhoto(cert, slot);
        }
        // Submit sends all five slots; the shop moves to approveState 1 and the stored pictures
        // get files/ paths.
        cert.findViewById(R.id.butbtton).performClick();
        TestBackend.idleUntil(cert::isFinishing);
        assertTrue(cert.isFinishing());
        JsonObject pics = shop().getAsJsonObject("approvePic");
        assertEquals("1", s(shop(), "approveState"));
        assertTrue(s(pics, "identityBackPic").startsWith("files/"));
        assertTrue(s(pics, "hygienicPic").startsWith("files/"));
        TestBackend.idleUntil(() -> "认证中".equals(label.getText().toString()));
        assertEquals("认证中", label.getText().toString());

        // approveState 1: only the new photo goes to the repair path
        home.get().findViewById(R.id.shopAuthentication).performClick();
        CertificateCameraActivity repair = open(home.get(), CertificateCameraActivity.class).get();
        waitForPictures(repair);
        // Submitting with no new photo only shows a toast; the values read next are the baseline
        // for the repair.
        repair.findViewById(R.id.butbtton).performClick();
        assertEquals("没有新的照片，提交审核失败", ShadowToast.getTextOfLatestToast());
        String back = s(pics, "identityBackPic"), header = s(pics, "headerPic");
        // Slot 3 maps to headerPic: after the repair headerPic changes while identityBackPic stays
        // the same.
        takePhoto(repair, 3);
        repair.findViewById(R.id.butbtton).performClick();
        TestBackend.idleUntil(repair::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertNotEquals(header, s(pics, "headerPic"));
        assertEquals(back, s(pics, "identityBackPic"));
        home.pause().stop().destroy();
    }

    /**
     * Three photos fail, a missing token fails, and with the token back four photos are enough.
     */
    @Test
    public void certificationNeedsAllPhotosAndALoginThenTakesTheFirstFour() throws Exception {
        TestBackend.start();
        String token = TestBackend.loginSeedShop();
        shop().addProperty("approveState", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CertificateCameraActivity> c = Robolectric.buildActivity(CertificateCameraActivity.class).setup();
        waitForPictures(c.get());
        for (int slot = 1; slot <= 3; slot++) {
            takePhoto(c.get(), slot);
        }
        // Slots 1 to 3 alone are rejected with the incomplete-pictures toast and nothing is sent.
        c.get().findViewById(R.id.butbtton).performClick();
        assertEquals("请把商家认证图片补全", ShadowToast.getTextOfLatestToast());
        takePhoto(c.get(), 4);
        // An empty token stops the submit on the client: the toast asks for a login and
        // approveState stays 2.
        SpUtil.putString(c.get(), "token", "");
        c.get().findViewById(R.id.butbtton).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("2", s(shop(), "approveState"));
        SpUtil.putString(c.get(), "token", token);
        c.get().findViewById(R.id.butbtton).performClick();
        TestBackend.idleUntil(c.get()::isFinishing);
        assertEquals("1", s(shop(), "approveState"));
        // Slot 5 was never taken, so hygienicPic keeps its seeded images path and only the first
        // four are replaced.
        assertEquals("images/cert_hygienic.png", s(shop().getAsJsonObject("approvePic"), "hygienicPic"));
        c.pause().stop().destroy();
    }

    /**
     * Incomplete shop data blocks the salesman page; a bound salesman then appears after the page
     * resumes.
     */
    @Test
    public void salesmanIsSearchedBoundAndShown() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        // With perfectInfoState 0 the tap only toasts, and getNextStartedActivity returning null
        // proves nothing was started.
        ActivityController<SetHeartActivity> incomplete = settings(0);
        incomplete.get().findViewById(R.id.meiTuan).performClick();
        assertEquals("请先完善商家资料", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(incomplete.get()).getNextStartedActivity());
        incomplete.pause().stop().destroy();

        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.meiTuan).performClick();
        ActivityController<BindSalesManActivity> bound = open(home.get(), BindSalesManActivity.class);
        TextView name = bound.get().findViewById(R.id.salesManName);
        TestBackend.idleUntil(() -> name.getText().length() > 0);
        assertEquals("未绑定业务经理", name.getText().toString());
        bound.get().findViewById(R.id.toBind).performClick();
        AddBindSalesManActivity add = open(bound.get(), AddBindSalesManActivity.class).get();
        this.<TextView>view(add, R.id.salesManName).setText("张经理");
        this.<TextView>view(add, R.id.salesManTel).setText("13600000009");
        add.findViewById(R.id.submit).performClick();
        // The first number brings up a dialog with a laterSetUp button; dismissing it lets the
        // number be changed.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.laterSetUp).performClick();
        // With the second number the confirm dialog shows the name and phone joined by the exact
        // newlines and spaces asserted below.
        this.<TextView>view(add, R.id.salesManTel).setText("13600000001");
        add.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(dialog(), "姓名:  张经理\n \n电话:  13600000001") != null);
        find(dialog(), "确定").performClick();
        TestBackend.idleUntil(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming reloads the binding, so the name, the phone and the hidden bind
        // button show the new salesman.
        bound.pause().resume();
        TestBackend.idleUntil(() -> "张经理".equals(name.getText().toString()));
        assertEquals("13600000001", this.<TextView>view(bound.get(), R.id.salesManTel).getText().toString());
        assertEquals(View.GONE, bound.get().findViewById(R.id.toBind).getVisibility());
        home.pause().stop().destroy();
    }

    /**
     * Once the server is stopped, binding, reloading on resume and account info each show the
     * network-error toast.
     */
    @Test
    public void withoutAConnectionTheSalesmanAndAccountInfoSaySo() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.meiTuan).performClick();
        ActivityController<BindSalesManActivity> bound = open(home.get(), BindSalesManActivity.class);
        TestBackend.answered();
        bound.get().findViewById(R.id.toBind).performClick();
        AddBindSalesManActivity add = open(bound.get(), AddBindSalesManActivity.class).get();
        this.<TextView>view(add, R.id.salesManName).setText("张经理");
        this.<TextView>view(add, R.id.salesManTel).setText("13600000001");
        add.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The server is stopped only after the confirm dialog is up, so just the bind request
        // fails and the screen stays open.
        TestBackend.server.stop();
        find(dialog(), "确定").performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ShadowToast.reset();
        // ShadowToast.reset before each step makes the next assertion see only that step's toast.
        bound.pause().resume();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.get().findViewById(R.id.laypositioning).performClick();
        open(home.get(), ShopInfoSearchActivity.class);
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        home.pause().stop().destroy();
    }

    /**
     * The fee page loads for the intent's city code; the city list, side bar letters, a picked
     * city and the located city all switch the page.
     */
    @Test
    public void feeScaleLoadsTheCityPageAndSwitchesCity() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.feeScale).performClick();
        FeeScaleActivity fee = open(home.get(), FeeScaleActivity.class).get();
        WebView web = fee.findViewById(R.id.webcont);
        TextView title = fee.findViewById(R.id.title);
        assertEquals("收费标准—淮安市", title.getText().toString());
        // The first load uses cityCode 3208 from the settings intent before any list answer
        // arrives.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("PriceCase/index.html?cityCode=3208"));
        ListView list = fee.findViewById(R.id.country_lvcountry);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("南通市", ((SortModel) list.getAdapter().getItem(1)).getName());
        assertEquals("盐城市", ((SortModel) list.getAdapter().getItem(2)).getName());
        title.performClick();
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        View sideBar = fee.findViewById(R.id.sidrbar);
        // Idling the main looper lays the side bar out, so getHeight is non-zero for the touch
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // Splitting the bar into 28 equal bands, y = height × 25.5 / 28 is the middle of the band
        // at index 25; for a height of 560 that is y 510, inside 500–520. That band shows Y and
        // selects list position 2.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() * 25.5f / 28, 0));
        assertEquals("Y", this.<TextView>view(fee, R.id.dialog).getText().toString());
        assertEquals(2, list.getSelectedItemPosition());
        // Tapping item 1 sets the title with a space before the dash, and the page then fetched
        // holds the title without it.
        list.performItemClick(null, 1, 1);
        assertEquals("收费标准 —南通市", title.getText().toString());
        // page() fetches the loaded URL over the network, so the served HTML itself is checked.
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("<title>收费标准—南通市</title>"));
        TextView located = fee.findViewById(R.id.locateCity);
        TestBackend.idleUntil(() -> !"定位中...".equals(located.getText().toString()));
        assertEquals("淮安市", located.getText().toString());
        title.performClick();
        located.performClick();
        // Tapping the located city loads its code 3208 again.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("cityCode=3208"));
        home.pause().stop().destroy();
    }

    /**
     * With no server and a location property lacking usable fields, the fee screen toasts a
     * network error and shows the failed-location view, while the side bar still answers touches.
     */
    @Test
    public void feeScaleWithoutAFixOrAConnectionSaysSoAndItsSideBarWaits() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        TestBackend.server.stop();
        // The property is set before the screen opens, since location is requested during setup.
        System.setProperty("amap.fix", "33.5976,119.0153,,,,32");
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.feeScale).performClick();
        ActivityController<FeeScaleActivity> c = open(home.get(), FeeScaleActivity.class);
        FeeScaleActivity fee = c.get();
        TestBackend.answered();
        // The normal fix from TestBackend.FIX is restored as soon as the answers are in, so later
        // tests see the usual location.
        System.setProperty("amap.fix", TestBackend.FIX);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fee.findViewById(R.id.locateSuccess).getVisibility());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.locateFail).getVisibility());
        fee.findViewById(R.id.title).performClick();
        View sideBar = fee.findViewById(R.id.sidrbar);
        shadowOf(Looper.getMainLooper()).idle();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getHeight() * 25.5f / 28, 0));
        assertEquals("Y", this.<TextView>view(fee, R.id.dialog).getText().toString());
        c.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * The about screen shows version and service hours, dials, opens the privacy and rider pages,
     * shares and opens feedback.
     */
    @Test
    public void aboutShowsVersionServiceAndPagesAndShares() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<HomePagerActivity> home = home();
        home.get().findViewById(R.id.aboutQL).performClick();
        ActivityController<AboutQLActivity> c = open(home.get(), AboutQLActivity.class);
        AboutQLActivity about = c.get();
        assertEquals("v1.0.1", this.<TextView>view(about, R.id.version).getText().toString());
        assertEquals("周一至周日 09:00—21:00", this.<TextView>view(about, R.id.dateTime).getText().toString());
        about.findViewById(R.id.customService).performClick();
        find(dialog(), "确定").performClick();
        // Confirming the service dialog starts ACTION_DIAL with the service number; nothing is
        // dialled directly.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        about.findViewById(R.id.privacy).performClick();
        assertEquals("隐私政策", this.<TextView>view(open(about, WebViewActivity.class).get(), R.id.txtTitle).getText().toString());
        about.findViewById(R.id.driver).performClick();
        // The rider intent is peeked so its URL extra can be checked before open() consumes it.
        Intent driver = shadowOf(about).peekNextStartedActivity();
        assertTrue(driver.getStringExtra("driver").endsWith("locateId=1"));
        assertEquals("骑手招募", this.<TextView>view(open(about, WebViewActivity.class).get(), R.id.txtTitle).getText().toString());
        about.findViewById(R.id.shareQL).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.wxShare).performClick();
        // An entry activity built with command type 2 and error code 0 stands for a successful
        // share reply, which must close the share dialog.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(about, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0)).setup();
        assertTrue(!share.isShowing());
        about.findViewById(R.id.feedback).performClick();
        open(about, FeedBackActivity.class);
        c.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /**
     * Feedback checks reason, phone and password in that order, then sends and is stored in the
     * backend's feedback list.
     */
    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TextView content = feedback.findViewById(R.id.editText_content), tel = feedback.findViewById(R.id.writeTel);
        View labels = feedback.findViewById(R.id.labels);
        find(labels, "使用体验").performClick();
        find(labels, "配送服务").performClick();
        // Tapping the first label again leaves the second as the type that is sent, as the check
        // on the stored type shows.
        find(labels, "使用体验").performClick();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请填写原因！", ShadowToast.getTextOfLatestToast());
        content.setText("司机来得很快");
        // Ten digits fail the phone rule; SEED_TEL passes it.
        tel.setText("1380000000");
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
        tel.setText(TestBackend.SEED_TEL);
        feedback.findViewById(R.id.submit).performClick();
        // After the phone passes, a missing password is the next rule to fail.
        assertEquals("请输入正确的密码!", ShadowToast.getTextOfLatestToast());
        this.<TextView>view(feedback, R.id.password).setText(TestBackend.SEED_PASSWORD);
        feedback.findViewById(R.id.submit).performClick();
        TestBackend.idleUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The first entry of the backend's feedback array holds the type and text just sent.
        JsonObject sent = db().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("配送服务", s(sent, "type"));
        assertEquals("司机来得很快", s(sent, "opinions"));
    }

    /**
     * A token the restarted backend no longer knows ends the session: the header returns to the
     * login text and the token is cleared.
     */
    @Test
    public void accountInfoWithAForgottenTokenEndsTheSession() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<HomePagerActivity> home = home();
        TextView header = home.get().findViewById(R.id.tel);
        TestBackend.idleUntil(() -> "龙记快餐".equals(header.getText().toString()));
        ActivityController<SetHeartActivity> heart = settings(1);
        TextView label = heart.get().findViewById(R.id.Authentication);
        TestBackend.idleUntil(() -> "认证完成".equals(label.getText().toString()));
        // Starting the backend again happens after the screens have loaded with the old token, so
        // only the next request meets the unknown token.
        TestBackend.start();
        heart.get().findViewById(R.id.laypositioning).performClick();
        open(heart.get(), ShopInfoSearchActivity.class);
        TestBackend.idleUntil(() -> "登录".equals(header.getText().toString()));
        assertEquals("登录", header.getText().toString());
        // The stored token is emptied, not just hidden from the header.
        assertEquals("", SpUtil.getString(home.get(), "token"));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        home.pause().stop().destroy();
    }

    /**
     * The later button closes the update dialog and leaves home running.
     */
    @Test
    public void laterClosesTheOptionalUpdate() throws Exception {
        ActivityController<HomePagerActivity> home = homeOfferingAnUpdate();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.later).performClick();
        assertTrue(!update.isShowing());
        assertTrue(!home.get().isFinishing());
        home.pause().stop().destroy();
    }

    /**
     * Accepting the update downloads the package, shows 100 percent, closes the progress, hands
     * the file to the installer and finishes home.
     */
    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        ActivityController<HomePagerActivity> home = homeOfferingAnUpdate();
        ShadowDialog.getLatestDialog().findViewById(R.id.setUp).performClick();
        // Idling after the tap lets the progress dialog show before it is taken as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Home finishing marks the end of the download, so the progress text and the install
        // intent are checked after it.
        TestBackend.idleUntil(() -> home.get().isFinishing());
        assertTrue(find(progress.getWindow().getDecorView(), "正在下载更新包，已下载100%") != null);
        assertTrue(!progress.isShowing());
        Intent install = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.tongchengxianggou.daojiashop.fileprovider", install.getData().getAuthority());
        // Column 0 of the provider query is taken as a file name inside the app's external
        // downloads folder, and the file holds the served package body.
        try (Cursor apk = home.get().getContentResolver().query(install.getData(), null, null, null, null)) {
            apk.moveToFirst();
            File file = new File(home.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getString(0));
            assertEquals("apk 1.0.2", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
        home.pause().stop().destroy();
    }

    /**
     * A stopped server makes the download fail: the progress closes, a failure toast shows and
     * home keeps running.
     */
    @Test
    public void aFailedUpdateDownloadClosesItsProgress() throws Exception {
        ActivityController<HomePagerActivity> home = homeOfferingAnUpdate();
        // Pending answers are drained before stopping the server, so only the download request
        // meets the stopped server.
        TestBackend.answered();
        TestBackend.server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.setUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !progress.isShowing());
        assertTrue(!progress.isShowing());
        assertEquals("更新包下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.get().isFinishing());
        home.pause().stop().destroy();
    }

    /**
     * System switches load from the shop record, a tap turns one off on the backend, two local
     * toggles write preferences, and the picked auto-accept time is saved in seconds.
     */
    @Test
    public void systemSettingsSwitchesAndAutoAcceptTime() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.setPush).performClick();
        SetUpSystemActivity sys = open(home.get(), SetUpSystemActivity.class).get();
        ImageView serviced = sys.findViewById(R.id.driverServiced), order = sys.findViewById(R.id.driverOrder);
        // Each switch image is compared by its resource id, with one id for on and another for
        // off.
        TestBackend.idleUntil(() -> shadowOf(order.getDrawable()).getCreatedFromResId() == R.mipmap.xtsz_dkan_1);
        assertEquals(R.mipmap.xtsz_gban_1, shadowOf(serviced.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.xtsz_dkan_1, shadowOf(order.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, sys.findViewById(R.id.setupt).getVisibility());
        order.performClick();
        TestBackend.idleUntil(() -> "通知已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", s(shop().getAsJsonObject("shopInform"), "driverTakeInform"));
        assertEquals(R.mipmap.xtsz_gban_1, shadowOf(order.getDrawable()).getCreatedFromResId());
        sys.findViewById(R.id.useCoupon).performClick();
        sys.findViewById(R.id.floatBoxSuccess).performClick();
        // useCoupon and showFox are read with a default of true, so false proves the taps wrote
        // them.
        assertEquals(false, SpUtil.getBoolean(sys, "useCoupon", true));
        assertEquals(false, SpUtil.getBoolean(sys, "showFox", true));

        sys.findViewById(R.id.timeDate).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's second child holds the wheels; wheel 1 is hours and wheel 2 minutes.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker).getChildAt(1);
        ((android.widget.NumberPicker) wheels.getChildAt(1)).setValue(1);
        ((android.widget.NumberPicker) wheels.getChildAt(2)).setValue(30);
        find(picker, "确认").performClick();
        assertEquals("1时30分", this.<TextView>view(sys, R.id.uqdataTime).getText().toString());
        // One hour and 30 minutes gives (1 × 60 + 30) × 60 = 5400 seconds, which is what the
        // shop's meituanTime holds.
        TestBackend.idleUntil(() -> "5400".equals(s(shop(), "meituanTime")));
        assertEquals("5400", s(shop(), "meituanTime"));
        home.pause().stop().destroy();
    }

    /**
     * With the server stopped, certification submit, a switch tap and feedback each toast a
     * network error and stay put.
     */
    @Test
    public void withoutAConnectionTheCertificationASwitchAndFeedbackSaySo() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        shop().addProperty("approveState", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SetHeartActivity> home = settings(1);
        home.get().findViewById(R.id.setPush).performClick();
        SetUpSystemActivity sys = open(home.get(), SetUpSystemActivity.class).get();
        ImageView order = sys.findViewById(R.id.driverOrder);
        TestBackend.idleUntil(() -> shadowOf(order.getDrawable()).getCreatedFromResId() == R.mipmap.xtsz_dkan_1);
        CertificateCameraActivity cert = Robolectric.buildActivity(CertificateCameraActivity.class).setup().get();
        waitForPictures(cert);
        for (int slot = 1; slot <= 4; slot++) {
            takePhoto(cert, slot);
        }
        TestBackend.server.stop();
        cert.findViewById(R.id.butbtton).performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // The activity's private dialog field is read by reflection to show the waiting dialog was
        // closed after the failure.
        assertFalse(((Dialog) ReflectionHelpers.getField(cert, "dialog")).isShowing());
        ShadowToast.reset();
        order.performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        find(feedback.findViewById(R.id.labels), "配送服务").performClick();
        this.<TextView>view(feedback, R.id.editText_content).setText("司机来得很快");
        this.<TextView>view(feedback, R.id.writeTel).setText(TestBackend.SEED_TEL);
        this.<TextView>view(feedback, R.id.password).setText(TestBackend.SEED_PASSWORD);
        feedback.findViewById(R.id.submit).performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        home.pause().stop().destroy();
    }

    /**
     * A switch shown off turns on with the first tap, on a local preference and on a backend
     * notification.
     */
    @Test
    public void aSwitchShownOffTurnsOnAtTheFirstTap() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        ActivityController<SetHeartActivity> home = settings(1);
        for (int visit = 0; visit < 2; visit++) {
            home.get().findViewById(R.id.setPush).performClick();
            ActivityController<SetUpSystemActivity> c = open(home.get(), SetUpSystemActivity.class);
            c.get().findViewById(R.id.useCoupon).performClick();
            // The first visit's tap turns useCoupon from its default true to false and the second
            // visit's tap turns it back, so the shown state survives reopening.
            assertEquals(visit == 1, SpUtil.getBoolean(c.get(), "useCoupon", true));
            c.pause().stop().destroy();
        }
        home.get().findViewById(R.id.setPush).performClick();
        SetUpSystemActivity sys = open(home.get(), SetUpSystemActivity.class).get();
        ImageView serviced = sys.findViewById(R.id.driverServiced), order = sys.findViewById(R.id.driverOrder);
        TestBackend.idleUntil(() -> shadowOf(order.getDrawable()).getCreatedFromResId() == R.mipmap.xtsz_dkan_1);
        // driverServiced starts off, so one tap sends it on and driverOkInfrom becomes 1.
        serviced.performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("通知已开启"));
        assertEquals("1", s(shop().getAsJsonObject("shopInform"), "driverOkInfrom"));
        assertEquals(R.mipmap.xtsz_dkan_1, shadowOf(serviced.getDrawable()).getCreatedFromResId());
        home.pause().stop().destroy();
    }

    /** Home with the public info loaded, as the app opens it. */
    private static ActivityController<HomePagerActivity> home() throws InterruptedException {
        // Home is reached through the launcher's started intent, as the app opens it, not built
        // directly.
        Activity launcher = Robolectric.buildActivity(FristStartActivity.class).setup().get();
        ActivityController<HomePagerActivity> home = open(launcher, HomePagerActivity.class);
        TabLayout carTypes = home.get().findViewById(R.id.tabStyle);
        // Tabs appear only after the public info arrives, so a non-zero tab count is the ready
        // signal.
        TestBackend.idleUntil(() -> carTypes.getTabCount() > 0);
        return home;
    }

    /** Home of the seed shop while the backend offers version 1.0.2, with its update dialog shown. */
    private static ActivityController<HomePagerActivity> homeOfferingAnUpdate() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
        // Raising the served versionName above the app's makes home offer the update.
        db().getAsJsonObject("appVersion").addProperty("versionName", "1.0.2");
        // External storage is marked mounted so the download has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<HomePagerActivity> home = home();
        // The update dialog is recognised by its later button, since other dialogs may show first.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.later) != null);
        return home;
    }

    /**
     * perfectInfoState is the only varying extra; 0 blocks the salesman page, 1 opens it.
     */
    private static ActivityController<SetHeartActivity> settings(int perfectInfoState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetHeartActivity.class).putExtra("cityName", "淮安市")
                .putExtra("cityCode", 3208).putExtra("tel", TestBackend.SEED_TEL)
                .putExtra("perfectInfoState", perfectInfoState).putExtra("approveState", 3);
        return Robolectric.buildActivity(SetHeartActivity.class, intent).setup();
    }

    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once; a null intent fails here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Waits for the user info (its pictures reach the slots) so the photo buttons are open. */
    private static void waitForPictures(CertificateCameraActivity cert) throws InterruptedException {
        ImageView image = cert.findViewById(R.id.image);
        TestBackend.idleUntil(() -> image.getDrawable() != null);
    }

    /** Takes the slot's photo through the certificate camera and hands the result back. */
    private static void takePhoto(CertificateCameraActivity cert, int slot) {
        // Slots 1 to 5 map to these image ids; any other slot is out of the array's range.
        int[] images = {R.id.image, R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        ((View) cert.findViewById(images[slot - 1]).getParent()).performClick();
        Intent open = shadowOf(cert).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        find(camera.getWindow().getDecorView(), "拍照").performClick();
        // The certificate camera's own result code and intent are handed back unchanged, as the
        // system would deliver them.
        shadowOf(cert).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static String keep(ShopInfoActivity info) throws InterruptedException {
        // Clearing toasts first means the wait ends only on the toast from this save.
        ShadowToast.reset();
        info.findViewById(R.id.keep).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The backend's state. */
    static JsonObject db() {
        try {
            // The backend keeps its state in a private db field, read by reflection; a reflection
            // failure is rethrown as an AssertionError, failing the test.
            Field db = BackendServer.class.getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(TestBackend.server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The seed shop's record in the backend's state. */
    static JsonObject shop() {
        // The seed shop is taken to be the first entry of shops.
        return db().getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the whole stream one token; an empty stream makes next()
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static String s(JsonObject o, String key) {
        // JSON null reads as an empty string, and numbers come back in string form, so
        // approveState 1 reads as "1"; the key must be present.
        return o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    static View dialog() {
        // Uses the most recent dialog's decor view, so a dialog must have been shown before.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    static View find(View root, String text) {
        // Depth-first search in child order for an exact text match; the first match wins and null
        // means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

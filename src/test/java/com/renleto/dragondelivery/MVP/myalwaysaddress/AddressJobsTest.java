package com.renleto.dragondelivery.MVP.myalwaysaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.LoginOutEvent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.loginSeedShop();
    }

    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.addressrecyclerView);
    }

    static View row(Activity a, int i) {
        ListView l = list(a);
        return l.getAdapter().getView(i, null, l);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static ActivityController<MyAlwaysAddressActivity> openList(Intent in) throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = Robolectric.buildActivity(MyAlwaysAddressActivity.class, in).setup();
        TestBackend.idleUntil(() -> list(c.get()).getAdapter() != null);
        return c;
    }

    static void reload(ActivityController<MyAlwaysAddressActivity> c, int count) throws Exception {
        TestBackend.idleUntil(() -> list(c.get()).getAdapter() != null && list(c.get()).getAdapter().getCount() == count);
        assertEquals(count, list(c.get()).getAdapter().getCount());
    }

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

    @Test
    public void rejectedTokenLogsOutOnceAndCloses() throws Exception {
        ActivityController<MyAlwaysAddressActivity> c = openList(new Intent());
        reload(c, 5);
        LogoutCounter counter = new LogoutCounter();
        EventBus.getDefault().register(counter);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "expired");
        click(row(c.get(), 1).findViewById(R.id.setdelfault));
        TestBackend.idleUntil(() -> counter.count > 0);
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.count);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }
}

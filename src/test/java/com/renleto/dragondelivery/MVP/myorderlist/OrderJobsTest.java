/*
 * Runs the order list, order search, deletion, details, refund, rider-comment and reorder flows
 * through Robolectric against a freshly started backend that is logged in before every test. Every
 * activity is built through open, which records its controller so tearDown destroys it. post sends
 * requests straight to the backend with the login token, which lets a test place extra orders.
 * Rows are named by order id, read from the OrderAdapter data through ids, row and count.
 * On-screen text is flattened by texts and checked with assertInOrder, and private screen state is
 * read by reflection through field.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renleto.dragondelivery.MVP.adapter.OrderAdapter;
import com.renleto.dragondelivery.MVP.coupon.SatisfyBean;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailsDiTuActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetialsActivity;
import com.renleto.dragondelivery.MVP.myorderlist.selectOrder.SelectOrderActivity;
import com.renleto.dragondelivery.MVP.commentRider.CommentRiderActivity;
import com.renleto.dragondelivery.MVP.refund.RefundActivity;
import com.renleto.dragondelivery.MVP.refund.refundschedule.RefundScheduleActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.TestBackend;
import com.renleto.dragondelivery.api.APIs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order jobs from the order list: tabs, search, delete, details, refund, rider comment and
 * reorder, against the backend replacement and its seeded orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Filled only by open. tearDown walks it in opening order, so screens opened later are
     * destroyed later.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The value loginSeedShop returns, sent by post as the "token" header.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        token = TestBackend.loginSeedShop();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    @Test
    public void tabsListTheirOrdersRefreshAndLoadMorePages() throws Exception {
        // Reads the saved addresses from the backend. Index 0 is used as the sender and index 1 as
        // the receiver when placing orders.
        JsonArray addresses = post(APIs.ALWAYSADDRESS, "{}").getAsJsonArray("data");
        for (int i = 0; i < 4; i++) {
            // booked for two hours from now: the rows show 预约
            post(APIs.FIRMORDER, "{\"id\":" + place(addresses) + ",\"collectTime\":\"" + (System.currentTimeMillis() / 1000 + 7200) + "\"}");
        }
        // Tab 0 lists all orders, 10 per page. With 7 seeded orders and the 4 placed above, page 2
        // holds the eleventh.
        MyOrderListActivity list = openList();
        TabLayout tabs = list.findViewById(R.id.ordertab);
        RecyclerView all = recycler(list, 0);
        assertEquals("全部订单", tabs.getTabAt(0).getText());
        assertEquals(10, count(all));
        String top = texts(all.getChildAt(0));
        // The top row is one of the four just placed, ids 0008 to 0011. It shows the booked time,
        // the seed shop's sender address, the receiver from address 1 and a price.
        assertTrue(top, top.matches("普通订单\\n预约\\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\n订单号： QL\\d{8}00(08|09|10|11)\\n淮安市清江浦区健康东路8号\\n"
                + addresses.get(1).getAsJsonObject().get("address").getAsString() + "\\n\\d+\\.\\d+元\\n再来一单\\n"));
        // load more: page 2 holds the 11th order, page 3 is empty and shows the no-data footer
        scrollToEnd(all);
        TestBackend.idleUntil(() -> count(all) == 11);
        scrollToEnd(all);
        // Item count 12 is the 11 orders plus the no-data footer, so count, which reads only the
        // data, stays 11.
        TestBackend.idleUntil(() -> all.getAdapter().getItemCount() == 12);
        scrollToEnd(all);
        assertEquals(11, count(all));
        assertTrue(texts(all).endsWith("没有更多数据了\n"));
        // pull to refresh: page 1 again, with an order placed meanwhile on top and no footer
        Thread.sleep(1100);
        place(addresses);
        // Calls the tab fragment's refresh callback directly, as a pull-down would.
        tab(list, 0).onRefresh();
        TestBackend.idleUntil(() -> ids(all).get(0).equals("12"));
        assertEquals(10, count(all));
        // Both the data size and the item count are 10, so the refresh dropped the footer.
        assertEquals(10, all.getAdapter().getItemCount());
        assertInOrder(texts(row(all, "12")), "普通订单", "0012", "再来一单");
        // For tabs 1 to 3, the first entry is the tab title and each later entry holds the texts
        // expected in order in one row.
        String[][][] expected = {
                {{"待接单"}, {"普通订单", "待接单", "订单号： QL", "0001", "申请退款", "再来一单"}},
                {{"配送中"}, {"普通订单", "待取货", "0002", "再来一单"}, {"加急订单(美团#3)", "配送中", "0003", "再来一单"}},
                {{"待评价"}, {"普通订单", "待评价", "0004", "评价骑手", "再来一单"}}};
        for (int tab = 1; tab <= 3; tab++) {
            String[][] rows = expected[tab - 1];
            RecyclerView shown = select(list, tab);
            TestBackend.idleUntil(() -> shown.getChildCount() > 0);
            assertEquals(rows[0][0], tabs.getTabAt(tab).getText());
            assertEquals(rows.length - 1, count(shown));
            // Row i of the expected table is compared with child i − 1 of the shown list.
            for (int i = 1; i < rows.length; i++) assertInOrder(texts(shown.getChildAt(i - 1)), rows[i]);
        }
    }

    /**
     * While the search box has text, the category labels are hidden and the matching orders show.
     * Cancelling clears the search and shows the labels again, and each label lists its own
     * orders.
     */
    @Test
    public void searchFindsTypedTextAndCategoryLabelsListTheirOrders() throws Exception {
        SelectOrderActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        View labels = search.findViewById(R.id.unrealLayout);
        ((TextView) search.findViewById(R.id.editSearch)).setText("北京东路");
        TestBackend.idleUntil(() -> count(rows) == 2);
        assertEquals(View.GONE, labels.getVisibility());
        assertEquals(Arrays.asList("2", "7"), ids(rows));
        assertInOrder(texts(rows), "0002", "北京东路18号", "0007", "北京东路18号");
        // Each entry is a label's text followed by the ids it must list, in order.
        String[][] categories = {{"已完成", "4", "5"}, {"已评价", "5"}, {"售后中", "6"}, {"已退款", "7"}, {"异常订单", "7"}};
        for (String[] category : categories) {
            search.findViewById(R.id.cancleTv).performClick();
            assertEquals(View.VISIBLE, labels.getVisibility());
            clickText(labels, category[0]);
            List<String> expected = Arrays.asList(category).subList(1, category.length);
            TestBackend.idleUntil(() -> ids(rows).equals(expected));
            // Passing the label text as the message names the failing category.
            assertEquals(category[0], expected, ids(rows));
        }
    }

    /**
     * Select mode deletes ticked rows, or with AllCheck every row of the shown tab. Afterwards
     * every tab must agree with the backend.
     */
    @Test
    public void deleteModeRemovesSelectedRowsOrAllOfATabFromEveryTab() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        menu(list, "删除订单");
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottomLayout).getVisibility());
        for (String id : new String[]{"5", "7"}) {
            View check = row(all, id).findViewById(R.id.chrildCheck);
            assertEquals(View.VISIBLE, check.getVisibility());
            check.performClick();
            // Each tick is settled before the next so the row's change is laid out before row
            // looks up the next row.
            settle();
        }
        confirmDelete(list);
        TestBackend.idleUntil(() -> count(all) == 5);
        // Orders 5 and 7 are gone and the others keep the order tab 0 showed them in, 4 after 6.
        assertEquals(Arrays.asList("1", "2", "3", "6", "4"), ids(all));
        assertEquals(View.GONE, list.findViewById(R.id.bottomLayout).getVisibility());
        RecyclerView toComment = select(list, 3);
        // the screen deletes from the list the shown tab posted last on its reload
        assertTrue(field(list, "list") == ((OrderAdapter) toComment.getAdapter()).getData());
        assertEquals(Arrays.asList("4"), ids(toComment));
        menu(list, "删除订单");
        list.findViewById(R.id.AllCheck).performClick();
        confirmDelete(list);
        TestBackend.idleUntil(() -> count(toComment) == 0 && count(all) == 4);
        // Remaining ids per tab after order 4 is deleted from tab 3: tab 1 keeps 1, tab 2 keeps 2
        // and 3, and tab 3 is empty.
        String[][] left = {{"1", "2", "3", "6"}, {"1"}, {"2", "3"}, {}};
        for (int t = 0; t < 4; t++) {
            assertEquals(Arrays.asList(left[t]), ids(select(list, t)));
        }
    }

    /**
     * Finished and waiting orders open the details screen, with or without the rider. An order on
     * its way opens the map screen, centred on the first marker at zoom 19.
     */
    @Test
    public void rowOpensDetailsByStateOrTheMapWhileTheOrderIsOnItsWay() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        OrderDetialsActivity done = open(OrderDetialsActivity.class, details(list, all, "5", OrderDetialsActivity.class));
        assertEquals("订单完成", title(done));
        assertEquals(View.VISIBLE, done.findViewById(R.id.driverInfo).getVisibility());
        assertEquals("吴师傅", text(done, R.id.driver));
        assertEquals("评分:96.0%", text(done, R.id.commentRatio));
        assertEquals("小面包车", text(done, R.id.carType));
        assertEquals("120.0KG", text(done, R.id.goodsWeight));
        assertTrue(text(done, R.id.costPrice).matches("¥\\d+\\.\\d+"));
        assertEquals("-¥0.00", text(done, R.id.couponMoney));
        assertEquals(View.GONE, done.findViewById(R.id.buttonTv).getVisibility());
        OrderDetialsActivity waiting = open(OrderDetialsActivity.class, details(list, all, "1", OrderDetialsActivity.class));
        assertEquals("待接单", title(waiting));
        assertEquals(View.GONE, waiting.findViewById(R.id.driverInfo).getVisibility());
        assertEquals("申请退款", text(waiting, R.id.buttonTv));
        assertEquals("易碎品，轻拿轻放", text(waiting, R.id.remarks));
        OrderDetailsDiTuActivity onItsWay = open(OrderDetailsDiTuActivity.class, details(list, all, "2", OrderDetailsDiTuActivity.class));
        assertEquals("配送中", text(onItsWay, R.id.txtTitle));
        assertEquals("李师傅", text(onItsWay, R.id.driver));
        assertEquals("评分:98.5%", text(onItsWay, R.id.commentRatio));
        assertEquals("电动车", text(onItsWay, R.id.carType));
        assertEquals("淮安市清江浦区健康东路8号", text(onItsWay, R.id.sendAddress));
        assertEquals("淮安市淮阴区北京东路18号", text(onItsWay, R.id.recipientsAddress));
        AMap map = ((MapView) onItsWay.findViewById(R.id.mapview)).getMap();
        // The camera target, zoom and marker list are private fields of the map object, read
        // through field.
        LatLng centre = (LatLng) field(map, "cameraTarget");
        assertEquals(33.5975, centre.latitude, 1e-9);
        assertEquals(119.0153, centre.longitude, 1e-9);
        assertEquals(19f, (float) field(map, "cameraZoom"), 0);
        // Three marker positions in the order they were added. The first equals the camera centre
        // checked above.
        double[][] markers = {{33.5975, 119.0153}, {33.6300, 119.0300}, {33.5920, 119.0230}};
        List<?> added = (List<?>) field(map, "markers");
        assertEquals(markers.length, added.size());
        for (int i = 0; i < markers.length; i++) {
            LatLng at = (LatLng) field(field(added.get(i), "options"), "position");
            assertEquals(markers[i][0], at.latitude, 1e-9);
            assertEquals(markers[i][1], at.longitude, 1e-9);
        }
    }

    /**
     * Submitting without a reason only shows a toast. Reasons come from the backend into the
     * private listReason, and the sheet must list all four before one is chosen.
     */
    @Test
    public void refundNeedsAReasonFromTheSheetAndIsApplied() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        TextView apply = row(all, "1").findViewById(R.id.drawback);
        assertEquals("申请退款", apply.getText().toString());
        apply.performClick();
        RefundActivity refund = open(RefundActivity.class, started(list, RefundActivity.class));
        assertTrue(text(refund, R.id.refundPrice).matches("可退款\\d+\\.\\d+元"));
        refund.findViewById(R.id.subimtRefund).performClick();
        assertEquals("选择退款原因", ShadowToast.getTextOfLatestToast());
        List<?> reasons = (List<?>) field(refund, "listReason");
        TestBackend.idleUntil(() -> reasons.size() == 4);
        refund.findViewById(R.id.reasonLayout).performClick();
        settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertInOrder(texts(sheet), "退款原因", "地址填写错误", "暂时不需要配送", "长时间无人接单", "其他原因", "确定");
        clickText(sheet, "暂时不需要配送");
        clickText(sheet, "确定");
        assertEquals("暂时不需要配送", text(refund, R.id.reason));
        ((TextView) refund.findViewById(R.id.refundDetails)).setText("改天再送");
        refund.findViewById(R.id.subimtRefund).performClick();
        TestBackend.idleUntil(refund::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // After the refund is submitted, the list reloads and row 1 shows the in-refund state and
        // the progress button.
        TestBackend.idleUntil(() -> texts(all).contains("退款中"));
        assertInOrder(texts(row(all, "1")), "退款中", "0001", "退款进度");
    }

    /**
     * Order 6, in refund, shows four ticked steps in the details dialog and on the progress
     * screen. Order 7, refunded, shows all five ticked plus the refund-time line and the note.
     */
    @Test
    public void refundProgressShowsItsStepsFromTheDetailsDialogOrTheRow() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        OrderDetialsActivity details = open(OrderDetialsActivity.class, details(list, all, "6", OrderDetialsActivity.class));
        assertEquals("退款中", title(details));
        clickText(details.findViewById(R.id.butLayout), "退款进度");
        View flow = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(4, ticked(flow));
        flow.findViewById(R.id.refundLayout).performClick();
        RefundScheduleActivity pending = open(RefundScheduleActivity.class, started(details, RefundScheduleActivity.class));
        TestBackend.idleUntil(() -> text(pending, R.id.txtTitle).equals("待退款"));
        assertEquals("退款申请成功", text(pending, R.id.refundState));
        assertEquals("退款成功的原因：暂时不需要配送", text(pending, R.id.refundreason));
        assertEquals("余额", text(pending, R.id.refundNo));
        assertTrue(text(pending, R.id.sq_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        assertEquals(4, ticked(pending.getWindow().getDecorView()));
        assertEquals(View.GONE, pending.findViewById(R.id.sm).getVisibility());
        TextView done = row(all, "7").findViewById(R.id.drawback);
        assertEquals("退款完成", done.getText().toString());
        done.performClick();
        RefundScheduleActivity refunded = open(RefundScheduleActivity.class, started(list, RefundScheduleActivity.class));
        // The progress screen fills from the backend, so the wait is on the fifth tick appearing.
        TestBackend.idleUntil(() -> ticked(refunded.getWindow().getDecorView()) == 5);
        assertEquals("退款进度", text(refunded, R.id.txtTitle));
        assertTrue(text(refunded, R.id.tk_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        assertTrue(text(refunded, R.id.sm).matches("商家同意了你的取消订单申请\\(¥\\d+\\.\\d+退款于2个工作日内原路退回）"));
    }

    /**
     * A comment needs stars first and then text. Five and two stars swap the hint and the four
     * labels. A saved comment takes the order out of tab 3.
     */
    @Test
    public void riderCommentNeedsStarsAndTextAndTakesTheOrderOutOfToComment() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView toComment = select(list, 3);
        TestBackend.idleUntil(() -> toComment.getChildCount() > 0);
        assertEquals(Arrays.asList("4"), ids(toComment));
        row(toComment, "4").findViewById(R.id.butdriver).performClick();
        CommentRiderActivity comment = open(CommentRiderActivity.class, started(list, CommentRiderActivity.class));
        TestBackend.idleUntil(() -> text(comment, R.id.driver).equals("骑手：李师傅"));
        List<?> satisfied = (List<?>) field(comment, "satisfylist");
        TestBackend.idleUntil(() -> satisfied.size() == 4);
        comment.findViewById(R.id.submitComment).performClick();
        assertEquals("请打分！", ShadowToast.getTextOfLatestToast());
        GridView labels = comment.findViewById(R.id.label_gridview);
        TextView content = comment.findViewById(R.id.editText_content);
        comment.findViewById(R.id.star5).performClick();
        settle();
        assertEquals("骑手态度很好，而且配送快~~", content.getHint().toString());
        assertEquals("态度很好\n配送很快\n准时送达\n货品完好\n", texts(labels));
        comment.findViewById(R.id.star2).performClick();
        settle();
        assertEquals("骑手态度很差，而且配送慢~~", content.getHint().toString());
        assertEquals("态度差\n配送慢\n货品损坏\n未按时取货\n", texts(labels));
        labels.performItemClick(labels.getChildAt(1), 1, 1);
        comment.findViewById(R.id.submitComment).performClick();
        assertEquals("请填写评论的内容", ShadowToast.getTextOfLatestToast());
        // 141 characters are set, yet the counter shows 140, so the field keeps at most 140.
        content.setText(new String(new char[141]).replace('\0', '慢'));
        assertEquals("140/140个字", text(comment, R.id.limit));
        content.setText("送得太慢了");
        assertEquals("5/140个字", text(comment, R.id.limit));
        comment.findViewById(R.id.submitComment).performClick();
        TestBackend.idleUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        TestBackend.idleUntil(() -> ids(toComment).isEmpty());
        assertEquals(Arrays.asList(), ids(toComment));
    }

    /**
     * The row's reorder button sends the OrderBean as "orderBean". The details button sends the
     * OrderDetailBean as "orderBean1", with a numeric id. Both finish their screen.
     */
    @Test
    public void reorderFromARowOrTheDetailsOpensHomeWithTheOrder() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        OrderDetialsActivity details = open(OrderDetialsActivity.class, details(list, all, "5", OrderDetialsActivity.class));
        row(all, "5").findViewById(R.id.orderAgin).performClick();
        OrderBean row = (OrderBean) home(list).getSerializableExtra("orderBean");
        assertEquals("5", row.getId());
        assertEquals("淮安市清江浦区健康东路8号", row.getSendAddress().getAddress());
        assertEquals("淮安市淮安区翔宇大道1号", row.getGetAddress().getAddress());
        assertTrue(list.isFinishing());
        details.findViewById(R.id.aginOrder).performClick();
        OrderDetailBean detail = (OrderDetailBean) home(details).getSerializableExtra("orderBean1");
        assertEquals(5, detail.getId());
        assertEquals("淮安市清江浦区健康东路8号", detail.getSendAddress().getAddress());
        assertEquals("淮安市淮安区翔宇大道1号", detail.getGetAddress().getAddress());
        assertTrue(details.isFinishing());
    }

    /** Home, opened as a new task over a cleared one. */
    private static Intent home(Activity from) {
        // Consumes the next recorded start and checks that it targets HomePagerActivity.
        Intent home = started(from, HomePagerActivity.class);
        // Compares the whole flag set, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        return home;
    }

    /** The refund steps shown as done. */
    private static int ticked(View steps) {
        // Counts the five step images whose drawable was made from R.mipmap.dx. Four such images
        // give 4.
        int n = 0;
        for (int id : new int[]{R.id.sq_dx, R.id.cw_sh, R.id.dk_img, R.id.dsf_img, R.id.tk_dx})
            if (shadowOf(((ImageView) steps.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.dx) n++;
        return n;
    }

    /** Taps the order's row; the detail reply opens the screen of the expected kind. */
    private static Intent details(Activity list, RecyclerView rows, String id, Class<?> screen) throws InterruptedException {
        // The tap asks the backend for the details first, so the wait is for any start to be
        // recorded.
        row(rows, id).findViewById(R.id.orderItemLayout).performClick();
        TestBackend.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = started(list, screen);
        // The five car image URLs from listIntent must be forwarded to the details screen as
        // "carType".
        assertEquals(5, next.getStringArrayListExtra("carType").size());
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. A
            // missing field becomes an AssertionError so the test fails instead of erroring.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void menu(Activity list, String item) {
        list.findViewById(R.id.searchImg).performClick();
        // The magnifier opens a popup menu, and the item is clicked in the most recent popup
        // window.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private static void confirmDelete(Activity list) throws InterruptedException {
        // Idles a second of main-looper time before the delete button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewById(R.id.delete).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // A condition that is already true, so the call only gives TestBackend.idleUntil one turn
        // after the confirm.
        TestBackend.idleUntil(() -> true);
    }

    /** Runs what is due on the main looper, frames (layout) included. */
    private static void settle() {
        // Advances the main looper clock by 100 ms, running every task due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView rows, String id) {
        // Scrolling brings the row into the laid-out range so the view holder lookup below can
        // find it. The position is the id's index in the adapter data.
        rows.scrollToPosition(ids(rows).indexOf(id));
        settle();
        return rows.findViewHolderForAdapterPosition(ids(rows).indexOf(id)).itemView;
    }

    private static List<String> ids(RecyclerView rows) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter data, so rows scrolled off screen are included and a footer is not.
        for (OrderBean order : ((OrderAdapter) rows.getAdapter()).getData()) ids.add(order.getId());
        return ids;
    }

    /** Clicks the view showing the text, or its nearest ancestor that takes clicks. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly. A view whose text only contains the words does not
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static int count(RecyclerView rows) {
        // Counts orders only. getItemCount also counts the no-data footer once shown, as in the
        // load-more steps.
        return ((OrderAdapter) rows.getAdapter()).getData().size();
    }

    private static void assertInOrder(String text, String... parts) {
        int at = 0;
        for (String part : parts) {
            // Each search starts where the previous part was found, not after it. For "0002",
            // "北京东路18号", "0007", "北京东路18号", the second address must sit after 0007.
            at = text.indexOf(part, at);
            assertTrue(part + " in " + text, at >= 0);
        }
    }

    private static MyOrderListActivity.MyPagerAdapter pages(Activity list) {
        return (MyOrderListActivity.MyPagerAdapter) ((ViewPager) list.findViewById(R.id.orderviewPager)).getAdapter();
    }

    private static OrderTabFragment tab(Activity list, int tab) {
        // recycler reads this fragment's view, so it relies on getItem returning the fragment the
        // pager already shows.
        return (OrderTabFragment) pages(list).getItem(tab);
    }

    private static RecyclerView recycler(Activity list, int tab) {
        return tab(list, tab).getView().findViewById(R.id.recyclerView);
    }

    /** Selects the tab, which reloads its first page, once the replies under way have come; then waits for its reply. */
    private static RecyclerView select(Activity list, int tab) throws InterruptedException {
        // Waiting for replies already under way before the switch keeps an older tab's reply from
        // landing after the new tab's reload.
        TestBackend.answered();
        ((TabLayout) list.findViewById(R.id.ordertab)).getTabAt(tab).select();
        TestBackend.answered();
        return recycler(list, tab);
    }

    private static void scrollToEnd(RecyclerView rows) {
        // The last adapter position is the footer once one is shown, so a scroll can reach past
        // the last order.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        settle();
    }

    private Intent listIntent() {
        ArrayList<String> cars = new ArrayList<>();
        // Five car image URLs. details checks that the same five reach the details screen.
        for (int i = 1; i <= 5; i++) cars.add(APIs.HOST + "images/car" + i + "_mid.png");
        return new Intent().putStringArrayListExtra("orderDetialCar", cars);
    }

    private MyOrderListActivity openList() throws InterruptedException {
        MyOrderListActivity list = open(MyOrderListActivity.class, listIntent());
        // Returns once tab 0 has its first page of orders.
        TestBackend.idleUntil(() -> count(recycler(list, 0)) > 0);
        return list;
    }

    private SelectOrderActivity openSearch() throws InterruptedException {
        MyOrderListActivity list = openList();
        menu(list, "搜索订单");
        return open(SelectOrderActivity.class, started(list, SelectOrderActivity.class));
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Consumes the next recorded start, so each check reads a new one, and checks its target
        // class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static CharSequence title(Activity details) {
        // On the details screen the state is shown as the collapsing toolbar's title.
        return ((CollapsingToolbarLayout) details.findViewById(R.id.collapsing_toolbar_layout)).getTitle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Building through setup gives a resumed screen, and recording the controller lets
        // tearDown destroy it even if an assertion fails.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    private int place(JsonArray addresses) throws Exception {
        // Posts an order with the first address as sender and the second as receiver, and returns
        // the new order's id from data.id.
        return post(APIs.PACE, "{\"cityCode\":3208,\"sendType\":1,\"speedState\":0,\"sendAddress\":" + addresses.get(0)
                + ",\"getAddress\":" + addresses.get(1) + "}").getAsJsonObject("data").get("id").getAsInt();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(APIs.HOST + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("token", token);
        // The body is UTF-8 JSON, and the login token goes in a header, not in the body.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The whole reply is parsed as a JSON object, and callers pick data out of it.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The visible texts under the view, one line each. */
    private static String texts(View view) {
        // A hidden view hides its whole subtree. Empty TextViews add nothing.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        // Each non-empty text ends with a newline in pre-order, so four labels come out as four
        // lines, each followed by a newline.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) b.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    /**
     * Typing again while an earlier search's matches are still on their way must end with only the
     * latest text's matches.
     */
    @Test
    public void searchShowsOnlyTheMatchesOfTheLatestText() throws Exception {
        SelectOrderActivity search = openSearch();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        TextView box = search.findViewById(R.id.editSearch);
        box.setText("东路");
        TestBackend.answered();
        assertEquals(7, count(rows));
        // the next text is typed while the matches of the one before are on their way: those are
        // shown, their end asks for no page of the orders below them, and the next ones replace them
        synchronized (TestBackend.server) {
            box.setText("水渡口");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits up to 500 times 10 ms for the main looper to receive work.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        synchronized (TestBackend.server) {
            box.setText("翔宇");
            settle();
            // Still inside the lock, typing 翔宇 must leave the 水渡口 matches, orders 3 and 6, on
            // screen until its own reply comes.
            assertEquals(Arrays.asList("3", "6"), ids(rows));
        }
        TestBackend.answered();
        assertEquals(Arrays.asList("5"), ids(rows));
    }

    /**
     * Collapsing the bar without animation must keep the title and the rider block on a finished
     * order.
     */
    @Test
    public void completedOrderKeepsItsRiderWhenTheBarCollapses() throws Exception {
        MyOrderListActivity list = openList();
        OrderDetialsActivity done = open(OrderDetialsActivity.class, details(list, recycler(list, 0), "5", OrderDetialsActivity.class));
        ((AppBarLayout) done.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        settle();
        assertEquals("订单完成", title(done));
        assertEquals(View.VISIBLE, done.findViewById(R.id.driverInfo).getVisibility());
    }

    /**
     * With the server stopped, submitting a refund and opening refund progress each show the
     * network-error toast and close the loading dialog. The refund screen stays open.
     */
    @Test
    public void refundScreensTellAFailedRequest() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView all = recycler(list, 0);
        row(all, "1").findViewById(R.id.drawback).performClick();
        RefundActivity refund = open(RefundActivity.class, started(list, RefundActivity.class));
        List<?> reasons = (List<?>) field(refund, "listReason");
        TestBackend.idleUntil(() -> reasons.size() == 4);
        refund.findViewById(R.id.reasonLayout).performClick();
        settle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(sheet, "其他原因");
        clickText(sheet, "确定");
        ((TextView) refund.findViewById(R.id.refundDetails)).setText("改天再送");
        TestBackend.server.stop();
        refund.findViewById(R.id.subimtRefund).performClick();
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refund.isFinishing());

        ShadowToast.reset();
        row(all, "7").findViewById(R.id.drawback).performClick();
        open(RefundScheduleActivity.class, started(list, RefundScheduleActivity.class));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * With the server stopped before the comment screen opens, no rider details arrive, so the
     * call button reports that there is no number.
     */
    @Test
    public void riderCommentWithoutItsDetailsSaysSoAndHasNoNumber() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView toComment = select(list, 3);
        TestBackend.idleUntil(() -> toComment.getChildCount() > 0);
        TestBackend.server.stop();
        row(toComment, "4").findViewById(R.id.butdriver).performClick();
        CommentRiderActivity comment = open(CommentRiderActivity.class, started(list, CommentRiderActivity.class));
        TestBackend.answered();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        comment.findViewById(R.id.callTel).performClick();
        assertEquals("暂无号码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping a label toggles it, so the taps 0, 1, 1, 2 leave labels 0 and 2 joined by a comma.
     * Tapping a star again clears the joined text and every flag of the list shown.
     */
    @Test
    public void riderCommentLabelsFollowTheirSelection() throws Exception {
        MyOrderListActivity list = openList();
        RecyclerView toComment = select(list, 3);
        TestBackend.idleUntil(() -> toComment.getChildCount() > 0);
        row(toComment, "4").findViewById(R.id.butdriver).performClick();
        CommentRiderActivity comment = open(CommentRiderActivity.class, started(list, CommentRiderActivity.class));
        List<?> satisfied = (List<?>) field(comment, "satisfylist");
        TestBackend.idleUntil(() -> satisfied.size() == 4);
        GridView labels = comment.findViewById(R.id.label_gridview);
        comment.findViewById(R.id.star5).performClick();
        settle();
        for (int i : new int[]{0, 1, 1, 2}) {
            labels.performItemClick(labels.getChildAt(i), i, i);
        }
        assertEquals("态度很好,准时送达", field(comment, "labelAppendStr"));
        comment.findViewById(R.id.star5).performClick();
        settle();
        // Repeating the same five-star tap still resets the joined labels to an empty string.
        assertEquals("", field(comment, "labelAppendStr"));
        for (Object label : satisfied) assertFalse(((SatisfyBean) label).isFlag());

        comment.findViewById(R.id.star2).performClick();
        settle();
        for (int i : new int[]{0, 1, 1}) {
            labels.performItemClick(labels.getChildAt(i), i, i);
        }
        assertEquals("态度差", field(comment, "labelAppendStr"));
        comment.findViewById(R.id.star3).performClick();
        settle();
        assertEquals("", field(comment, "labelAppendStr"));
        // unsatisfylist is the list shown for low stars. Moving from two to three stars must clear
        // its flags.
        for (Object label : (List<?>) field(comment, "unsatisfylist")) assertFalse(((SatisfyBean) label).isFlag());
    }
}

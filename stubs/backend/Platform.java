/*
 * Stand-in for the delivery platform (served by BackendServer on the same port): its order server
 * (the processed-order list with nextLabel paging and getImageString with the recipients' address and
 * phone, checked against the session cookie acctId/token/wmPoiId) and a plain stand-in for its sign-in
 * (SMS code, login giving a bsid, logon giving acctId, wmPoiId and token). Also the app backend's
 * binding of a shop to its platform account and the orders it grabs from that account.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Req;
import static backend.BackendServer.Reply;
import static backend.BackendServer.date;
import static backend.BackendServer.fail;
import static backend.BackendServer.integer;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.pick;
import static backend.BackendServer.round2;
import static backend.BackendServer.str;

final class Platform {
    private final BackendServer s;
    private final Map<String, String> bsids = new HashMap<>();

    Platform(BackendServer s) {
        this.s = s;
        for (JsonObject o : s.list("platformOrders")) {
            o.addProperty("order_time", now() + (long) num(o, "order_time") * 60);
            o.addProperty("arrive", now() + (long) num(o, "arrive") * 60);
        }
        s.api("qinglong/bind/getBindInfo", true, r -> {
            if (!r.shop.has("platformBind")) throw fail("未绑定美团账号");
            return r.shop.get("platformBind");
        });
        s.api("qinglong/bind/bindMtInfo", true, r -> {
            JsonObject account = account(r.s("acctId"), r.s("token"), r.s("wmPoiId"));
            if (account == null) throw fail("美团账号信息有误，请重新登录");
            JsonObject bind = pick(account, "acctId", "wmPoiId", "token");
            bind.add("shopName", account.get("name"));
            r.shop.add("platformBind", bind);
            return new Reply(200, "绑定成功", null);
        });
        s.api("qinglong/bind/unbindInfo", true, r -> {
            if (r.shop.remove("platformBind") == null) throw fail("未绑定美团账号");
            return new Reply(200, "解绑成功", null);
        });
        s.api("qinglong/meituan/order/list", true, this::grabbed);
        s.raw("api/biz/auth/sms", r -> {
            if (s.find("platformShops", "mobile", r.s("mobile")) == null) return status(1001, "该手机号未注册商家账号");
            return status(0, s.sendSms(r.s("mobile"), "platform").getMessage());
        });
        s.raw("api/account/login", this::login);
        s.raw("v2/epassport/logon", r -> {
            JsonObject account = s.find("platformShops", "acctId", bsids.remove(r.s("BSID")));
            JsonObject o = new JsonObject();
            o.addProperty("code", account == null ? 1001 : 200);
            o.addProperty("msg", account == null ? "登录已失效，请重新登录" : "成功");
            if (account == null) return o;
            JsonObject d = pick(account, "acctId", "wmPoiId", "cityId");
            d.add("accessToken", account.get("token"));
            d.add("poiLists", new JsonArray());
            o.add("data", d);
            return o;
        });
        s.raw("v2/order/receive/processed/r/query", this::list);
        s.raw("v2/order/history/r/getImageString", r -> {
            JsonObject account = session(r), data = new JsonObject();
            if (account == null) return error();
            if (!r.s("orderInfos").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(r.s("orderInfos")).getAsJsonArray()) {
                    JsonObject o = s.find("platformOrders", "id", str(e.getAsJsonObject(), "wmOrderViewId"));
                    if (o != null && str(o, "wmPoiId").equals(str(account, "wmPoiId"))) data.add(str(o, "id"), pick(o, "recipient_address", "recipient_phone"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.add("data", data);
            return o;
        });
    }

    private JsonObject account(String acctId, String token, String wmPoiId) {
        JsonObject a = s.find("platformShops", "acctId", acctId);
        return a != null && str(a, "token").equals(token) && str(a, "wmPoiId").equals(wmPoiId) ? a : null;
    }

    private JsonObject session(Req r) {
        Map<String, String> c = new HashMap<>();
        for (String kv : String.valueOf(r.headers.getFirst("Cookie")).split(";")) {
            int i = kv.indexOf('=');
            if (i > 0) c.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
        }
        return account(c.get("acctId"), c.get("token"), c.get("wmPoiId"));
    }

    private static JsonObject error() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1001);
        o.addProperty("msg", "登录信息已失效");
        return o;
    }

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject(), st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("message", message);
        o.add("status", st);
        return o;
    }

    private Object login(Req r) {
        JsonObject account = s.find("platformShops", "mobile", r.s("mobile"));
        if (account == null) return status(1001, "该手机号未注册商家账号");
        try {
            s.checkSms(r.s("mobile"), "platform", r.s("sms_code"));
        } catch (Reply e) {
            return status(1002, e.getMessage());
        }
        String bsid = UUID.randomUUID().toString().replace("-", "");
        bsids.put(bsid, str(account, "acctId"));
        JsonObject o = status(0, "验证通过"), info = new JsonObject(), change = new JsonObject();
        o.addProperty("bsid", bsid);
        o.addProperty("continue", r.base + "v2/epassport/entry?BSID=" + bsid);
        info.add("contact", account.get("mobile"));
        info.add("login", account.get("mobile"));
        info.add("name", account.get("name"));
        o.add("bizAccountInfo", info);
        for (String k : new String[]{"needChangeContact", "needChangeLogin", "needChangeName", "needChangePassword"}) change.addProperty(k, false);
        o.add("needChangeTO", change);
        return o;
    }

    /** Orders of the bound platform account placed within the shop's meituanTime seconds and not yet ordered, newest first. */
    private Object grabbed(Req r) {
        if (!r.shop.has("platformBind")) throw fail("未绑定美团账号");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list("platformOrders")) {
            boolean ordered = false;
            for (JsonObject q : s.list("orders")) ordered |= integer(q, "shopId") == integer(r.shop, "id") && str(q, "platformOrderId").equals(str(o, "id"));
            if (!ordered && str(o, "wmPoiId").equals(str(r.shop.getAsJsonObject("platformBind"), "wmPoiId"))
                    && num(o, "order_time") >= now() - num(r.shop, "meituanTime")) l.add(o);
        }
        l.sort((a, b) -> Double.compare(num(b, "order_time"), num(a, "order_time")));
        JsonArray a = new JsonArray();
        for (JsonObject o : BackendServer.page(l, r.i("page"), r.i("rows"))) {
            JsonObject v = new JsonObject(), d;
            for (String[] k : new String[][]{{"orderId", "id"}, {"orderIdView", "id"}, {"day_seq", "num"}, {"recipient_name", "recipient_name"},
                    {"recipient_phone", "recipient_phone"}, {"recipient_address", "recipient_address"}, {"recipient_location", "recipient_address"},
                    {"latitude", "lat"}, {"longitude", "lng"}, {"remark", "remark"}, {"delivery_time", "arrive"}}) v.addProperty(k[0], str(o, k[1]));
            v.addProperty("create_time", date((long) num(o, "order_time"), "yyyy-MM-dd HH:mm:ss"));
            JsonArray details = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("items")) {
                details.add(d = new JsonObject());
                d.addProperty("food_name", e.getAsJsonArray().get(0).getAsString());
                d.addProperty("quantity", e.getAsJsonArray().get(1).getAsString());
                d.addProperty("price", e.getAsJsonArray().get(2).getAsString());
            }
            v.add("details", details);
            a.add(v);
        }
        return a;
    }

    /** Processed orders of the session's shop, newest first, pageSize a page; nextLabel.page is the page asked for. */
    private Object list(Req r) {
        JsonObject account = session(r);
        if (account == null) return error();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list("platformOrders")) if (str(o, "wmPoiId").equals(str(account, "wmPoiId"))) l.add(o);
        l.sort((a, b) -> Double.compare(num(b, "order_time"), num(a, "order_time")));
        String label = r.s("nextLabel");
        int page = label.isEmpty() || label.equals("null") ? 0 : integer(JsonParser.parseString(label).getAsJsonObject(), "page");
        int size = integer(s.db, "platformPageSize");
        List<JsonObject> part = BackendServer.page(l, page + 1, size);
        JsonArray orders = new JsonArray();
        for (JsonObject o : part) orders.add(view(o, account));
        JsonObject res = new JsonObject(), next = null;
        if ((page + 1) * size < l.size()) {
            next = new JsonObject();
            next.addProperty("day", Integer.parseInt(date(now(), "yyyyMMdd")));
            next.addProperty("day_seq", integer(part.get(part.size() - 1), "num"));
            next.addProperty("page", page + 1);
            for (String k : new String[]{"setDay", "setDay_seq", "setPage"}) next.addProperty(k, true);
        }
        res.addProperty("code", 0);
        res.addProperty("msg", "");
        res.addProperty("lastLabel", label);
        res.add("nextLabel", next);
        res.add("wmOrderList", orders);
        return res;
    }

    private static JsonObject view(JsonObject o, JsonObject account) {
        String tel = str(o, "recipient_phone"), address = str(o, "recipient_address");
        JsonObject v = pick(o, "num", "remark", "recipient_name", "is_pre_order", "order_time");
        v.add("wm_order_id_view_str", o.get("id"));
        v.add("wm_order_id_view", o.get("id"));
        v.addProperty("wm_poi_id", integer(account, "wmPoiId"));
        v.add("poi_name", account.get("name"));
        v.addProperty("status", 4);
        v.addProperty("order_time_fmt", date((long) num(o, "order_time"), "yyyy-MM-dd HH:mm"));
        v.addProperty("estimate_arrival_time_fmt", date((long) num(o, "arrive"), "yyyy-MM-dd HH:mm"));
        v.addProperty("recipient_phone", tel.substring(0, 3) + "****" + tel.substring(7));
        v.addProperty("privacy_phone", "");
        v.addProperty("recipient_address", address.substring(0, Math.min(8, address.length())) + "****");
        v.addProperty("address_latitude", Math.round(num(o, "lat") * 1e6));
        v.addProperty("address_longitude", Math.round(num(o, "lng") * 1e6));
        JsonArray details = new JsonArray();
        StringBuilder copy = new StringBuilder("#" + str(o, "num") + " " + str(account, "name") + "\n");
        double total = 0;
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonArray item = e.getAsJsonArray();
            JsonObject d = new JsonObject();
            d.addProperty("wm_food_id", details.size() + 1);
            d.addProperty("cart_id", 0);
            d.add("food_name", item.get(0));
            d.add("count", item.get(1));
            d.add("countBak", item.get(1));
            d.add("food_price", item.get(2));
            d.addProperty("origin_food_price", item.get(2).getAsInt());
            d.addProperty("unit", "份");
            d.addProperty("box_num", 0);
            d.addProperty("box_price", 0);
            for (String k : new String[]{"locator_code", "source_food_code", "upc_code"}) d.addProperty(k, "");
            details.add(d);
            total += item.get(1).getAsInt() * item.get(2).getAsDouble();
            copy.append(item.get(0).getAsString()).append(" x").append(item.get(1)).append("\n");
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("cartName", "1号口袋");
        cart.addProperty("cartAmount", round2(total));
        cart.add("details", details);
        JsonArray carts = new JsonArray();
        carts.add(cart);
        v.add("cartDetailVos", carts);
        v.addProperty("total_after", round2(total));
        v.addProperty("orderCopyContent", copy.append("合计：¥").append(round2(total)).append("\n").append(str(o, "recipient_name")).append(" ")
                .append(tel).append("\n").append(address).append("\n备注：").append(str(o, "remark")).toString());
        return v;
    }
}

/*
 * Part of the app backend stand-in (see BackendServer): the price estimate and fee scale from each
 * city's fee rules, orders (place, perfect, pay, list, detail, refund, appraisal), the one-key order
 * from a platform order and the capture settings.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.Req;
import static backend.BackendServer.Reply;
import static backend.BackendServer.array;
import static backend.BackendServer.date;
import static backend.BackendServer.fail;
import static backend.BackendServer.fmt;
import static backend.BackendServer.integer;
import static backend.BackendServer.now;
import static backend.BackendServer.num;
import static backend.BackendServer.pick;
import static backend.BackendServer.round2;
import static backend.BackendServer.str;

final class Orders {
    private static final String[] VIEW = {"id", "no", "orderCode", "state", "source", "sendType", "speedState", "payType",
            "commentState", "refundState", "isAppintment", "creatTime", "collectTime", "exceptTime", "payTime", "refundTime",
            "refundOkTime", "refundReason", "ps", "fee", "nightFee", "premium", "discount", "subtractMoney", "payMoney",
            "refundMoney", "distance", "weight", "service", "sendAddress", "getAddress"};
    private final BackendServer s;

    Orders(BackendServer s) {
        this.s = s;
        for (JsonObject o : s.list("orders")) seed(o);
        s.api("qinglong/home", true, this::home);
        s.api("qinglong/order/place", true, r -> {
            JsonObject o = create(r, Math.max(1, r.i("sendType")), r.i("speedState"));
            if (outOfRange(o)) throw fail("超出电动车配送范围");
            if (r.p.has("productInfo")) o.add("productInfo", r.p.get("productInfo"));
            price(o);
            s.arr("orders").add(o);
            JsonObject v = pick(o, "id");
            v.addProperty("couponsNum", couponsNum(o));
            v.add("fee", fee(o));
            return v;
        });
        s.api("qinglong/order/perfect", true, this::perfect);
        s.api("qinglong/order/premium", true, r -> premium(r.d("value")));
        s.api("qinglong/pay/app/do", true, this::pay);
        s.api("qinglong/order/list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders(r.shop)) if (inTab(r.i("type"), o)) l.add(view(o));
            return array(BackendServer.page(l, r.i("page"), r.i("rows") > 0 ? r.i("rows") : 10));
        });
        s.api("qinglong/order/search", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders(r.shop))
                if (!r.s("searchText").isEmpty() && (str(o, "no") + str(o, "orderCode") + o.get("sendAddress") + o.get("getAddress")).contains(r.s("searchText"))) l.add(view(o));
            return array(l);
        });
        s.api("qinglong/order/detail", true, r -> view(myOrder(r, r.i("id"))));
        s.api("qinglong/order/ignore", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int id : r.ids("ids")) l.add(myOrder(r, id));
            if (l.isEmpty()) throw fail("请选择要删除的订单");
            for (JsonObject o : l) if (integer(o, "state") >= 2 && integer(o, "state") <= 4 && integer(o, "refundState") != 3) throw fail("进行中的订单不能删除");
            for (JsonObject o : l) s.arr("orders").remove(o);
            return new Reply(200, "删除成功", null);
        });
        s.api("qinglong/order/refund", true, r -> {
            JsonObject o = myOrder(r, r.i("id"));
            if (integer(o, "refundState") != 1) throw fail("该订单不可退款");
            if (r.s("reason").isEmpty()) throw fail("选择退款原因");
            o.addProperty("refundState", 2);
            o.addProperty("refundReason", r.s("reason"));
            o.addProperty("refundPs", r.s("ps"));
            o.addProperty("refundTime", String.valueOf(now()));
            return new Reply(200, "退款申请已提交", null);
        });
        s.api("qinglong/order/evaluate/label", true, r -> s.db.get("labels"));
        s.api("qinglong/order/evaluate/appraise", true, r -> {
            JsonObject o = null;
            for (JsonObject x : orders(r.shop)) if (str(x, "no").equals(r.s("orderCode"))) o = x;
            if (o == null || integer(o, "commentState") != 1) throw fail("该订单不可评价");
            if (r.i("score") < 1 || r.i("score") > 5) throw fail("请打分！");
            if (r.s("content").isEmpty()) throw fail("请填写评论的内容");
            o.addProperty("commentState", 2);
            o.addProperty("score", r.i("score"));
            o.addProperty("comment", r.s("content"));
            o.addProperty("commentLabel", r.s("label"));
            return new Reply(200, "评价成功", null);
        });
        s.api("qinglong/order/onekeyPlace", true, this::oneKey);
        s.api("qinglong/order/getOrderStateLable", true, r -> {
            List<String> ids = new ArrayList<>();
            if (r.p.get("platformOrderIds") instanceof JsonArray)
                for (JsonElement e : r.p.getAsJsonArray("platformOrderIds")) if (platformOrder(r.shop, e.getAsString()) != null) ids.add(e.getAsString());
            return ids;
        });
        s.api("qinglong/order/selCatchSet", true, r -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : s.list("catchSets")) {
                JsonObject v = g.deepCopy();
                v.addProperty("defaultValue", integer(r.shop.getAsJsonObject("catchSet"), str(g, "key")));
                a.add(v);
            }
            return a;
        });
        s.api("qinglong/order/updateCatchSet", true, r -> {
            for (JsonObject g : s.list("catchSets")) {
                boolean ok = !r.p.has(str(g, "key")) || g.getAsJsonArray("catchChildsets").size() == 0 && r.i(str(g, "key")) <= 1;
                for (JsonElement c : g.getAsJsonArray("catchChildsets")) ok |= integer(c.getAsJsonObject(), "typeValue") == r.i(str(g, "key"));
                if (!ok) throw fail("设置无效：" + str(g, "typeName"));
            }
            for (JsonObject g : s.list("catchSets")) if (r.p.has(str(g, "key"))) r.shop.getAsJsonObject("catchSet").addProperty(str(g, "key"), r.i(str(g, "key")));
            return new Reply(200, "设置成功", null);
        });
        s.raw("PriceCase/index.html", this::feeScale);
    }

    // ---- fee rules

    JsonObject carType(int id) {
        JsonObject c = s.find("carTypes", "id", id);
        if (c == null) throw fail("该车型暂未开通");
        JsonObject v = pick(c, "id", "name");
        v.add("carName", c.get("name"));
        v.addProperty("url", "images/car" + id + ".png");
        v.addProperty("carLogo", "images/car" + id + ".png");
        v.addProperty("midLogo", "images/car" + id + "_mid.png");
        v.addProperty("mixLogo", "images/car" + id + "_mix.png");
        v.addProperty("weight", integer(c, "maxWeight"));
        return v;
    }

    private JsonObject city(int code) {
        JsonObject c = s.find("cities", "code", code);
        if (c == null) throw fail("该城市暂未开通服务");
        return c;
    }

    /** Straight-line distance in km (one decimal) between two addresses' coordinates. */
    private static double km(JsonObject a, JsonObject b) {
        if (num(a, "lat") == 0 || num(b, "lat") == 0) throw fail("请完善配送信息");
        double la1 = Math.toRadians(num(a, "lat")), la2 = Math.toRadians(num(b, "lat")), dLng = Math.toRadians(num(b, "lng") - num(a, "lng"));
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    /** The city's rule for the car type: start fee for the start distance, then a fee per started km; urgent is dearer. */
    private JsonObject feeDetail(JsonObject city, int sendType, double km, boolean urgent) {
        JsonArray fees = city.getAsJsonArray("fees");
        if (sendType < 1 || sendType > fees.size()) throw fail("该车型暂未开通");
        JsonArray rule = fees.get(sendType - 1).getAsJsonArray();
        double rate = urgent ? num(city, "urgentRate") : 1, startKm = rule.get(0).getAsDouble();
        double startFee = round2(rule.get(1).getAsDouble() * rate), perKm = round2(rule.get(2).getAsDouble() * rate);
        JsonObject d = new JsonObject();
        d.addProperty("distance", km);
        d.addProperty("staticDistance", startKm);
        d.addProperty("staticFee", startFee);
        d.addProperty("overDistanceFee", perKm);
        d.addProperty("totalFee", round2(startFee + Math.ceil(Math.max(0, km - startKm) - 1e-9) * perKm));
        return d;
    }

    private Object home(Req r) {
        JsonObject from = r.o("sendAddress"), to = r.o("getAddress");
        JsonObject city = city(r.i("cityCode") != 0 ? r.i("cityCode") : integer(from, "cityCode"));
        int type = Math.max(1, r.i("sendType"));
        double km = km(from, to);
        if (type == 1 && km > num(city, "ebikeKm")) throw fail("超出电动车配送范围");
        JsonObject normal = feeDetail(city, type, km, false), urgent = feeDetail(city, type, km, true), p = new JsonObject();
        p.addProperty("distance", km);
        p.add("normalFee", normal.get("totalFee"));
        p.add("normalFeeDetail", normal);
        p.add("urgentFee", urgent.get("totalFee"));
        p.add("urgentFeeDetail", urgent);
        return p;
    }

    double premium(double value) {
        JsonObject rule = s.db.getAsJsonObject("premium");
        if (value <= 0) throw fail("请输入正确的物品价值");
        if (value > num(rule, "maxValue")) throw fail("保价金额最高" + (int) num(rule, "maxValue") + "元");
        return round2(Math.max(num(rule, "min"), value * num(rule, "rate")));
    }

    private Object feeScale(Req r) {
        JsonObject city = s.find("cities", "code", r.i("cityCode")), night = s.db.getAsJsonObject("nightFee");
        if (city == null) return BackendServer.page("收费标准", "<p>该城市暂未开通服务</p>");
        StringBuilder b = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr><th>车型</th><th>起步价</th><th>超出每公里</th><th>免费重量</th><th>超重每公斤</th></tr>");
        for (JsonObject c : s.list("carTypes")) {
            JsonObject d = feeDetail(city, integer(c, "id"), 0, false);
            b.append("<tr><td>").append(str(c, "name")).append("</td><td>").append(fmt(num(d, "staticFee"))).append("元/").append(fmt(num(d, "staticDistance")))
                    .append("公里</td><td>").append(fmt(num(d, "overDistanceFee"))).append("元</td><td>").append(fmt(num(c, "freeWeight"))).append("公斤</td><td>")
                    .append(fmt(num(c, "weightFee"))).append("元</td></tr>");
        }
        return BackendServer.page("收费标准—" + str(city, "cityName"), b + "</table><p>加急配送按" + num(city, "urgentRate") + "倍计费；"
                + integer(night, "from") + ":00至次日" + integer(night, "to") + ":00取货加收夜间费" + fmt(num(night, "fee")) + "元；电动车配送范围"
                + fmt(num(city, "ebikeKm")) + "公里以内。</p>");
    }

    // ---- orders

    private void seed(JsonObject o) {
        JsonObject d = s.db.getAsJsonObject("orderDefaults");
        for (String k : d.keySet()) if (!o.has(k)) o.add(k, d.get(k).deepCopy());
        for (String k : new String[]{"creatTime", "refundTime", "refundOkTime"}) if (!str(o, k).isEmpty()) o.addProperty(k, String.valueOf(now() + (long) num(o, k) * 60));
        o.add("sendAddress", Shops.address(s.find("addresses", "id", o.remove("from").getAsInt())));
        o.add("getAddress", Shops.address(s.find("addresses", "id", o.remove("to").getAsInt())));
        init(o);
        o.add("collectTime", o.get("creatTime"));
        if (integer(o, "state") >= 2) o.addProperty("payTime", String.valueOf((long) num(o, "creatTime") + 60));
        price(o);
        if (integer(o, "refundState") > 0) o.add("refundMoney", o.get("payMoney"));
    }

    private void init(JsonObject o) {
        JsonObject city = city(integer(o.getAsJsonObject("sendAddress"), "cityCode"));
        double km = km(o.getAsJsonObject("sendAddress"), o.getAsJsonObject("getAddress"));
        o.addProperty("cityCode", integer(city, "code"));
        o.addProperty("distance", km);
        o.add("baseFee", feeDetail(city, integer(o, "sendType"), km, integer(o, "speedState") == 1).get("totalFee"));
        o.addProperty("no", "QL" + date((long) num(o, "creatTime"), "yyyyMMdd") + String.format("%04d", integer(o, "id")));
    }

    private JsonObject create(Req r, int sendType, int speedState) {
        JsonObject o = s.db.getAsJsonObject("orderDefaults").deepCopy();
        o.addProperty("id", s.nextId("orders"));
        o.addProperty("shopId", integer(r.shop, "id"));
        o.addProperty("sendType", sendType);
        o.addProperty("speedState", speedState);
        String[] keys = {"id", "realname", "tel", "address", "number", "lat", "lng", "state", "title", "cityCode"};
        o.add("sendAddress", pick(r.o("sendAddress"), keys));
        o.add("getAddress", pick(r.o("getAddress"), keys));
        if (r.i("cityCode") != 0) o.getAsJsonObject("sendAddress").addProperty("cityCode", r.i("cityCode"));
        o.addProperty("creatTime", String.valueOf(now()));
        o.addProperty("collectTime", String.valueOf(now()));
        init(o);
        return o;
    }

    private boolean outOfRange(JsonObject o) {
        return integer(o, "sendType") == 1 && num(o, "distance") > num(city(integer(o, "cityCode")), "ebikeKm");
    }

    /** Fees from the order's distance fee, weight, extra services, pick-up time (night fee), coupon and insured value. */
    private void price(JsonObject o) {
        JsonObject car = s.find("carTypes", "id", str(o, "sendType")), night = s.db.getAsJsonObject("nightFee");
        if (num(o, "weight") > num(car, "maxWeight")) throw fail("最大的重量：" + integer(car, "maxWeight"));
        double fee = num(o, "baseFee") + Math.ceil(Math.max(0, num(o, "weight") - num(car, "freeWeight"))) * num(car, "weightFee");
        List<String> services = new ArrayList<>();
        for (String id : str(o, "dataId").split("\\|")) {
            if (id.isEmpty()) continue;
            JsonObject m = s.find("serverMsgs", "id", id);
            if (m == null) throw fail("服务不存在");
            fee += num(m, "price");
            services.add(str(m, "text"));
        }
        long collect = (long) num(o, "collectTime");
        int hour = Integer.parseInt(date(collect, "H"));
        double nightFee = hour >= integer(night, "from") || hour < integer(night, "to") ? num(night, "fee") : 0;
        double premium = num(o, "baoValue") > 0 ? premium(num(o, "baoValue")) : 0, discount = 0;
        if (integer(o, "couponId") != 0) discount = num(coupon(o), "discount");
        double subtract = discount > 0 ? round2(fee * (1 - discount / 10)) : 0, original = round2(fee + nightFee + premium);
        o.addProperty("fee", round2(fee));
        o.addProperty("nightFee", nightFee);
        o.addProperty("premium", premium);
        o.addProperty("discount", discount);
        o.addProperty("subtractMoney", subtract);
        o.addProperty("originalTotalFee", original);
        o.addProperty("payMoney", round2(original - subtract));
        o.addProperty("service", String.join(",", services));
        o.addProperty("exceptTime", String.valueOf(collect + (long) ((20 + 3 * num(o, "distance")) * (integer(o, "speedState") == 1 ? 42 : 60))));
    }

    private JsonObject coupon(JsonObject o) {
        for (JsonObject c : s.shops.coupons(s.find("shops", "id", str(o, "shopId")), integer(o, "cityCode"), integer(o, "sendType")))
            if (integer(c, "id") == integer(o, "couponId")) return c;
        throw fail("优惠券不可用");
    }

    private int couponsNum(JsonObject o) {
        int n = 0;
        for (JsonObject c : s.shops.coupons(s.find("shops", "id", str(o, "shopId")), integer(o, "cityCode"), integer(o, "sendType"))) n += integer(c, "num");
        return n;
    }

    private static JsonObject fee(JsonObject o) {
        JsonObject f = pick(o, "fee", "nightFee", "originalTotalFee", "premium");
        f.add("totalFee", o.get("payMoney"));
        return f;
    }

    private Object perfect(Req r) {
        JsonObject o = myOrder(r, r.i("id")), c = o.deepCopy();
        if (integer(o, "state") != 0) throw fail("订单已支付");
        double weight = r.s("weight").isEmpty() ? 1 : r.d("weight");
        if (weight <= 0) throw fail("请填写货物重量！");
        long collect = Math.max(now(), (long) r.d("collectTime"));
        c.addProperty("weight", weight);
        c.addProperty("collectTime", String.valueOf(collect));
        c.addProperty("isAppintment", collect - now() > 1800 ? 1 : 0);
        c.addProperty("dataId", r.s("dataId"));
        c.addProperty("couponId", r.i("qudId"));
        c.addProperty("baoValue", r.d("baoValue"));
        if (r.p.has("note")) c.addProperty("ps", r.s("note"));
        price(c);
        for (String k : c.keySet()) o.add(k, c.get(k));
        JsonObject v = new JsonObject();
        v.add("expectTime", o.get("exceptTime"));
        v.add("fee", fee(o));
        return v;
    }

    private Object pay(Req r) {
        JsonObject o = myOrder(r, r.i("id"));
        if (integer(o, "state") != 0) throw fail("订单已支付");
        double total = num(o, "payMoney");
        if (r.i("payType") == 0 || r.i("payType") == 1) return s.payOrder(r.i("payType"), str(o, "no"), total, "配送订单");
        if (r.i("payType") != 2) throw fail("请选择支付方式");
        if (num(r.shop, "money") < total) throw fail("余额不足，请充值");
        if (integer(o, "couponId") != 0) coupon(o).addProperty("num", integer(coupon(o), "num") - 1);
        r.shop.addProperty("money", round2(num(r.shop, "money") - total));
        o.addProperty("state", 2);
        o.addProperty("payType", 2);
        o.addProperty("payTime", String.valueOf(now()));
        o.addProperty("refundState", 1);
        o.add("refundMoney", o.get("payMoney"));
        return new Reply(200, "支付成功", null);
    }

    private Object oneKey(Req r) {
        JsonObject set = r.shop.getAsJsonObject("catchSet");
        String platformId = r.s("platformOrderId");
        if (platformId.isEmpty()) throw fail("未获取到美团订单id");
        if (platformOrder(r.shop, platformId) != null) throw fail("该订单已下单");
        JsonObject o = create(r, r.i("sendType") != 0 ? r.i("sendType") : integer(set, "carType"), integer(set, "orderType"));
        if (outOfRange(o)) {
            JsonObject d = new JsonObject();
            d.add("carType", carType(integer(s.db, "vanCarType")));
            return new Reply(1211, "超出电动车配送范围", d);
        }
        o.addProperty("source", 1);
        o.addProperty("orderCode", r.s("platformOrderNum"));
        o.addProperty("platformOrderId", platformId);
        o.addProperty("ps", r.s("note"));
        o.addProperty("weight", r.d("weight") > 0 ? r.d("weight") : 1);
        o.add("productInfo", r.p.get("productInfo"));
        if (integer(set, "couponType") == 1)
            for (JsonObject c : s.shops.coupons(r.shop, integer(o, "cityCode"), integer(o, "sendType")))
                if (integer(o, "couponId") == 0 || num(c, "discount") < num(coupon(o), "discount")) o.addProperty("couponId", integer(c, "id"));
        price(o);
        s.arr("orders").add(o);
        JsonObject v = pick(o, "id", "distance", "speedState");
        v.addProperty("payType", integer(set, "payType"));
        v.add("money", r.shop.get("money"));
        v.addProperty("couponsType", integer(o, "couponId") != 0 ? 1 : 0);
        v.addProperty("couponsNum", couponsNum(o));
        v.addProperty("discount", integer(o, "couponId") != 0 ? fmt(num(o, "discount")) + "折" : "");
        v.add("discountFee", o.get("subtractMoney"));
        v.add("discountId", o.get("couponId"));
        v.addProperty("estimateGetTime", (long) num(o, "collectTime") + 900);
        v.addProperty("expectTime", (long) num(o, "exceptTime"));
        v.add("fee", fee(o));
        v.add("carType", carType(integer(o, "sendType")));
        return v;
    }

    private JsonObject platformOrder(JsonObject shop, String platformId) {
        for (JsonObject o : orders(shop)) if (str(o, "platformOrderId").equals(platformId)) return o;
        return null;
    }

    /** The shop's orders, newest first. */
    private List<JsonObject> orders(JsonObject shop) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : s.list("orders")) if (integer(o, "shopId") == integer(shop, "id")) l.add(o);
        l.sort((a, b) -> Double.compare(num(b, "creatTime"), num(a, "creatTime")));
        return l;
    }

    private JsonObject myOrder(Req r, int id) {
        JsonObject o = s.find("orders", "id", id);
        if (o == null || integer(o, "shopId") != integer(r.shop, "id")) throw fail("订单不存在");
        return o;
    }

    /** Tabs: 1 all, 2 waiting, 3 delivering, 4 to comment, 5 done, 6 commented, 7 refunding, 8 refunded, 9 exception. */
    private static boolean inTab(int type, JsonObject o) {
        int state = integer(o, "state"), comment = integer(o, "commentState"), refund = integer(o, "refundState");
        switch (type) {
            case 2: return state == 2 && refund < 2;
            case 3: return state == 3 || state == 4;
            case 4: return comment == 1;
            case 5: return state == 8;
            case 6: return comment == 2;
            case 7: return refund == 2;
            case 8: return refund == 3;
            case 9: return state == 9;
            case 1: return true;
            default: return false;
        }
    }

    private JsonObject view(JsonObject o) {
        JsonObject v = pick(o, VIEW), driver = s.find("drivers", "id", str(o, "driverId"));
        v.add("driverDto", driver == null ? null : pick(driver, "lat", "lng", "logo", "name", "rate", "tel"));
        return v;
    }
}

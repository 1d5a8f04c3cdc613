/*
 * Part of the app backend stand-in (see BackendServer): shop accounts and login (password, SMS code,
 * WeChat), shop settings and certification, addresses with the smart split, cities and public info,
 * coupons, recharge, salesmen. The WeChat auth code stands for the WeChat user (the exchange with
 * WeChat is not rebuilt): code C is the user with unionid "union_C".
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.Req;
import static backend.BackendServer.Reply;
import static backend.BackendServer.array;
import static backend.BackendServer.fail;
import static backend.BackendServer.integer;
import static backend.BackendServer.num;
import static backend.BackendServer.pick;
import static backend.BackendServer.str;
import static backend.BackendServer.tel;

/**
 * Registers every route with BackendServer in the constructor, the flag marking whether the
 * handler needs a logged-in shop, which it then reads as r.shop. Handlers read request fields
 * through Req and change the shared JSON store in place (shops, addresses, coupons, feedback).
 * Each returns either a plain value or a Reply with its own code and message, and failures are
 * thrown through fail. Every kind of login ends in login, which issues a token for the shop.
 */
final class Shops {
    private static final String[] USER = {"id", "name", "tel", "money", "approveState", "address", "cityCode", "contact",
            "shopInform", "areaName", "logo", "perfectInfoState", "lng", "lat", "areaCode", "approvePic"};
    private static final String[] ADDRESS = {"id", "realname", "tel", "extensionTel", "address", "number", "lat", "lng",
            "state", "title", "cityCode", "unm", "type"};
    private static final String[] PICS = {"identityBackPic", "identityFrontPic", "headerPic", "businessPic", "hygienicPic"};
    private static final String[] INFORM = {"", "driverTakeInform", "driverArriveInform", "driverOkInfrom", "rechargeInform", "refundInfrom"};
    private final BackendServer s;

    Shops(BackendServer s) {
        this.s = s;
        s.api("qinglong/common/sms", false, this::sms);
        s.api("qinglong/login/account", false, r -> {
            JsonObject shop = s.find("shops", "tel", r.s("username"));
            if (shop == null || str(shop, "password").isEmpty() || !str(shop, "password").equals(r.s("password"))) throw fail("账号或密码错误");
            return login(shop);
        });
        s.api("qinglong/login/tel", false, r -> {
            JsonObject shop = s.find("shops", "tel", tel(r.s("tel")));
            if (shop == null) throw fail("该手机号未注册");
            s.checkSms(r.s("tel"), "1", r.s("smsCode"));
            return login(shop);
        });
        s.api("qinglong/login/wx", false, r -> {
            JsonObject wx = wxUser(r.s("code")), shop = s.find("shops", "unionid", str(wx, "unionid"));
            if (shop != null) return login(shop);
            wx.addProperty("isPassword", false);
            wx.addProperty("isTransfer", false);
            return new Reply(1202, "请绑定手机号", wx);
        });
        s.api("qinglong/login/wx/bindtel", false, r -> {
            String tel = tel(r.s("tel"));
            JsonObject wx = wxUser(r.s("code"));
            s.checkSms(tel, "2", r.s("smsCode"));
            JsonObject shop = s.find("shops", "tel", tel);
            if (shop == null) shop = newShop(tel, "", str(wx, "nickname"));
            for (String k : new String[]{"unionid", "openid", "nickname", "headimgurl"}) shop.add(k, wx.get(k));
            return login(shop);
        });
        s.api("qinglong/login/register", false, r -> {
            String tel = tel(r.s("username"));
            if (s.find("shops", "tel", tel) != null) throw fail("该账号已经存在,无需注册");
            if (r.s("password").isEmpty()) throw fail("请输入密码");
            s.checkSms(tel, "5", r.s("smsCode"));
            return login(newShop(tel, r.s("password"), ""));
        });
        s.api("qinglong/logout", false, r -> {
            s.tokens.remove(r.token);
            return new Reply(200, "退出成功", null);
        });
        s.api("qinglong/shop/info", true, r -> {
            JsonObject u = pick(r.shop, USER);
            u.addProperty("isMeiTuanBind", r.shop.has("platformBind") ? 1 : 0);
            for (JsonObject a : addresses(r.shop)) if (integer(a, "state") == 1) u.add("defaultAddress", address(a));
            return u;
        });
        s.api("qinglong/shop/data/transfer", true, r -> {
            boolean pending = isTrue(r.shop.get("isTransfer"));
            r.shop.addProperty("isTransfer", false);
            return new Reply(200, pending ? "数据迁移成功" : "暂无需要迁移的数据", null);
        });
        s.api("qinglong/shop/password/reset", false, r -> {
            JsonObject shop = s.find("shops", "tel", tel(r.s("username")));
            if (shop == null) throw fail("该手机号未注册");
            if (r.s("password").isEmpty()) throw fail("请输入密码");
            s.checkSms(r.s("username"), "4", r.s("smsCode"));
            shop.addProperty("password", r.s("password"));
            return new Reply(200, "密码修改成功", null);
        });
        s.api("qinglong/shop/password/set", true, r -> {
            if (r.s("password").isEmpty()) throw fail("请输入密码");
            r.shop.addProperty("password", r.s("password"));
            return new Reply(200, "密码设置成功", null);
        });
        s.api("qinglong/shop/smscode/verify", true, r -> {
            s.checkSms(str(r.shop, "tel"), "3", r.s("smsCode"));
            return new Reply(200, "验证成功", null);
        });
        s.api("qinglong/shop/info/reset", true, this::updateInfo);
        s.api("qinglong/shop/logo/reset", true, r -> {
            if (!r.parts.containsKey("file")) throw fail("请选择图片");
            r.shop.addProperty("logo", s.store(r.parts.get("file")));
            return str(r.shop, "logo");
        });
        s.api("qinglong/shop/picture/approve", true, r -> approve(r, false));
        s.api("qinglong/shop/picture/approve/repair", true, r -> approve(r, true));
        s.api("qinglong/shop/inform/set", true, r -> {
            int type = r.i("type"), state = r.i("state");
            if (type < 1 || type > 5 || state < 0 || state > 1) throw fail("参数错误");
            r.shop.getAsJsonObject("shopInform").addProperty(INFORM[type], state);
            return new Reply(200, state == 1 ? "通知已开启" : "通知已关闭", null);
        });
        s.api("qinglong/meituan/time/set", true, r -> {
            if (r.i("meituanTime") < 60) throw fail("时间最小为1分钟");
            r.shop.addProperty("meituanTime", r.i("meituanTime"));
            return new Reply(200, "设置成功", null);
        });
        s.api("qinglong/shop/opinion", true, this::feedback);
        s.api("qinglong/common/appVersion", false, r -> {
            JsonObject v = s.db.getAsJsonObject("appVersion").deepCopy();
            v.addProperty("apk", "download/app.apk");
            return v;
        });
        s.api("qinglong/common/cities", false, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : s.list("cities")) {
                JsonObject o = pick(c, "code", "cityName", "fatherCode");
                o.addProperty("isCity", 1);
                o.addProperty("level", 2);
                o.addProperty("userName", "admin");
                o.addProperty("creatTime", "2026-01-01 00:00:00");
                l.add(o);
            }
            return array(l);
        });
        s.api("qinglong/common/info", false, r -> {
            JsonObject o = new JsonObject();
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject c : s.list("carTypes")) cars.add(s.orders.carType(integer(c, "id")));
            o.add("carTypes", array(cars));
            o.add("customerServices", s.db.get("customerServices"));
            o.add("serverMsgs", s.db.get("serverMsgs"));
            o.add("refundReasons", s.db.get("refundReasons"));
            return o;
        });
        s.api("qinglong/address/list", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : addresses(r.shop)) l.add(address(a));
            return array(l);
        });
        s.api("qinglong/v2/address/retrievalAddress", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : addresses(r.shop)) if ((str(a, "address") + str(a, "number") + str(a, "realname") + str(a, "tel")).contains(r.s("addressInfo"))) l.add(address(a));
            return array(BackendServer.page(l, r.i("page"), r.i("rows") > 0 ? r.i("rows") : 10));
        });
        s.api("qinglong/address/add", true, r -> saveAddress(r, null));
        s.api("qinglong/address/update", true, r -> saveAddress(r, myAddress(r, r.i("id"))));
        s.api("qinglong/address/del", true, r -> deleteAddresses(r, Collections.singletonList(myAddress(r, r.i("id")))));
        s.api("qinglong/address/delBatch", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (int id : r.ids("ids")) l.add(myAddress(r, id));
            return deleteAddresses(r, l);
        });
        s.api("qinglong/address/setDefault", true, r -> {
            setDefault(r.shop, myAddress(r, r.i("id")));
            return new Reply(200, "设置成功", null);
        });
        s.api("qinglong/address/noopsycheAdd", true, r -> split(r.s("addressInfo")));
        s.api("qinglong/coupon/couponlist", true, this::coupons);
        s.api("qinglong/recharge/schem", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : s.list("rechargeSchemes")) if (integer(o, "cityCode") == r.i("cityCode")) l.add(pick(o, "id", "money", "recharge", "extra"));
            return array(l);
        });
        s.api("qinglong/recharge/do", true, r -> {
            JsonObject scheme = s.find("rechargeSchemes", "id", r.i("rsId"));
            if (scheme == null || integer(scheme, "cityCode") != r.i("cityCode") || num(scheme, "money") != r.d("payMoney")) throw fail("充值方案不存在");
            if (!r.s("type").matches("[01]")) throw fail("请选择支付方式！");
            String no = "CZ" + BackendServer.date(BackendServer.now(), "yyyyMMddHHmmss") + s.arr("payments").size();
            return s.payOrder(r.i("type"), no, r.d("payMoney"), "余额充值");
        });
        s.api("qinglong/sales/search", true, r -> {
            for (JsonObject m : s.list("salesmen")) if (str(m, "name").equals(r.s("name")) && str(m, "tel").equals(r.s("tel"))) return m;
            throw fail("未查询到此业务员,请核实");
        });
        s.api("qinglong/sales/bind", true, r -> {
            if (s.find("salesmen", "id", r.i("id")) == null) throw fail("未查询到此业务员,请核实");
            r.shop.addProperty("salesmanId", r.i("id"));
            return new Reply(200, "绑定成功", null);
        });
        s.api("qinglong/sales/binding", true, r -> {
            JsonObject m = s.find("salesmen", "id", str(r.shop, "salesmanId"));
            return m != null ? m : new Reply(200, "未绑定业务经理", null);
        });
    }

    private Object sms(Req r) {
        String tel = tel(r.s("tel")), type = r.s("smsType");
        if (!type.matches("[1-5]")) throw fail("短信类型错误");
        if (type.matches("[14]") && s.find("shops", "tel", tel) == null) throw fail("该手机号未注册");
        return s.sendSms(tel, type);
    }

    private JsonObject login(JsonObject shop) {
        JsonObject b = pick(shop, "unionid", "headimgurl", "nickname", "openid");
        b.addProperty("token", s.newToken(shop));
        b.addProperty("isPassword", !str(shop, "password").isEmpty());
        b.addProperty("isTransfer", isTrue(shop.get("isTransfer")));
        b.add("xiaomiId", null);
        return b;
    }

    private static JsonObject wxUser(String code) {
        if (!code.matches("[\\w-]+")) throw fail("微信授权失败");
        JsonObject u = new JsonObject();
        u.addProperty("unionid", "union_" + code);
        u.addProperty("openid", "open_" + code);
        u.addProperty("nickname", "微信用户" + code);
        u.addProperty("headimgurl", "images/wx_" + code + ".png");
        return u;
    }

    private JsonObject newShop(String tel, String password, String name) {
        JsonObject shop = s.db.getAsJsonObject("newShop").deepCopy();
        shop.addProperty("id", s.nextId("shops"));
        shop.addProperty("tel", tel);
        shop.addProperty("password", password);
        shop.addProperty("name", name);
        s.arr("shops").add(shop);
        return shop;
    }

    private Object updateInfo(Req r) {
        if (r.s("name").isEmpty()) throw fail("请填写商家名称");
        if (r.s("contact").isEmpty()) throw fail("请填写联系人名称");
        if (r.i("cityCode") == 0 || r.d("lat") == 0 || r.d("lng") == 0) throw fail("请选择所在地区");
        if (r.s("address").isEmpty()) throw fail("请填写详情地址");
        for (String k : new String[]{"name", "contact", "address", "areaName", "areaCode"}) r.shop.addProperty(k, r.s(k));
        r.shop.addProperty("cityCode", r.i("cityCode"));
        r.shop.addProperty("lat", r.d("lat"));
        r.shop.addProperty("lng", r.d("lng"));
        r.shop.addProperty("perfectInfoState", 1);
        return new Reply(200, "修改成功", null);
    }

    /** Certification pictures: the first submission needs the first four, a repair any one. */
    private Object approve(Req r, boolean repair) {
        if (integer(r.shop, "perfectInfoState") == 0) throw fail("请完善商家信息");
        if (integer(r.shop, "approveState") == 3) throw fail("认证已完成，无法再次认证");
        int given = 0;
        for (int i = 0; i < PICS.length; i++) {
            if (r.parts.containsKey(PICS[i])) given++;
            else if (!repair && i < 4) throw fail("请把商家认证图片补全");
        }
        if (given == 0) throw fail("没有新的照片，提交审核失败");
        for (String k : PICS) if (r.parts.containsKey(k)) r.shop.getAsJsonObject("approvePic").addProperty(k, s.store(r.parts.get(k)));
        r.shop.addProperty("approveState", 1);
        return new Reply(200, "提交成功，等待审核", null);
    }

    private Object feedback(Req r) {
        if (r.s("opinions").isEmpty()) throw fail("请填写原因！");
        String tel, password;
        try {
            tel = new String(Base64.getDecoder().decode(r.s("tel")), "UTF-8");
            password = new String(Base64.getDecoder().decode(r.s("username")), "UTF-8");
        } catch (Exception e) {
            throw fail("请填写正确的手机号码！");
        }
        if (!tel.equals(str(r.shop, "tel")) || !password.equals(str(r.shop, "password"))) throw fail("手机号或密码不正确");
        JsonObject f = new JsonObject();
        f.addProperty("shopId", integer(r.shop, "id"));
        f.addProperty("type", r.s("type"));
        f.addProperty("opinions", r.s("opinions"));
        f.addProperty("time", BackendServer.now());
        s.arr("feedback").add(f);
        return new Reply(200, "感谢您的反馈", null);
    }

    // ---- addresses

    /** The shop's addresses, the default first, then the newest. */
    private List<JsonObject> addresses(JsonObject shop) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : s.list("addresses")) if (integer(a, "shopId") == integer(shop, "id")) l.add(a);
        l.sort((a, b) -> integer(a, "state") != integer(b, "state") ? integer(b, "state") - integer(a, "state") : integer(b, "id") - integer(a, "id"));
        return l;
    }

    static JsonObject address(JsonObject a) {
        JsonObject v = pick(a, ADDRESS);
        v.addProperty("id", str(a, "id"));
        return v;
    }

    private JsonObject myAddress(Req r, int id) {
        JsonObject a = s.find("addresses", "id", id);
        if (a == null || integer(a, "shopId") != integer(r.shop, "id")) throw fail("地址不存在");
        return a;
    }

    private Object saveAddress(Req r, JsonObject old) {
        JsonObject a = old == null ? JsonParser.parseString("{extensionTel: '', type: 0, unm: 0}").getAsJsonObject() : old.deepCopy();
        for (String k : new String[]{"realname", "tel", "address", "number", "title", "extensionTel"}) if (r.p.has(k)) a.addProperty(k, r.s(k));
        if (r.p.has("type")) a.addProperty("type", r.i("type"));
        if (r.i("cityCode") != 0) a.addProperty("cityCode", r.i("cityCode"));
        if (r.d("lat") != 0 && r.d("lng") != 0) {
            a.addProperty("lat", r.d("lat"));
            a.addProperty("lng", r.d("lng"));
        }
        if (str(a, "realname").isEmpty()) throw fail("请填写姓名");
        tel(str(a, "tel"));
        if (integer(a, "cityCode") == 0 || num(a, "lat") == 0) throw fail("请选择所在地区");
        if (str(a, "address").isEmpty()) throw fail("请填写具体地址");
        if (old == null) {
            a.addProperty("id", s.nextId("addresses"));
            a.addProperty("shopId", integer(r.shop, "id"));
            a.addProperty("state", 0);
            s.arr("addresses").add(a);
        } else {
            for (String k : a.keySet()) old.add(k, a.get(k));
            a = old;
        }
        if (r.i("defaultState") == 1 || addresses(r.shop).size() == 1) setDefault(r.shop, a);
        else if (r.p.has("defaultState")) a.addProperty("state", 0);
        return new Reply(200, old == null ? "添加成功" : "修改成功", address(a));
    }

    private void setDefault(JsonObject shop, JsonObject a) {
        for (JsonObject o : addresses(shop)) o.addProperty("state", o == a ? 1 : 0);
    }

    private Object deleteAddresses(Req r, List<JsonObject> l) {
        if (l.isEmpty()) throw fail("请选择要删除的地址");
        for (JsonObject a : l) s.arr("addresses").remove(a);
        return new Reply(200, "删除成功", null);
    }

    /** Splits pasted text into name, 11-digit phone, address and house number. */
    static JsonObject split(String text) {
        text = text.replaceAll("(收货人|收件人|联系人|姓名|联系电话|手机号码|手机号|手机|电话|详细地址|收货地址|地址)[:：]?", " ");
        Matcher phone = Pattern.compile("(?<!\\d)1[3-9]\\d(?:[- ]?\\d){8}(?!\\d)").matcher(text);
        String tel = "", name = "", rest = "";
        if (phone.find()) {
            tel = phone.group().replaceAll("[- ]", "");
            text = text.substring(0, phone.start()) + " " + text.substring(phone.end());
        }
        for (String t : text.split("[,，;；、\\s]+")) {
            if (name.isEmpty() && t.matches("[\\u4e00-\\u9fa5A-Za-z·]{2,5}") && !t.matches(".*(省|市|区|县|镇|乡|村|路|街|道|巷|号|楼|室|栋|幢|小区|大厦|广场|公寓|园).*")) name = t;
            else rest += t;
        }
        if (tel.isEmpty() && rest.isEmpty()) throw fail("未识别到地址信息");
        Matcher number = Pattern.compile("(\\d+(栋|幢|号楼|座|单元)[\\w\\-栋幢座单元楼层室号]*|\\d+室)$").matcher(rest);
        boolean found = number.find();
        JsonObject o = new JsonObject();
        o.addProperty("realname", name);
        o.addProperty("tel", tel);
        o.addProperty("address", found ? rest.substring(0, number.start()) : rest);
        o.addProperty("number", found ? number.group() : "");
        return o;
    }

    // ---- coupons

    /** The shop's coupons still held, for a city and car type when given (0 = any). */
    List<JsonObject> coupons(JsonObject shop, int cityCode, int sendType) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.list("coupons"))
            if (integer(c, "shopId") == integer(shop, "id") && integer(c, "num") > 0 && (cityCode == 0 || integer(c, "cityCode") == cityCode)
                    && (sendType == 0 || integer(c, "sendType") == sendType)) l.add(c);
        return l;
    }

    private Object coupons(Req r) {
        List<JsonObject> l = new ArrayList<>();
        int total = 0;
        for (JsonObject c : coupons(r.shop, r.i("cityCode"), r.i("sendType"))) {
            JsonObject car = s.orders.carType(integer(c, "sendType")), city = s.find("cities", "code", str(c, "cityCode"));
            JsonObject v = pick(c, "id", "discount", "num");
            v.add("carLogo", car.get("url"));
            v.add("carName", car.get("name"));
            v.add("cityName", city.get("cityName"));
            v.addProperty("des", "限" + str(car, "name") + "使用|限" + str(city, "cityName") + "使用|有效期至" + str(c, "expire") + "|不与其他优惠同享");
            total += integer(c, "num");
            l.add(v);
        }
        JsonObject o = new JsonObject();
        o.addProperty("num", total);
        o.add("coupons", l.isEmpty() ? null : array(l));
        return o;
    }

    static boolean isTrue(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}

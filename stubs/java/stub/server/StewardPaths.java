// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of the steward ("housekeeper") services: products and carousel, the user's services and their
// state, purchase creating an order, coupons, completing a buyer's information, binding by ID card
// number, and paying an order (prepay, state check, balance with the payment password, PayPal); the
// pay paths serve the payable orders of other areas too (custom travel instalments, see OrderPaths).
// Payment providers reach the backend on their own: a test plays that part with providerPaid.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class StewardPaths {
    private static final String P = "/leadtour";

    /** An order as the backend keeps it. */
    static final class Order {
        String orderNo, serviceId, purchaseTime, moneyType, orderTime;
        User user;
        JSONObject product;
        List<JSONObject> members;
        BigDecimal total;
        boolean couponUsed, providerPaid, paid;
        String payType;
        /** For another area's order (product holds just its name): what paying it does instead of adding a service. */
        Runnable onPaid;
    }

    private final TourServer s;
    private final JSONObject data;
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Services in the app's PeriodServiceentityItem shape, plus ownerId (0: not bound yet) and members (ID numbers). */
    final List<JSONObject> services = new ArrayList<>();
    private long nextOrder = 1, nextService = 1;

    private StewardPaths(TourServer s) {
        this.s = s;
        this.data = s.data.getJSONObject("steward");
    }

    static StewardPaths register(TourServer s) {
        StewardPaths p = new StewardPaths(s);
        JSONArray seeded = p.data.getJSONArray("services");
        for (int i = 0; seeded != null && i < seeded.size(); i++) p.services.add(seeded.getJSONObject(i));
        p.nextService = p.services.size() + 1;
        s.route(P + "/housekeeper/queryHouseKeeperStatus", true, p::status);
        s.route(P + "/housekeeper/queryOwnHourseKeeper", true, p::own);
        s.route(P + "/housekeeper/queryHourseKeeperProductList", false, p::products);
        s.route(P + "/housekeeper/queryHouseKeeperCarousel", false, p::carousel);
        s.route(P + "/housekeeper/purchase", true, p::purchase);
        s.route(P + "/housekeeper/useAgent", true, p::useAgent);
        s.route(P + "/housekeeper/completeInfo", true, p::completeInfo);
        s.route(P + "/housekeeper/paypalPay", true, p::paypalPay);
        s.route(P + "/user/setIdcardNo", true, p::setIdcardNo);
        s.route(P + "/pay/prePay", true, p::prePay);
        s.route(P + "/pay/pay", true, p::pay);
        s.route(P + "/pay/balancePay", true, p::balancePay);
        for (Object banner : p.data.getJSONArray("banners")) s.servePictures((String) banner);
        return p;
    }

    private List<JSONObject> servicesOf(User u) {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject x : services) if (x.getLongValue("ownerId") == u.id) own.add(x);
        return own;
    }

    private static boolean incomplete(JSONObject service) {
        return "1".equals(service.getString("isNeedComplete")) && "0".equals(service.getString("isComplete"));
    }

    /** serviceStatus: the user owns a service; completeStatus: none of them still needs the buyer's information. */
    JSONObject status(Request req) {
        List<JSONObject> own = servicesOf(req.user);
        boolean complete = true;
        for (JSONObject x : own) if (incomplete(x)) complete = false;
        JSONObject d = new JSONObject(true);
        d.put("serviceStatus", !own.isEmpty());
        d.put("completeStatus", complete);
        return ok(d);
    }

    JSONObject own(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject x : servicesOf(req.user)) {
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"id", "name", "purchase_time", "end_date", "isNeedComplete", "isComplete"})
                o.put(k, x.getString(k));
            list.add(o);
        }
        return ok(list);
    }

    JSONObject products(Request req) {
        JSONObject d = new JSONObject(true);
        d.put("servicePath", s.url(data.getString("servicePath")));
        JSONArray items = new JSONArray();
        for (Object o : data.getJSONArray("products")) {
            JSONObject p = (JSONObject) o, item = new JSONObject(true);
            for (String k : new String[]{"id", "name", "price", "dollarPrice", "description", "isNeedComplete"})
                item.put(k, p.getString(k));
            items.add(item);
        }
        d.put("data", items);
        return ok(d);
    }

    JSONObject carousel(Request req) {
        JSONArray banners = new JSONArray();
        for (Object banner : data.getJSONArray("banners")) banners.add(s.url((String) banner));
        return ok(banners);
    }

    private JSONObject product(String id) {
        for (Object o : data.getJSONArray("products"))
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        return null;
    }

    /** orderBeanString: the travellers as JSON with ' for ", each naming the product bought (serviceId). */
    JSONObject purchase(Request req) {
        String time = req.param("purchaseTime"), type = req.param("moneyType");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("使用日期错误");
        if (!type.equals("0") && !type.equals("1")) return fail("币种错误");
        JSONArray beans;
        try {
            beans = JSON.parseArray(req.param("orderBeanString").replace('\'', '"'));
        } catch (Exception e) {
            return fail("出行人信息错误");
        }
        if (beans == null || beans.isEmpty()) return fail("请添加出行人");
        JSONObject product = product(beans.getJSONObject(0).getString("serviceId"));
        if (product == null) return fail("服务不存在");
        List<JSONObject> members = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            JSONObject m = beans.getJSONObject(i);
            if (!product.getString("id").equals(m.getString("serviceId"))) return fail("服务不存在");
            members.add(m);
        }
        Order o = new Order();
        o.orderNo = String.format("HK%s%04d", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), nextOrder++);
        o.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        o.serviceId = "S" + (nextService++);
        o.user = req.user;
        o.product = product;
        o.members = members;
        o.purchaseTime = time;
        o.moneyType = type;
        o.total = new BigDecimal(product.getString(type.equals("0") ? "price" : "dollarPrice")).multiply(BigDecimal.valueOf(members.size()));
        orders.put(o.orderNo, o);
        JSONObject d = new JSONObject(true);
        d.put("orderNo", o.orderNo);
        d.put("serviceId", o.serviceId);
        return ok(d);
    }

    private Order unpaid(Request req, String orderNo) {
        Order o = orders.get(orderNo);
        return o == null || o.user != req.user || o.paid ? null : o;
    }

    /** A coupon code (data "coupons": code → amount off) lowers an unpaid order's total once. */
    JSONObject useAgent(Request req) {
        Order o = unpaid(req, req.param("orderNo"));
        if (o == null) return fail("订单不存在或已支付");
        if (o.couponUsed) return fail("该订单已使用优惠码");
        String off = data.getJSONObject("coupons").getString(req.param("code"));
        if (off == null) return fail("优惠码无效");
        o.total = o.total.subtract(new BigDecimal(off)).max(BigDecimal.ZERO);
        o.couponUsed = true;
        JSONObject d = new JSONObject(true);
        d.put("total_price", text(o.total));
        return ok(d);
    }

    /** payType 1 WeChat (prepay parameters), 2 Alipay (the signed order string); yuan orders only. */
    JSONObject prePay(Request req) {
        Order o = unpaid(req, req.param("orderNo"));
        if (o == null) return fail("订单不存在或已支付");
        if (!o.moneyType.equals("0")) return fail("美元订单不支持该支付方式");
        String type = req.param("payType");
        o.payType = type;
        if (type.equals("2")) {
            // Unlike a real Alipay order string, the sign here is fixed text rather than a
            // signature over the fields, so Alipay's SDK, which checks the sign, would turn this
            // order down.
            return ok("app_id=\"2026000000000000\"&out_trade_no=\"" + o.orderNo + "\"&total_amount=\"" + text(o.total)
                    + "\"&subject=\"" + o.product.getString("name") + "\"&sign=\"stand-in\"");
        }
        if (type.equals("1")) {
            JSONObject d = new JSONObject(true);
            // The app id, partner id and sign are fixed values rather than ones issued and signed
            // through WeChat Pay, so WeChat would not start a payment from these parameters.
            d.put("appid", "YOUR_WECHAT_APP_ID");
            d.put("partnerid", "1900000000");
            d.put("prepayid", "wx" + o.orderNo);
            d.put("noncestr", Long.toHexString(System.nanoTime()));
            d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.put("packagevalue", "Sign=WXPay");
            d.put("sign", "stand-in");
            return ok(d);
        }
        return fail("支付方式错误");
    }

    /** Paid or not, from the order's state; a provider's paid report is taken in here. */
    JSONObject pay(Request req) {
        Order o = orders.get(req.param("orderNo"));
        if (o == null || o.user != req.user) return fail("订单不存在");
        if (!o.paid && o.providerPaid) markPaid(o);
        return o.paid ? ok() : fail("订单未支付");
    }

    /** Checks the payment password and the balance (yuan or dollars, by the order), then pays. */
    JSONObject balancePay(Request req) {
        User u = req.user;
        Order o = unpaid(req, req.param("orderNo"));
        if (o == null) return fail("订单不存在或已支付");
        if (u.payPassword == null) return fail("未设置支付密码", "pay_password_null");
        if (!u.payPassword.equalsIgnoreCase(req.param("payPassword"))) return fail("支付密码错误", "pay_password_error");
        if (o.moneyType.equals("0")) {
            if (u.amount.compareTo(o.total) < 0) return fail("余额不足", "balance_not_enough");
            WalletPaths.change(u, "3", o.total.negate(), o.orderNo, null);
        } else {
            if (u.dollarAmount.compareTo(o.total) < 0) return fail("余额不足", "balance_not_enough");
            u.dollarAmount = u.dollarAmount.subtract(o.total);
        }
        o.payType = "3";
        markPaid(o);
        return ok();
    }

    /** The stand-in PayPal's payment ids are "PAY-" and the order number: the order PayPal was paid for. */
    JSONObject paypalPay(Request req) {
        String id = req.param("id");
        Order o = id.startsWith("PAY-") ? orders.get(id.substring(4)) : null;
        if (o == null || o.user != req.user) return fail("支付信息不存在");
        if (!o.paid) {
            if (!o.providerPaid) return fail("订单未支付");
            o.payType = "4";
            markPaid(o);
        }
        return ok();
    }

    JSONObject completeInfo(Request req) {
        JSONObject service = null;
        for (JSONObject x : servicesOf(req.user)) if (x.getString("id").equals(req.param("serviceId"))) service = x;
        if (service == null) return fail("服务不存在");
        String name = req.param("fullName").trim(), no = req.param("idcardNo").trim(), type = req.param("idcardType");
        if (name.isEmpty() || no.isEmpty()) return fail("请填写完整信息");
        if (type.equals("0") && !no.matches("\\d{17}[\\dXx]")) return fail("身份证号码格式错误");
        service.put("fullName", name);
        service.put("idcardNo", no);
        service.put("idcardType", type);
        service.put("isComplete", "1");
        return ok();
    }

    /** Binds to the user the services bought for this ID number (by anyone) that are not bound to someone else. */
    JSONObject setIdcardNo(Request req) {
        String no = req.param("idcardNo").trim();
        if (no.isEmpty()) return fail("证件号码不能为空");
        boolean found = false;
        for (JSONObject x : services) {
            JSONArray members = x.getJSONArray("members");
            long owner = x.getLongValue("ownerId");
            if (members != null && members.stream().anyMatch(m -> no.equalsIgnoreCase((String) m)) && (owner == 0 || owner == req.user.id)) {
                x.put("ownerId", req.user.id);
                found = true;
            }
        }
        return found ? ok() : fail("未找到该证件号码的管家服务");
    }

    /** An order of another area, paid through pay/*: its name, amount and currency, and what paying it does. */
    Order payable(User user, String prefix, String name, BigDecimal total, String moneyType, Runnable onPaid) {
        Order o = new Order();
        o.orderNo = String.format("%s%s%04d", prefix, new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()), nextOrder++);
        o.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        o.user = user;
        o.product = new JSONObject(true);
        o.product.put("name", name);
        o.total = total;
        o.moneyType = moneyType;
        o.onPaid = onPaid;
        orders.put(o.orderNo, o);
        return o;
    }

    private void markPaid(Order o) {
        o.paid = true;
        if (o.onPaid != null) {
            o.onPaid.run();
            return;
        }
        JSONObject x = new JSONObject(true);
        x.put("id", o.serviceId);
        x.put("name", o.product.getString("name"));
        x.put("purchase_time", o.purchaseTime);
        x.put("end_date", plusDays(o.purchaseTime, o.product.getIntValue("days")));
        x.put("isNeedComplete", o.product.getString("isNeedComplete"));
        x.put("isComplete", "0");
        x.put("ownerId", o.user.id);
        JSONArray members = new JSONArray();
        for (JSONObject m : o.members) if (m.getString("idNo") != null) members.add(m.getString("idNo"));
        x.put("members", members);
        services.add(x);
    }

    static String plusDays(String day, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return f.format(c.getTime());
        } catch (Exception e) {
            return day;
        }
    }

    static String text(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

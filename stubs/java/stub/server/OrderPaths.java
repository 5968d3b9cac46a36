// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of "my orders" and custom travel: the user's steward orders (all, unpaid, one order's detail by
// its service id), custom travel requests (create, list with or without a status, cancel) and their
// quotes. A request is quoted by the travel agency's staff (a test plays that part with quoteCustom); the
// quote's deposit, final instalment or whole amount is then paid through pay/* as an order of StewardPaths.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class OrderPaths {
    private static final String P = "/leadtour";

    /** A custom travel request: status "0" undisposed, "1" quoted (to pay), "2" booked, "-1" cancelled. */
    static final class Custom {
        long id;
        User user;
        String status = "0", createTime, travelTime, destination, quantity, contactTel, email, moneyType, expectPrice, specialRequire;
        /** The quote: firstStatus "" one payment, "0" deposit due, "1" final instalment due. */
        String realTravelTime, realQuantity, remark, firstStatus, orderNo, payOrderNo;
        BigDecimal firstPrice, totalPrice;
    }

    private final StewardPaths steward;
    final List<Custom> customs = new ArrayList<>();
    private long nextCustom = 1;

    private OrderPaths(StewardPaths steward) {
        this.steward = steward;
    }

    static OrderPaths register(TourServer s, StewardPaths steward) {
        OrderPaths p = new OrderPaths(steward);
        s.route(P + "/housekeeper/queryAllOrders", true, p::allOrders);
        s.route(P + "/housekeeper/queryAllOrdersNoPayment", true, p::unpaidOrders);
        s.route(P + "/privateCustom/createPrivateCustom", true, p::create);
        s.route(P + "/privateCustom/queryPrivateCustoms", true, p::list);
        s.route(P + "/privateCustom/cancelPrivateCustom", true, p::cancel);
        return p;
    }

    // ---- steward orders ----

    private List<StewardPaths.Order> ordersOf(User u) {
        List<StewardPaths.Order> own = new ArrayList<>();
        for (StewardPaths.Order o : steward.orders.values()) if (o.user == u && o.onPaid == null) own.add(0, o);
        return own;
    }

    private static JSONObject row(StewardPaths.Order o) {
        JSONObject x = new JSONObject(true);
        x.put("name", o.product.getString("name"));
        x.put("order_no", o.orderNo);
        x.put("order_time", o.orderTime);
        x.put("count", String.valueOf(o.members.size()));
        x.put("total_price", StewardPaths.text(o.total));
        x.put("moneyType", o.moneyType);
        x.put("status", o.paid ? "1" : "0");
        return x;
    }

    /** The user's orders, newest first; with id (the service id an order bought), that order's period and state. */
    JSONObject allOrders(Request req) {
        String id = req.param("id");
        if (!id.isEmpty()) return detail(req.user, id);
        JSONArray list = new JSONArray();
        for (StewardPaths.Order o : ordersOf(req.user)) list.add(row(o));
        return ok(list);
    }

    JSONObject unpaidOrders(Request req) {
        JSONArray list = new JSONArray();
        for (StewardPaths.Order o : ordersOf(req.user)) if (!o.paid) list.add(row(o));
        return ok(list);
    }

    /** status "1" while the service is paid and its period has not ended. */
    private JSONObject detail(User u, String serviceId) {
        for (StewardPaths.Order o : ordersOf(u)) {
            if (!serviceId.equals(o.serviceId)) continue;
            String end = StewardPaths.plusDays(o.purchaseTime, o.product.getIntValue("days"));
            boolean valid = o.paid && end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
            JSONObject x = new JSONObject(true);
            x.put("purchase_time", o.purchaseTime);
            x.put("end_date", end);
            x.put("status", valid ? "1" : "0");
            JSONArray list = new JSONArray();
            list.add(x);
            return ok(list);
        }
        return fail("订单不存在");
    }

    // ---- custom travel ----

    JSONObject create(Request req) {
        Custom c = new Custom();
        c.travelTime = req.param("travelTime").trim();
        c.destination = req.param("destination").trim();
        c.quantity = req.param("quantity").trim();
        c.contactTel = req.param("contactTel").trim();
        c.email = req.param("email").trim();
        c.moneyType = req.param("moneyType");
        c.expectPrice = req.param("expectPrice").trim();
        c.specialRequire = req.param("specialRequire").trim();
        for (String v : new String[]{c.travelTime, c.destination, c.quantity, c.contactTel, c.email, c.expectPrice, c.specialRequire})
            if (v.isEmpty()) return fail("请填写完整信息");
        if (!c.moneyType.equals("0") && !c.moneyType.equals("1")) return fail("币种错误");
        if (!c.quantity.matches("[1-9]\\d*")) return fail("出行人数错误");
        c.id = nextCustom++;
        c.user = req.user;
        c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        c.orderNo = String.format("PC%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), c.id);
        customs.add(c);
        return ok(bean(c));
    }

    /** The user's requests, newest first, one page; status 0 asks for those not yet paid (undisposed or quoted). */
    JSONObject list(Request req) {
        String status = req.param("status");
        int pageNo = Math.max(1, intParam(req, "pageNo", 1)), pageSize = Math.max(1, intParam(req, "pageSize", 20));
        List<JSONObject> own = new ArrayList<>();
        for (Custom c : customs) {
            if (c.user != req.user) continue;
            if (status.equals("0") && !c.status.equals("0") && !c.status.equals("1")) continue;
            own.add(0, bean(c));
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < own.size() && i < pageNo * pageSize; i++) page.add(own.get(i));
        JSONObject d = new JSONObject(true);
        d.put("data", page);
        return ok(d);
    }

    private static int intParam(Request req, String name, int dflt) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Only a request not yet quoted can be cancelled. */
    JSONObject cancel(Request req) {
        Custom c = find(req.user, req.param("customId"));
        if (c == null) return fail("定制记录不存在");
        if (!c.status.equals("0")) return fail("该定制已处理，不能取消");
        c.status = "-1";
        return ok();
    }

    private Custom find(User u, String id) {
        for (Custom c : customs) if (String.valueOf(c.id).equals(id) && c.user == u) return c;
        return null;
    }

    /** The staff's quote: the whole price, and a deposit (null: paid in one go); the first payment is due. */
    void quote(Custom c, String total, String deposit, String remark) {
        c.status = "1";
        c.realTravelTime = c.travelTime;
        c.realQuantity = c.quantity;
        c.remark = remark;
        c.totalPrice = new BigDecimal(total);
        c.firstPrice = deposit == null ? null : new BigDecimal(deposit);
        c.firstStatus = deposit == null ? "" : "0";
        due(c, deposit == null ? c.totalPrice : c.firstPrice);
    }

    /** A payable order for what is due now; paying the deposit makes the final instalment due, paying the rest books the trip. */
    private void due(Custom c, BigDecimal amount) {
        c.payOrderNo = steward.payable(c.user, "PP", "定制：" + c.destination, amount, c.moneyType, () -> {
            if ("0".equals(c.firstStatus)) {
                c.firstStatus = "1";
                due(c, c.totalPrice.subtract(c.firstPrice));
            } else {
                c.status = "2";
            }
        }).orderNo;
    }

    /** The app's ListSpecialCustomBean shape. */
    static JSONObject bean(Custom c) {
        JSONObject x = new JSONObject(true);
        x.put("id", String.valueOf(c.id));
        x.put("name", "定制：" + c.destination);
        x.put("status", c.status);
        x.put("createTime", c.createTime);
        x.put("travelTime", c.travelTime);
        x.put("realTravelTime", c.realTravelTime);
        x.put("orderNo", c.orderNo);
        x.put("payOrderNo", c.payOrderNo);
        x.put("firstStatus", c.firstStatus);
        x.put("firstPrice", c.firstPrice == null ? null : StewardPaths.text(c.firstPrice));
        x.put("totalPrice", c.totalPrice == null ? null : StewardPaths.text(c.totalPrice));
        x.put("realMoneyType", c.moneyType);
        x.put("realQuantity", c.realQuantity);
        x.put("quantity", c.quantity);
        x.put("remark", c.remark);
        x.put("destination", c.destination);
        x.put("contactTel", c.contactTel);
        x.put("email", c.email);
        x.put("specialRequire", c.specialRequire);
        return x;
    }
}

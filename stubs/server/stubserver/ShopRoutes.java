/*
 * Stand-in backend (see StubServer): the shop's cart, order confirmation, payment orders, points
 * redemption and the address book. Products (with specs, prices and point prices), carts and
 * addresses are seeded from shopProducts.json, carts.json and addresses.json; orders are kept in
 * records("orders") in OrderFrom.InfoBean's shape plus userId, addressId, note and integral (points
 * set against the order); points history in records("points").
 * Points pay at most a tenth of a total, 100 points to the yuan. Payment is not rebuilt: a
 * payment order is made unpaid (orderState 1) and the answer carries the order string or the
 * prepay fields that the payment app would take.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.Records.byId;
import static stubserver.Records.dbl;
import static stubserver.Records.now;
import static stubserver.Records.num;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ShopRoutes {

    static final String WX_APP_ID = "wx5a0f2c17d3b6e401";

    static void register(StubServer s) {
        State st = s.state;

        // ---- cart ----
        s.on("appGoods/SelectCart.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Object> car = new ArrayList<>();
            for (Map<String, Object> c : mine(st, "carts", u)) {
                Map<String, Object> p = product(st, num(c, "productId"));
                Map<String, Object> spec = spec(p, num(c, "specId"));
                car.add(map("cartId", num(c, "cartId"), "cartPrice", dbl(spec, "price"), "cartNumber", num(c, "number"),
                        "productSlideshow", p.get("productSlideshow"), "productName", p.get("productName"),
                        "size", spec.get("size")));
            }
            return ok(map("car", car));
        });
        s.on("appGoods/jiaNumber.do", r -> changeNumber(st, r, +1));
        s.on("appGoods/jianNumber.do", r -> changeNumber(st, r, -1));
        s.on("appGoods/deleteCart.do", r -> {
            State.User u = r.user();
            if (u == null) return baseAnswer(-1, "请先登录");
            int removed = 0;
            for (String id : r.str("id").split(",")) {
                Map<String, Object> c = byId(mine(st, "carts", u), "cartId", parse(id));
                if (c != null && st.records("carts").remove(c)) removed++;
            }
            return removed == 0 ? baseAnswer(0, "购物车中没有这些商品") : baseAnswer(1, "删除成功");
        });

        // ---- order confirmation ----
        s.on("appGoods/CarByidPay1.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Map<String, Object>> lines = cartLines(st, u, r.str("cartid"));
            if (lines == null) return fail("购物车中没有这些商品");
            return ok(summary(st, u, lines, defaultAddress(st, u), false));
        });
        s.on("appGoods/CarByidPay2.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> order = unpaidOrder(st, u, r.num("oid"));
            if (order == null) return fail("订单不存在或已支付");
            Map<String, Object> address = byId(mine(st, "addresses", u), "id", num(order, "addressId"));
            return ok(summary(st, u, orderLines(order), address != null ? address : defaultAddress(st, u), false));
        });
        s.on("appGoods/CarByidPay3.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Map<String, Object>> lines = productLines(st, r.num("goodsid"), r.num("guigeid"), r.num("number"));
            if (lines == null) return fail("商品不存在");
            return ok(summary(st, u, lines, defaultAddress(st, u), r.num("ik") == 2));
        });
        s.on("appGoods/jiazaidizhi.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            return ok(map("address", orderAddress(defaultAddress(st, u))));
        });

        // ---- payment orders and points redemption ----
        s.on("appGoods/payorder.do", r -> {
            Object made = makeOrder(st, r);
            if (!(made instanceof Map) || !((Map<?, ?>) made).containsKey("orderState")) return made;
            Map<?, ?> order = (Map<?, ?>) made;
            Object subject = ((Map<?, ?>) ((List<?>) order.get("product")).get(0)).get("productName");
            return ok(map("message", "下单成功", "appAlipay", alipayOrder(order.get("id"), order.get("money"), subject)));
        });
        s.on("appGoods/wxpayorder.do", r -> {
            Object made = makeOrder(st, r);
            if (!(made instanceof Map) || !((Map<?, ?>) made).containsKey("orderState")) return made;
            return ok(map("message", "下单成功", "wxAppPay", wxPrepay(st, ((Map<?, ?>) made).get("id"))));
        });
        s.on("appGoods/jiFen.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> address = byId(mine(st, "addresses", u), "id", r.num("addressId"));
            if (address == null) return fail("请选择收货地址");
            List<Map<String, Object>> lines = productLines(st, r.num("productId"), r.num("productSpecId"), r.num("number"));
            if (lines == null) return fail("商品不存在");
            Map<String, Object> spec = spec(product(st, r.num("productId")), r.num("productSpecId"));
            int cost = num(spec, "points") * r.num("number");
            if (r.num("syjf") != cost) return fail("兑换积分有误，请重新下单");
            if (u.points < cost) return fail("积分不足");
            u.points -= cost;
            for (Map<String, Object> line : lines) line.put("money", 0.0);
            Map<String, Object> order = newOrder(st, u, lines, 0.0, address, r.str("note"), cost);
            order.put("orderState", 2);
            pointsRecord(st, u, 1, cost, "兑换" + lines.get(0).get("productName"));
            return ok(map("message", "兑换成功"));
        });

        // ---- address book ----
        s.on("appGoods/selectAddress.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Object> show = new ArrayList<>();
            for (Map<String, Object> a : mine(st, "addresses", u)) {
                show.add(map("id", num(a, "id"), "name", a.get("name"), "sex", num(a, "sex"), "phone", a.get("phone"),
                        "region", a.get("region"), "street", a.get("street"), "detailed", a.get("detailed"),
                        "default", num(a, "default")));
            }
            return ok(map("show", show));
        });
        s.on("appGoods/deleteAddress.do", r -> {
            State.User u = r.user();
            if (u == null) return baseAnswer(-1, "请先登录");
            Map<String, Object> a = byId(mine(st, "addresses", u), "id", r.num("id"));
            if (a == null) return baseAnswer(0, "地址不存在");
            st.records("addresses").remove(a);
            List<Map<String, Object>> left = mine(st, "addresses", u);
            if (num(a, "default") == 1 && !left.isEmpty()) left.get(0).put("default", 1);
            return baseAnswer(1, "删除成功");
        });
        s.on("appGoods/addaddress.do", r -> {
            State.User u = r.user();
            if (u == null) return baseAnswer(-1, "请先登录");
            String missing = missingField(r);
            if (missing != null) return baseAnswer(0, missing);
            Map<String, Object> a = map("id", st.newId(), "userId", u.id);
            st.records("addresses").add(a);
            writeAddress(st, u, a, r);
            return baseAnswer(1, "添加成功");
        });
        s.on("appGoods/updateAddress.do", r -> {
            State.User u = r.user();
            if (u == null) return baseAnswer(-1, "请先登录");
            Map<String, Object> a = byId(mine(st, "addresses", u), "id", r.num("id"));
            if (a == null) return baseAnswer(0, "地址不存在");
            String missing = missingField(r);
            if (missing != null) return baseAnswer(0, missing);
            writeAddress(st, u, a, r);
            return baseAnswer(1, "修改成功");
        });
    }

    // ---- cart and order helpers ----

    private static Object changeNumber(State st, StubServer.Request r, int by) {
        State.User u = r.user();
        if (u == null) return relogin();
        Map<String, Object> c = byId(mine(st, "carts", u), "cartId", r.num("cartid"));
        if (c == null) return fail("购物车中没有这件商品");
        int n = num(c, "number") + by;
        if (n < 1) return fail("数量不能少于1");
        Map<String, Object> spec = spec(product(st, num(c, "productId")), num(c, "specId"));
        if (spec.containsKey("stock") && n > num(spec, "stock")) return fail("库存不足");
        c.put("number", n);
        return ok(map("message", "修改成功"));
    }

    /** Order lines {productId, specId, productName, productSize, productSlideshow, money (unit), number}. */
    private static Map<String, Object> line(Map<String, Object> p, Map<String, Object> spec, int number) {
        return map("productId", num(p, "productId"), "specId", num(spec, "specId"), "productName", p.get("productName"),
                "productSize", spec.get("size"), "productSlideshow", p.get("productSlideshow"),
                "money", dbl(spec, "price"), "number", number, "points", num(spec, "points"));
    }

    /** The lines of the user's cart rows "id1,id2", or null when one is not in the cart. */
    private static List<Map<String, Object>> cartLines(State st, State.User u, String ids) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> c = byId(mine(st, "carts", u), "cartId", parse(id));
            if (c == null) return null;
            Map<String, Object> p = product(st, num(c, "productId"));
            lines.add(line(p, spec(p, num(c, "specId")), num(c, "number")));
        }
        return lines;
    }

    private static List<Map<String, Object>> productLines(State st, int productId, int specId, int number) {
        Map<String, Object> p = product(st, productId);
        Map<String, Object> spec = p == null ? null : spec(p, specId);
        if (spec == null || number < 1) return null;
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(line(p, spec, number));
        return lines;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orderLines(Map<String, Object> order) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> p : (List<Map<String, Object>>) order.get("product")) lines.add(new LinkedHashMap<>(p));
        return lines;
    }

    private static double gross(List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> l : lines) sum += dbl(l, "money") * num(l, "number");
        return Math.round(sum * 100) / 100.0;
    }

    /** Points the user may set against a total: a tenth of it at most, in whole hundreds. */
    static int usablePoints(State.User u, double gross) {
        int cap = (int) Math.floor(gross / 10) * 100;
        return Math.min(cap, u.points / 100 * 100);
    }

    /** AccountBean.InfoBean: address, car, jifen, money, numbers, usable, usablePoints, pointsExchange. */
    private static Map<String, Object> summary(State st, State.User u, List<Map<String, Object>> lines,
                                               Map<String, Object> address, boolean pointsMode) {
        List<Object> car = new ArrayList<>();
        int numbers = 0;
        int points = 0;
        for (Map<String, Object> l : lines) {
            car.add(map("productSlideshow", l.get("productSlideshow"), "productName", l.get("productName"),
                    "productSize", l.get("productSize"), "money", pointsMode ? (double) num(l, "points") : dbl(l, "money"),
                    "number", num(l, "number")));
            numbers += num(l, "number");
            points += num(l, "points") * num(l, "number");
        }
        double money = pointsMode ? points : gross(lines);
        int usable = pointsMode ? 0 : usablePoints(u, money);
        return map("address", orderAddress(address), "car", car, "jifen", u.points, "money", money,
                "numbers", numbers, "usable", usable > 0 ? 1 : 0, "usablePoints", usable,
                "pointsExchange", usable / 100.0);
    }

    /**
     * Makes the unpaid order of a payment request (or prices again the unpaid order `oid`): the
     * lines come from the order, the cart rows `cartId` (which leave the cart) or one product.
     * Returns the order, or the failure answer.
     */
    private static Object makeOrder(State st, StubServer.Request r) {
        State.User u = r.user();
        if (u == null) return relogin();
        Map<String, Object> address = byId(mine(st, "addresses", u), "id", r.num("addressId"));
        if (address == null) return fail("请选择收货地址");
        Map<String, Object> order = null;
        List<Map<String, Object>> lines;
        if (r.num("oid") > 0) {
            order = unpaidOrder(st, u, r.num("oid"));
            if (order == null) return fail("订单不存在或已支付");
            lines = orderLines(order);
        } else if (!r.str("cartId").isEmpty()) {
            lines = cartLines(st, u, r.str("cartId"));
            if (lines == null) return fail("订单已生成，请到我的订单中支付");
        } else {
            lines = productLines(st, r.num("productId"), r.num("productSpecId"), r.num("number"));
            if (lines == null) return fail("商品不存在");
        }
        double gross = gross(lines);
        int integral = r.num("jiFen") > 0 ? Math.min(r.num("jiFen"), usablePoints(u, gross)) : 0;
        double money = Math.round((gross - integral / 100.0) * 100) / 100.0;
        if (Math.abs(money - r.dbl("money")) > 0.005) return fail("订单金额有误，请重新下单");
        if (order == null) {
            order = newOrder(st, u, lines, money, address, r.str("note"), integral);
            if (!r.str("cartId").isEmpty()) {
                for (String id : r.str("cartId").split(",")) st.records("carts").remove(byId(mine(st, "carts", u), "cartId", parse(id)));
            }
        } else {
            order.put("money", money);
            order.put("addressId", num(address, "id"));
            order.put("note", r.str("note"));
            order.put("integral", integral);
        }
        return order;
    }

    private static Map<String, Object> newOrder(State st, State.User u, List<Map<String, Object>> lines, double money,
                                                Map<String, Object> address, String note, int integral) {
        List<Object> product = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            product.add(map("productId", num(l, "productId"), "productName", l.get("productName"),
                    "productSize", l.get("productSize"), "productSlideshow", l.get("productSlideshow"),
                    "money", dbl(l, "money"), "number", num(l, "number"), "points", num(l, "points")));
        }
        Map<String, Object> order = map("id", st.newId(), "orderState", 1, "evaluation", 0, "money", money,
                "logisticsId", "", "logistics", "", "product", product, "userId", u.id,
                "addressId", num(address, "id"), "note", note, "integral", integral);
        st.records("orders").add(order);
        return order;
    }

    private static Map<String, Object> unpaidOrder(State st, State.User u, int oid) {
        Map<String, Object> order = byId(mine(st, "orders", u), "id", oid);
        return order != null && num(order, "orderState") == 1 ? order : null;
    }

    /** A line of the user's points history: type 1 spent, 2 earned. */
    static void pointsRecord(State st, State.User u, int type, int points, String name) {
        st.records("points").add(map("userId", u.id, "integralType", type, "integralSpend", points,
                "increaseName", name, "spendTime", now()));
    }

    /** The order string of a payment by Alipay (which is not rebuilt: nothing is paid). */
    static String alipayOrder(Object orderId, Object money, Object subject) {
        // Alipay's app payment expects an order string with biz_content, sign_type and an RSA or
        // RSA2 signature made with the merchant's private key over the sorted parameters. Here the
        // fields sit flat in a fixed order and the sign is only the MD5 hex of the string, so the
        // client gets a string of the right kind that is not a signature Alipay would check.
        String order = "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderId
                + "&total_amount=" + String.format("%.2f", ((Number) money).doubleValue()) + "&subject=" + subject;
        return order + "&sign=" + md5(order);
    }

    /** The prepay fields of a payment by WeChat (which is not rebuilt: nothing is paid). */
    static Map<String, Object> wxPrepay(State st, Object orderId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // In WeChat Pay the prepay id comes back from its unified-order call. This stub makes it
        // locally from "wx", the current Unix seconds and the order id.
        String prepay = "wx" + timestamp + orderId;
        String nonce = md5(prepay + st.newId()).substring(0, 16);
        // WeChat Pay's MD5 signature appends "&key=" and the merchant's API key to these fields,
        // taken in ASCII order, before hashing. This stub hashes the ordered fields alone, then
        // upper-cases the hex as a real sign is.
        String signed = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109"
                + "&prepayid=" + prepay + "&timestamp=" + timestamp;
        return map("appid", WX_APP_ID, "partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce,
                "timestamp", timestamp, "package", "Sign=WXPay", "sign", md5(signed).toUpperCase());
    }

    // ---- address helpers ----

    /** The first empty field of an address form, as a message, or null. */
    private static String missingField(StubServer.Request r) {
        if (r.str("name").trim().isEmpty()) return "请填写收货人姓名";
        if (r.str("phone").trim().isEmpty()) return "请填写收货人手机号";
        if (r.str("region").trim().isEmpty()) return "请选择收货区域";
        if (r.str("street").trim().isEmpty() || r.str("detailed").trim().isEmpty()) return "请填写详细地址";
        return null;
    }

    /** Writes the form; the user's first address, or one marked default, becomes the only default. */
    private static void writeAddress(State st, State.User u, Map<String, Object> a, StubServer.Request r) {
        for (String key : new String[]{"name", "phone", "region", "street", "detailed"}) a.put(key, r.str(key).trim());
        a.put("sex", r.num("sex"));
        boolean makeDefault = r.num("defaults") == 1 || mine(st, "addresses", u).size() == 1;
        if (makeDefault) for (Map<String, Object> other : mine(st, "addresses", u)) other.put("default", 0);
        a.put("default", makeDefault ? 1 : (a.containsKey("default") ? num(a, "default") : 0));
    }

    private static Map<String, Object> defaultAddress(State st, State.User u) {
        List<Map<String, Object>> list = mine(st, "addresses", u);
        for (Map<String, Object> a : list) if (num(a, "default") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    /** AccountBean's address {addressid, address, name, phone}, or null. */
    private static Map<String, Object> orderAddress(Map<String, Object> a) {
        if (a == null) return null;
        return map("addressid", num(a, "id"), "address", "" + a.get("region") + a.get("street") + a.get("detailed"),
                "name", a.get("name"), "phone", a.get("phone"));
    }

    // ---- plumbing ----

    /** BaseBean's answer: info is a string. */
    private static Map<String, Object> baseAnswer(int state, String info) {
        return map("state", state, "info", info);
    }

    private static List<Map<String, Object>> mine(State st, String records, State.User u) {
        return Records.mine(st, records, "userId", u);
    }

    private static Map<String, Object> product(State st, int productId) {
        return byId(st.records("shopProducts"), "productId", productId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> product, int specId) {
        if (product == null) return null;
        return byId((List<Map<String, Object>>) product.get("specs"), "specId", specId);
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

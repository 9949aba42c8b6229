/*
 * Stand-in backend (see StubServer): the personal centre. Avatar and nickname (State.User), the
 * linked children (records "children": studentId, parentId, studentName, studentGender,
 * studentPicture, relation), the user's orders (records "orders", OrderFrom.InfoBean's shape plus
 * userId and the shipping records "tracks"), their reviews (records "reviews"), the points balance
 * (State.User.points) and history (records "points"), and feedback (records "feedback"). It also
 * stands in for the express-tracking service that ExpressInfoActivity asks at EXPRESS_PATH, which
 * answers in WuLiuBean01's shape from the shipping records of the order with that tracking number.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.Records.byId;
import static stubserver.Records.mine;
import static stubserver.Records.now;
import static stubserver.Records.num;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMessage;
import static stubserver.StubServer.relogin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    /** Path of the express-tracking stand-in; URLConstant.EXPRESS_URL points at it in runs and tests. */
    static final String EXPRESS_PATH = "express/query";

    static void register(StubServer s) {
        State st = s.state;

        // ---- profile ----
        s.on("Moblie/userUpdatePicture.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            if (r.str("picture").isEmpty()) return fail("请上传头像");
            u.picture = r.str("picture");
            return okMessage("头像修改成功");
        });
        s.on("Moblie/userUpdateName.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            String name = r.str("username").trim();
            if (name.isEmpty()) return fail("昵称不能为空");
            if (name.length() > 16) return fail("昵称不能超过16个字");
            u.username = name;
            return okMessage("昵称修改成功");
        });

        // ---- children ----
        s.on("Moblie/babyList.do.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            return ok(map("message", "查询成功", "baby", mine(st, "children", "parentId", u)));
        });
        s.on("Moblie/saveBaby.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            String missing = missingChildField(r);
            if (missing != null) return fail(missing);
            Map<String, Object> child = map("studentId", st.newId(), "parentId", u.id);
            writeChild(child, r);
            st.records("children").add(child);
            return okMessage("添加成功");
        });
        s.on("Moblie/userUpdateBabyInfo.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> child = byId(mine(st, "children", "parentId", u), "studentId", r.num("studentId"));
            if (child == null) return fail("没有找到这个孩子");
            String missing = missingChildField(r);
            if (missing != null) return fail(missing);
            writeChild(child, r);
            return okMessage("修改成功");
        });
        s.on("Moblie/userDeleteBaby.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> child = byId(mine(st, "children", "parentId", u), "studentId", r.num("studentId"));
            if (child == null) return fail("没有找到这个孩子");
            st.records("children").remove(child);
            return okMessage("已取消关联");
        });

        // ---- orders ----
        s.on("appGoods/selectByOrderState.do", r -> {
            State.User u = r.user();
            // OrderFrom's info is a list, so the answer to an unknown token keeps that shape.
            if (u == null) return map("state", -1, "info", new ArrayList<>());
            List<Map<String, Object>> orders = new ArrayList<>();
            for (Map<String, Object> o : mine(st, "orders", "userId", u)) {
                if (r.num("OrderState") == 0 || num(o, "orderState") == r.num("OrderState")) orders.add(o);
            }
            orders.sort(Comparator.comparingInt((Map<String, Object> o) -> num(o, "id")).reversed());
            return ok(orders);
        });
        s.on("appGoods/deleteOrder.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> order = byId(mine(st, "orders", "userId", u), "id", r.num("oid"));
            if (order == null) return fail("订单不存在");
            int state = num(order, "orderState");
            if (state == 2 || state == 3) return fail("订单已支付，不能删除");
            st.records("orders").remove(order);
            return okMessage(state == 1 ? "订单已取消" : "订单已删除");
        });
        s.on("appGoods/UpdateOrderState.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> order = byId(mine(st, "orders", "userId", u), "id", r.num("oid"));
            if (order == null) return fail("订单不存在");
            if (num(order, "orderState") != 3) return fail("订单不在待收货状态");
            order.put("orderState", 4);
            return okMessage("已确认收货");
        });
        s.on("appGoods/insertProductValuation.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> order = byId(mine(st, "orders", "userId", u), "id", r.num("Oid"));
            if (order == null) return fail("订单不存在");
            if (num(order, "orderState") != 4) return fail("确认收货后才能评价");
            List<Map<String, Object>> reviews;
            try {
                reviews = StubServer.GSON.fromJson(r.str("pingJia"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (RuntimeException e) {
                reviews = null;
            }
            if (reviews == null || reviews.isEmpty()) return fail("评价内容有误");
            String time = now();
            for (Map<String, Object> review : reviews) {
                review.put("userId", u.id);
                review.put("orderId", num(order, "id"));
                review.put("valuationTime", time);
                st.records("reviews").add(review);
            }
            order.put("evaluation", 1);
            return okMessage("评价成功");
        });
        s.on(EXPRESS_PATH, r -> {
            for (Map<String, Object> o : st.records("orders")) {
                Object tracks = o.get("tracks");
                if (r.str("no").isEmpty() || !r.str("no").equals(o.get("logisticsId")) || !(tracks instanceof List)) continue;
                List<Object> list = new ArrayList<>((List<?>) tracks);
                Collections.reverse(list);
                return map("resultcode", "200", "reason", "查询成功", "result",
                        map("company", o.get("logistics"), "no", o.get("logisticsId"), "list", list), "error_code", 0);
            }
            return map("resultcode", "201", "reason", "暂无物流信息", "result", null, "error_code", 204301);
        });

        // ---- points and feedback ----
        s.on("appGoods/selectJifen.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            return ok(map("points", u.points, "phone", u.phone));
        });
        s.on("appGoods/selectByJifen.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Map<String, Object>> jf = mine(st, "points", "userId", u);
            jf.sort(Comparator.comparing((Map<String, Object> p) -> String.valueOf(p.get("spendTime"))).reversed());
            return ok(map("jf", jf));
        });
        s.on("Moblie/feedBack.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            String text = r.str("complainContent").trim();
            if (text.isEmpty()) return fail("请填写反馈内容");
            st.records("feedback").add(map("userId", u.id, "complainContent", text, "time", now()));
            return okMessage("提交成功，感谢您的反馈");
        });
    }

    /** The first missing field of a child form, as a message, or null. */
    private static String missingChildField(StubServer.Request r) {
        if (r.str("studentName").trim().isEmpty()) return "请输入孩子的姓名";
        if (r.str("studentGender").isEmpty()) return "请选择孩子的性别";
        if (r.str("relation").isEmpty()) return "请选择与孩子的关系";
        return null;
    }

    private static void writeChild(Map<String, Object> child, StubServer.Request r) {
        child.put("studentName", r.str("studentName").trim());
        child.put("studentGender", r.str("studentGender"));
        child.put("studentPicture", r.str("studentPicture"));
        child.put("relation", r.str("relation"));
    }
}

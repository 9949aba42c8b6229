/*
 * Stand-in backend (see StubServer): the works feed (works.json), likes, shares, the points a share
 * earns (with a line in the points history, records "points"), publishing, and the dynamics
 * (worksDynamics.json: who commented on or liked whose work).
 * A work keeps likedBy (user ids); giveLike, ifGiveLike and evalWorkCount are computed from state.
 * Seeded pictures are names under upload/files/, drawn here as plain coloured squares.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.Records.byId;
import static stubserver.Records.num;
import static stubserver.Records.page;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMessage;
import static stubserver.StubServer.relogin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class WorksRoutes {

    /** Points added by appGoods/jiajifen.do (a shared work or app). */
    static final int SHARE_POINTS = 10;

    static void register(StubServer s) {
        State st = s.state;
        int n = 0;
        for (Map<String, Object> w : works(st)) {
            for (String name : ((String) w.get("worksPicture")).split(",")) {
                if (!name.isEmpty()) st.files.put(name.substring(name.lastIndexOf('/') + 1), square(n++));
            }
        }
        s.on("works/worksList.do", r -> {
            State.User u = r.user();
            List<Map<String, Object>> works = new ArrayList<>(works(st));
            works.sort((a, b) -> num(b, "worksId") - num(a, "worksId"));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> w : page(works, r)) shown.add(shown(s, w, u));
            return ok(map("works", shown));
        });
        s.on("works/newDynamic.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            int count = 0;
            for (Map<String, Object> d : dynamicsOf(st, u)) if (!Boolean.TRUE.equals(d.get("seen"))) count++;
            return ok(map("dynamic", count));
        });
        s.on("works/lookDynamic.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Map<String, Object>> eval = new ArrayList<>();
            List<Map<String, Object>> mine = dynamicsOf(st, u);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> d = mine.get(i);
                d.put("seen", true);
                eval.add(map("evalUserName", d.get("evalUserName"), "evalUserPicture", d.get("evalUserPicture"),
                        "evalTime", d.get("evalTime"), "worksId", d.get("worksId")));
            }
            return ok(map("eval", eval));
        });
        s.on("works/likeWorks.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> w = work(st, r.num("worksId"));
            if (w == null) return fail("作品不存在");
            if (likes(w).contains(u.id)) return fail("您已经赞过了");
            likedBy(w).add(u.id);
            if (num(w, "userId") != u.id) {
                st.records("worksDynamics").add(map("worksId", num(w, "worksId"), "kind", "like",
                        "evalUserName", u.username, "evalUserPicture", u.picture, "evalTime", now(), "seen", false));
            }
            return okMessage("点赞成功");
        });
        s.on("works/cancelLikeWorks.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> w = work(st, r.num("worksId"));
            if (w == null) return fail("作品不存在");
            int at = likes(w).indexOf(u.id);
            if (at < 0) return fail("您还没有赞过");
            likedBy(w).remove(at);
            return okMessage("已取消点赞");
        });
        s.on("works/forwarding.do", r -> {
            Map<String, Object> w = work(st, r.num("worksId"));
            if (w == null) return fail("作品不存在");
            w.put("transpond", num(w, "transpond") + 1);
            return okMessage("转发成功");
        });
        s.on("appGoods/jiajifen.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            u.points += SHARE_POINTS;
            ShopRoutes.pointsRecord(st, u, 2, SHARE_POINTS, "分享");
            return okMessage("分享成功，积分+" + SHARE_POINTS);
        });
        s.on("works/publishWorks.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            String content = r.str("worksContent").trim(), pictures = r.str("worksPicture");
            if (content.isEmpty() && pictures.isEmpty()) return fail("说点什么吧");
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("worksId", st.newId());
            w.put("userId", u.id);
            w.put("username", u.username);
            w.put("userPicture", u.picture);
            w.put("worksTime", now());
            w.put("schoolName", "");
            w.put("worksContent", content);
            w.put("worksPicture", pictures);
            w.put("transpond", 0);
            w.put("likedBy", new ArrayList<>());
            works(st).add(w);
            return okMessage("发布成功");
        });
    }

    private static List<Map<String, Object>> works(State st) {
        return st.records("works");
    }

    /** The work as the app sees it: counts computed, pictures as full URLs, ifGiveLike for the user. */
    private static Map<String, Object> shown(StubServer s, Map<String, Object> w, State.User u) {
        Map<String, Object> out = new LinkedHashMap<>(w);
        out.remove("likedBy");
        out.remove("userId");
        out.put("giveLike", likedBy(w).size());
        out.put("ifGiveLike", u != null && likes(w).contains(u.id) ? 1 : 0);
        int comments = 0;
        for (Map<String, Object> d : s.state.records("worksDynamics")) {
            if (num(d, "worksId") == num(w, "worksId") && "comment".equals(d.get("kind"))) comments++;
        }
        out.put("evalWorkCount", comments);
        List<String> urls = new ArrayList<>();
        for (String p : ((String) w.get("worksPicture")).split(",")) {
            if (!p.isEmpty()) urls.add(p.startsWith("http") ? p : s.baseUrl() + p);
        }
        out.put("worksPicture", String.join(",", urls));
        return out;
    }

    private static Map<String, Object> work(State st, int id) {
        return byId(works(st), "worksId", id);
    }

    /** Dynamics on the user's works, oldest first. */
    private static List<Map<String, Object>> dynamicsOf(State st, State.User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> d : st.records("worksDynamics")) {
            Map<String, Object> w = work(st, num(d, "worksId"));
            if (w != null && num(w, "userId") == u.id) mine.add(d);
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likedBy(Map<String, Object> w) {
        return (List<Object>) w.get("likedBy");
    }

    private static List<Integer> likes(Map<String, Object> w) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : likedBy(w)) ids.add(((Number) o).intValue());
        return ids;
    }

    /** The time now to the minute. */
    private static String now() {
        return Records.now().substring(0, 16);
    }

    private static byte[] square(int n) {
        Color[] colors = {new Color(0x66BB6A), new Color(0x42A5F5), new Color(0xFFA726), new Color(0xAB47BC)};
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(colors[n % colors.length]);
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in backend (see StubServer): the home tab. The feed (appGoods/appPage.do) is worked out
 * from state: the bell is the user's unread messages, banner and news come from home-slides.json
 * and home-news.json, the institutions, teachers and course centre from the course records
 * (schools, teachers, courses, sessions: see CourseRoutes), the products from the shop's
 * shopProducts. Messages (home-messages.json: id, userId, theme, pushTime, reading 1 = read,
 * Content, pushHerf relative to this server) are marked read when their detail is fetched. The
 * showcase lists are paged by limit and page.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.Records.byId;
import static stubserver.Records.cast;
import static stubserver.Records.dbl;
import static stubserver.Records.num;
import static stubserver.Records.page;
import static stubserver.Records.str;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.relogin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(StubServer s) {
        State st = s.state;

        s.on("appGoods/appPage.do", r -> {
            State.User u = r.user();
            int bell = 0;
            if (u != null) for (Map<String, Object> m : st.records("home-messages")) {
                if (num(m, "userId") == u.id && num(m, "reading") != 1) bell++;
            }
            List<Map<String, Object>> news = new ArrayList<>(st.records("home-news"));
            news.sort(Comparator.comparing((Map<String, Object> n) -> str(n, "newsTime")).reversed());
            List<Object> bobao = new ArrayList<>();
            for (Map<String, Object> n : first(news, 5)) {
                bobao.add(map("newsId", n.get("newsId"), "newsTitle", n.get("newsTitle"), "newsTime", n.get("newsTime")));
            }
            List<Object> institutions = new ArrayList<>();
            for (Map<String, Object> sc : first(best(st.records("schools"), "schoolPoints"), 3)) {
                institutions.add(map("userid", num(sc, "schoolId"), "certification", str(sc, "schoolPicture").split(",")[0],
                        "abstracts", sc.get("schoolAbstracts"), "nature", sc.get("schoolName"), "goodPoints", (float) dbl(sc, "schoolPoints")));
            }
            List<Object> teachers = new ArrayList<>();
            for (Map<String, Object> t : first(best(st.records("teachers"), "goodPoints"), 3)) {
                teachers.add(map("userid", num(t, "teacherId"), "picture", t.get("teacherPicture"), "userName", t.get("teacherName"),
                        "nature", schoolName(st, t), "goodPoints", (float) dbl(t, "goodPoints")));
            }
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> p : first(st.records("shopProducts"), 4)) {
                double lowest = Double.MAX_VALUE;
                for (Object spec : (List<?>) p.get("specs")) lowest = Math.min(lowest, dbl(cast(spec), "price"));
                products.add(map("productId", num(p, "productId"), "productName", p.get("productName"),
                        "productSlideshow", p.get("productSlideshow"), "productDiscount", lowest));
            }
            return ok(map("bell", bell, "slideshow", st.records("home-slides"), "bobao", bobao, "zhiXun", first(news, 3),
                    "institutions", institutions, "teacher", teachers, "product", products));
        });

        s.on("mobile/course/courseCenter.do", r -> {
            String key = r.str("keyName").trim();
            String place = r.str("address").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : st.records("courses")) {
                Map<String, Object> school = byId(st.records("schools"), "schoolId", num(c, "schoolId"));
                Map<String, Object> teacher = byId(st.records("teachers"), "teacherId", num(c, "teacherId"));
                String schoolName = school == null ? "" : str(school, "schoolName");
                String teacherName = teacher == null ? "" : str(teacher, "teacherName");
                if (!str(c, "address").contains(place)) continue;
                if (!(str(c, "courseName") + schoolName + teacherName).contains(key)) continue;
                int lessons = 0;
                for (Map<String, Object> l : st.records("sessions")) if (num(l, "schtimeId") == num(c, "schtimeId")) lessons++;
                found.add(map("courseId", num(c, "courseId"), "teacherId", num(c, "teacherId"), "schtimeId", num(c, "schtimeId"),
                        "courseName", c.get("courseName"), "schoolName", schoolName, "schoolAddress", c.get("address"),
                        "teacherName", teacherName, "teacherPicture", teacher == null ? "" : teacher.get("teacherPicture"),
                        "countCourseTime", lessons, "coursePrice", dbl(c, "coursePrice")));
            }
            if (found.isEmpty()) return fail(key.isEmpty() ? "该地区暂无课程" : "没有找到相关课程");
            return ok(map("course", found));
        });

        s.on("appGoods/selectBell.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            List<Object> xingxi = new ArrayList<>();
            for (Map<String, Object> m : mine(st, u)) {
                xingxi.add(map("id", num(m, "id"), "reading", num(m, "reading"), "theme", m.get("theme"), "pushTime", m.get("pushTime")));
            }
            return ok(map("xingxi", xingxi));
        });

        s.on("appGoods/selectBell2.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> m = byId(mine(st, u), "id", r.num("id"));
            if (m == null) return fail("消息不存在");
            m.put("reading", 1);
            Object link = m.get("pushHerf");
            return ok(map("Content", m.get("Content"), "pushHerf", link == null ? null : r.server.baseUrl() + link));
        });

        s.on("Moblie/goodTeacher.do", r -> {
            List<Object> teacher = new ArrayList<>();
            for (Map<String, Object> t : page(best(st.records("teachers"), "goodPoints"), r)) {
                teacher.add(map("teacherId", num(t, "teacherId"), "teacherName", t.get("teacherName"),
                        "teacherPicture", t.get("teacherPicture"), "schoolName", schoolName(st, t), "teacherGoodPoints", dbl(t, "goodPoints")));
            }
            return teacher.isEmpty() ? fail("没有更多老师了") : ok(map("teacher", teacher));
        });

        s.on("Moblie/goodSchool.do", r -> {
            List<Object> school = new ArrayList<>();
            for (Map<String, Object> sc : page(best(st.records("schools"), "schoolPoints"), r)) {
                school.add(map("schoolId", num(sc, "schoolId"), "schoolName", sc.get("schoolName"),
                        "schoolPicture", str(sc, "schoolPicture").split(",")[0], "schoolAbstra", sc.get("schoolAbstracts"),
                        "schoolPoints", dbl(sc, "schoolPoints")));
            }
            return school.isEmpty() ? fail("没有更多机构了") : ok(map("school", school));
        });
    }

    private static List<Map<String, Object>> mine(State st, State.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : st.records("home-messages")) if (num(m, "userId") == u.id) list.add(m);
        list.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "pushTime")).reversed());
        return list;
    }

    /** Highest score first. */
    private static List<Map<String, Object>> best(List<Map<String, Object>> list, String score) {
        List<Map<String, Object>> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingDouble((Map<String, Object> m) -> dbl(m, score)).reversed());
        return sorted;
    }

    private static List<Map<String, Object>> first(List<Map<String, Object>> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    private static String schoolName(State st, Map<String, Object> teacher) {
        Map<String, Object> school = byId(st.records("schools"), "schoolId", num(teacher, "schoolId"));
        return school == null ? "" : str(school, "schoolName");
    }

}

/*
 * Stand-in backend (see StubServer): courses, their lessons, teachers, institutions, bookings and
 * ratings. Records (plain maps, read by other areas too):
 *  - schools:  schoolId, schoolName, schoolPicture (comma-separated), nature, schoolAddress, contact,
 *              schoolPhone, schoolAbstracts, certification, schoolPoints (average institution rating)
 *  - teachers: teacherId (the user id for a teacher who has an account), userId, teacherName,
 *              teacherPicture, schoolId, age, teacherAge, address, phone, abstracts,
 *              goodPoints (average teacher rating), stuNum (pupils taught)
 *  - courses:  one class of a course: schtimeId, courseId, courseName, coursePicture, courseContent,
 *              coursePrice, teacherId, schoolId, address, goodPoints (average course rating), stuNum
 *  - sessions: one lesson: courTimeId, schtimeId, title, courseTime ("yyyy-MM-dd"), beginCourseTime and
 *              endCourseTime ("HH:mm"); the seed gives dayOffset from today instead of courseTime
 *  - bookings: orderId, parentId, studentId, studentName, schtimeId, coursePrice, integral, payType,
 *              paid (1 paid; a booking made here stays 0, payment is not rebuilt)
 *  - ratings:  evalueId, type (1 teacher, 2 course, 3 institution), parentId, parentName, picture,
 *              courTimeId, teacherId, courseId, schoolId, goodPoints, evaluateContent, evaluateTime
 * A parent's timetable holds the lessons of the classes paid for their children. Averages are
 * worked out again after every rating. Points pay at most a tenth of a price, 100 points to the yuan.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.Records.byId;
import static stubserver.Records.dbl;
import static stubserver.Records.now;
import static stubserver.Records.num;
import static stubserver.Records.page;
import static stubserver.Records.str;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMessage;
import static stubserver.StubServer.relogin;
import static stubserver.ShopRoutes.alipayOrder;
import static stubserver.ShopRoutes.usablePoints;
import static stubserver.ShopRoutes.wxPrepay;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CourseRoutes {

    static void register(StubServer s) {
        State st = s.state;
        LocalDate today = LocalDate.now();
        for (Map<String, Object> lesson : st.records("sessions")) {
            if (lesson.get("courseTime") == null) lesson.put("courseTime", today.plusDays(num(lesson, "dayOffset")).toString());
        }
        for (Map<String, Object> r : st.records("ratings")) {
            Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", num(r, "courTimeId"));
            if (r.get("evaluateTime") == null) r.put("evaluateTime", (lesson == null ? today.toString() : lesson.get("courseTime")) + " 20:00");
        }
        averages(st);

        // ---- timetable ----
        s.on("mobile/course/dateHaveCourse.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Set<String> days = new LinkedHashSet<>();
            for (Map<String, Object> lesson : myLessons(st, u)) days.add(str(lesson, "courseTime"));
            List<Object> time = new ArrayList<>();
            for (String d : days) time.add(map("courseTime", d));
            return ok(map("time", time));
        });
        s.on("mobile/course/courseList.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            String day = r.query.containsKey("courseTime")
                    ? Instant.ofEpochSecond((long) r.dbl("courseTime")).atZone(ZoneId.systemDefault()).toLocalDate().toString() : null;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> lesson : myLessons(st, u)) {
                if (day == null || day.equals(lesson.get("courseTime"))) rows.add(timetableRow(st, u, lesson));
            }
            if (rows.isEmpty()) return fail("当天没有课程");
            return ok(map("courseTime", rows));
        });
        s.on("Moblie/selectTeainByTeacherId.do", r -> {
            if (r.user() == null) return relogin();
            Map<String, Object> teacher = byId(st.records("teachers"), "teacherId", r.num("teacherId"));
            Map<String, Object> school = teacher == null ? null : byId(st.records("schools"), "schoolId", num(teacher, "schoolId"));
            if (school == null) return fail("该老师没有所属机构");
            return ok(map("schoolId", num(school, "schoolId"), "schoolName", school.get("schoolName"),
                    "schoolPicture", school.get("schoolPicture")));
        });

        // ---- ratings ----
        s.on("Moblie/evaluateTeacher.do", r -> rate(st, r, 1));
        s.on("Moblie/evaluateCourse.do", r -> rate(st, r, 2));
        s.on("Moblie/evaluateTrain.do", r -> rate(st, r, 3));
        s.on("mobile/course/lookEvalue.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> given = byId(st.records("ratings"), "evalueId", r.num("evalueId"));
            if (given == null || num(given, "parentId") != u.id || num(given, "type") != r.num("lookType")) return fail("没有找到这条评价");
            return ok(map("evalueId", num(given, "evalueId"), "evaluateContent", given.get("evaluateContent"),
                    "goodPoints", num(given, "goodPoints")));
        });
        s.on("Moblie/selectCommentTeacherById.do", r -> comments(st, r, 1, "teacherId", r.num("teacherId"), 0, "evaluate"));
        s.on("Moblie/selectCommentCourseById.do", r -> comments(st, r, 2, "courseId", r.num("courseId"), r.num("teacherId"), "evaluate"));
        s.on("Moblie/selectCommentSchoolById.do", r -> comments(st, r, 3, "schoolId", r.num("schoolId"), 0, "evalScho"));

        // ---- course, teacher and institution pages ----
        s.on("mobile/course/selectCourseByTidANDCid.do", r -> {
            Map<String, Object> c = byId(st.records("courses"), "schtimeId", r.num("schtimeId"));
            if (c == null) return fail("课程不存在");
            Map<String, Object> teacher = teacher(st, c);
            List<Object> student = new ArrayList<>();
            for (Map<String, Object> b : paidBookings(st, num(c, "schtimeId"))) {
                Map<String, Object> child = byId(st.records("children"), "studentId", num(b, "studentId"));
                student.add(map("studentName", b.get("studentName"), "studentPicture", child == null ? "" : child.get("studentPicture")));
            }
            return ok(map("courseName", c.get("courseName"), "coursePicture", c.get("coursePicture"),
                    "courseContent", c.get("courseContent"), "coursePrice", dbl(c, "coursePrice"),
                    "teacherName", teacher.get("teacherName"), "teacherPicture", teacher.get("teacherPicture"),
                    "abstracts", teacher.get("abstracts"), "goodPoints", dbl(c, "goodPoints"),
                    "stuNum", num(c, "stuNum"), "student", student));
        });
        s.on("mobile/course/selectCourseCourTimeId.do", r -> {
            List<Object> lessons = new ArrayList<>();
            for (Map<String, Object> lesson : lessons(st, r.num("schtimeId"))) {
                lessons.add(map("title", lesson.get("title"), "time", lesson.get("courseTime") + " " + lesson.get("beginCourseTime"),
                        "endTime", lesson.get("courseTime") + " " + lesson.get("endCourseTime")));
            }
            if (lessons.isEmpty()) return fail("暂无课时");
            return ok(map("courseTime", lessons));
        });
        s.on("Moblie/selectTeacherById.do", r -> {
            Map<String, Object> t = byId(st.records("teachers"), "teacherId", r.num("teacherId"));
            if (t == null) return fail("老师不存在");
            Map<String, Object> school = byId(st.records("schools"), "schoolId", num(t, "schoolId"));
            return ok(map("teacherName", t.get("teacherName"), "picture", t.get("teacherPicture"),
                    "abstracts", t.get("abstracts"), "address", t.get("address"), "phone", t.get("phone"),
                    "schoolName", school == null ? "" : school.get("schoolName"), "stuNum", num(t, "stuNum"),
                    "age", num(t, "age"), "teacherAge", num(t, "teacherAge"), "goodPoints", dbl(t, "goodPoints")));
        });
        s.on("mobile/course/teacherCourseInfoList.do", r -> {
            List<Object> course = new ArrayList<>();
            for (Map<String, Object> c : st.records("courses")) {
                if (num(c, "teacherId") != r.num("teacherId")) continue;
                course.add(map("courseId", num(c, "courseId"), "schtimeId", num(c, "schtimeId"), "courseName", c.get("courseName"),
                        "coursePicture", c.get("coursePicture"), "stuNum", num(c, "stuNum"), "goodPoints", dbl(c, "goodPoints")));
            }
            if (course.isEmpty()) return fail("暂无课程");
            return ok(map("course", course));
        });
        s.on("Moblie/selectSchoolById.do", r -> {
            Map<String, Object> school = byId(st.records("schools"), "schoolId", r.num("schoolId"));
            if (school == null) return fail("机构不存在");
            List<Object> teacher = new ArrayList<>();
            for (Map<String, Object> t : st.records("teachers")) {
                if (num(t, "schoolId") == num(school, "schoolId")) {
                    teacher.add(map("teacherId", num(t, "teacherId"), "teacherName", t.get("teacherName"), "teacherPicture", t.get("teacherPicture")));
                }
            }
            return ok(map("schoolName", school.get("schoolName"), "nature", school.get("nature"),
                    "schoolAddress", school.get("schoolAddress"), "contact", school.get("contact"),
                    "schoolPhone", school.get("schoolPhone"), "schoolAbstracts", school.get("schoolAbstracts"),
                    "certification", school.get("certification"), "schoolPicture", school.get("schoolPicture"), "teacher", teacher));
        });
        s.on("mobile/course/schoolCourseInfoList.do", r -> {
            List<Object> course = new ArrayList<>();
            for (Map<String, Object> c : st.records("courses")) {
                if (num(c, "schoolId") != r.num("schoolId")) continue;
                course.add(map("courseId", num(c, "courseId"), "schtimeId", num(c, "schtimeId"), "teacherId", num(c, "teacherId"),
                        "courseName", c.get("courseName"), "teacherName", teacher(st, c).get("teacherName"),
                        "coursePicture", c.get("coursePicture"), "stuNum", num(c, "stuNum"), "goodPoints", dbl(c, "goodPoints")));
            }
            if (course.isEmpty()) return fail("暂无课程");
            return ok(map("course", course));
        });

        // ---- booking ----
        s.on("mobile/course/getPoints.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> c = byId(st.records("courses"), "schtimeId", r.num("schtimeId"));
            if (c == null) return fail("课程不存在");
            Map<String, Object> school = byId(st.records("schools"), "schoolId", num(c, "schoolId"));
            Map<String, Object> child = null;
            for (Map<String, Object> ch : st.records("children")) if (child == null && num(ch, "parentId") == u.id) child = ch;
            int usable = usablePoints(u, dbl(c, "coursePrice"));
            return ok(map("courseName", c.get("courseName"), "coursePicture", c.get("coursePicture"),
                    "teacherName", teacher(st, c).get("teacherName"), "schoolName", school.get("schoolName"),
                    "schoolPicture", school.get("schoolPicture"), "studentId", child == null ? 0 : num(child, "studentId"),
                    "studentName", child == null ? "" : child.get("studentName"), "countCourseTime", lessons(st, num(c, "schtimeId")).size(),
                    "coursePrice", dbl(c, "coursePrice"), "usable", usable > 0 ? 1 : 0, "usablePoints", usable,
                    "pointsExchange", usable / 100.0, "points", u.points));
        });
        s.on("mobile/course/judgeCourseTime.do", r -> {
            Object booked = book(st, r, "alipay");
            if (!(booked instanceof Map) || !((Map<?, ?>) booked).containsKey("orderId")) return booked;
            Map<?, ?> b = (Map<?, ?>) booked;
            return booking(b, map("message", b.get("message"), "aliAppPay", alipayOrder(b.get("orderId"), b.get("coursePrice"), b.get("courseName"))));
        });
        s.on("mobile/course/weixinPay.do", r -> {
            Object booked = book(st, r, "weixin");
            if (!(booked instanceof Map) || !((Map<?, ?>) booked).containsKey("orderId")) return booked;
            Map<?, ?> b = (Map<?, ?>) booked;
            Map<String, Object> info = wxPrepay(st, b.get("orderId"));
            info.put("message", b.get("message"));
            return booking(b, info);
        });
    }

    /** The lessons of the classes paid for the user's children, by date and time. */
    private static List<Map<String, Object>> myLessons(State st, State.User u) {
        Set<Integer> classes = new LinkedHashSet<>();
        for (Map<String, Object> b : st.records("bookings")) {
            if (num(b, "parentId") == u.id && num(b, "paid") == 1) classes.add(num(b, "schtimeId"));
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> lesson : st.records("sessions")) if (classes.contains(num(lesson, "schtimeId"))) mine.add(lesson);
        mine.sort(Comparator.comparing((Map<String, Object> l) -> str(l, "courseTime")).thenComparing(l -> str(l, "beginCourseTime")));
        return mine;
    }

    /** CorseBean.InfoBean.CourseTimeBean: a lesson as the user's timetable shows it. */
    private static Map<String, Object> timetableRow(State st, State.User u, Map<String, Object> lesson) {
        Map<String, Object> c = byId(st.records("courses"), "schtimeId", num(lesson, "schtimeId"));
        Map<String, Object> teacher = teacher(st, c);
        List<Map<String, Object>> all = lessons(st, num(c, "schtimeId"));
        boolean last = all.get(all.size() - 1) == lesson;
        LocalDateTime end = LocalDateTime.parse(lesson.get("courseTime") + "T" + lesson.get("endCourseTime"));
        Map<String, Object> row = map("courTimeId", num(lesson, "courTimeId"), "schtimeId", num(c, "schtimeId"),
                "courseId", num(c, "courseId"), "teacherId", num(c, "teacherId"),
                "overdue", end.isBefore(LocalDateTime.now()) ? 0 : 1, "endElement", last ? 1 : 0,
                "courseName", c.get("courseName"), "coursePicture", c.get("coursePicture"), "courseTime", lesson.get("courseTime"),
                "beginCourseTime", lesson.get("beginCourseTime"), "endCourseTime", lesson.get("endCourseTime"),
                "address", c.get("address"), "teacherName", teacher.get("teacherName"),
                "teacherPicture", teacher.get("teacherPicture"), "number", paidBookings(st, num(c, "schtimeId")).size());
        String[] kinds = {"Teacher", "Course", "Scho"};
        for (int type = 1; type <= 3; type++) {
            Map<String, Object> given = given(st, u.id, type, num(lesson, "courTimeId"));
            // 0 means "already rated" (the app then loads the rating), anything else "not yet".
            row.put("isComment" + kinds[type - 1], given == null ? 1 : 0);
            row.put("comment" + kinds[type - 1] + "Id", given == null ? 0 : num(given, "evalueId"));
        }
        return row;
    }

    /** Gives or changes the user's rating of one kind for a lesson they have had. */
    private static Object rate(State st, StubServer.Request r, int type) {
        State.User u = r.user();
        if (u == null) return relogin();
        Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", r.num("courTimeId"));
        if (lesson == null || !myLessons(st, u).contains(lesson)) return fail("没有上过这节课");
        if (r.num("goodPoints") < 1 || r.num("goodPoints") > 5) return fail("请选择评分");
        if (r.str("evaluateContent").trim().isEmpty()) return fail("请填写评价内容");
        Map<String, Object> c = byId(st.records("courses"), "schtimeId", num(lesson, "schtimeId"));
        Map<String, Object> given = given(st, u.id, type, num(lesson, "courTimeId"));
        if (given == null) {
            given = map("evalueId", st.newId(), "type", type, "parentId", u.id, "courTimeId", num(lesson, "courTimeId"));
            st.records("ratings").add(given);
        }
        given.put("parentName", u.username);
        given.put("picture", u.picture);
        given.put("teacherId", num(c, "teacherId"));
        given.put("courseId", num(c, "courseId"));
        given.put("schoolId", num(c, "schoolId"));
        given.put("goodPoints", r.num("goodPoints"));
        given.put("evaluateContent", r.str("evaluateContent").trim());
        given.put("evaluateTime", now().substring(0, 16));
        averages(st);
        return okMessage("评价成功");
    }

    /** One page of the ratings of a kind, newest first, in TeacherCommentBean's or OrginPingjiaBean's shape. */
    private static Object comments(State st, StubServer.Request r, int type, String key, int id, int teacherId, String listName) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> g : st.records("ratings")) {
            if (num(g, "type") == type && num(g, key) == id && (teacherId == 0 || num(g, "teacherId") == teacherId)) found.add(g);
        }
        found.sort(Comparator.comparing((Map<String, Object> g) -> str(g, "evaluateTime")).reversed()
                .thenComparing(Comparator.comparing((Map<String, Object> g) -> num(g, "evalueId")).reversed()));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> g : page(found, r)) {
            page.add(map("picture", g.get("picture"), "parentName", g.get("parentName"), "evaluateTime", g.get("evaluateTime"),
                    "evaluateContent", g.get("evaluateContent"), "evalCourContent", g.get("evaluateContent"),
                    "goodPoints", num(g, "goodPoints")));
        }
        if (page.isEmpty()) return fail(found.isEmpty() ? "暂无评价" : "没有更多评价了");
        return ok(map(listName, page));
    }

    /** Checks a booking and keeps it unpaid; returns the booking (with courseName and message) or the failure answer. */
    private static Object book(State st, StubServer.Request r, String payType) {
        State.User u = r.user();
        if (u == null) return relogin();
        Map<String, Object> child = byId(st.records("children"), "studentId", r.num("studentId"));
        if (child == null || num(child, "parentId") != u.id) return fail("请选择上课的子女");
        Map<String, Object> c = byId(st.records("courses"), "schtimeId", r.num("schtimeId"));
        if (c == null) return fail("课程不存在");
        Map<String, Object> booking = null;
        for (Map<String, Object> b : st.records("bookings")) {
            if (num(b, "studentId") == num(child, "studentId") && num(b, "schtimeId") == num(c, "schtimeId")) booking = b;
        }
        if (booking != null && num(booking, "paid") == 1) return fail(child.get("studentName") + "已报名这门课程");
        double price = dbl(c, "coursePrice");
        int integral = r.num("ifIntegral") == 1 ? Math.min(r.num("intergal"), usablePoints(u, price)) : 0;
        double money = Math.round((price - integral / 100.0) * 100) / 100.0;
        if (Math.abs(money - r.dbl("coursePrice")) > 0.005) return fail("订单金额有误，请重新下单");
        if (booking == null) {
            booking = map("orderId", st.newId(), "parentId", u.id, "studentId", num(child, "studentId"),
                    "studentName", child.get("studentName"), "schtimeId", num(c, "schtimeId"), "paid", 0);
            st.records("bookings").add(booking);
        }
        booking.put("coursePrice", money);
        booking.put("integral", integral);
        booking.put("payType", payType);
        String clash = clash(st, num(child, "studentId"), num(c, "schtimeId"));
        Map<String, Object> answer = new java.util.LinkedHashMap<>(booking);
        answer.put("courseName", c.get("courseName"));
        answer.put("timeCoincidence", clash == null ? 0 : 1);
        answer.put("message", clash == null ? "下单成功" : child.get("studentName") + "已报的《" + clash + "》与这门课上课时间冲突，是否继续报名？");
        return answer;
    }

    private static Map<String, Object> booking(Map<?, ?> b, Map<String, Object> info) {
        Map<String, Object> answer = ok(info);
        answer.put("timeCoincidence", b.get("timeCoincidence"));
        return answer;
    }

    /** The name of a paid class of the student whose lessons overlap those of schtimeId, or null. */
    private static String clash(State st, int studentId, int schtimeId) {
        for (Map<String, Object> b : st.records("bookings")) {
            if (num(b, "studentId") != studentId || num(b, "paid") != 1 || num(b, "schtimeId") == schtimeId) continue;
            for (Map<String, Object> mine : lessons(st, num(b, "schtimeId"))) {
                for (Map<String, Object> other : lessons(st, schtimeId)) {
                    if (mine.get("courseTime").equals(other.get("courseTime"))
                            && str(mine, "beginCourseTime").compareTo(str(other, "endCourseTime")) < 0
                            && str(other, "beginCourseTime").compareTo(str(mine, "endCourseTime")) < 0) {
                        return str(byId(st.records("courses"), "schtimeId", num(b, "schtimeId")), "courseName");
                    }
                }
            }
        }
        return null;
    }

    /** Works out the average ratings and pupil counts of teachers, classes and institutions. */
    private static void averages(State st) {
        for (Map<String, Object> t : st.records("teachers")) {
            t.put("goodPoints", average(st, 1, "teacherId", num(t, "teacherId"), 0));
            Set<Integer> pupils = new LinkedHashSet<>();
            for (Map<String, Object> c : st.records("courses")) {
                if (num(c, "teacherId") != num(t, "teacherId")) continue;
                for (Map<String, Object> b : paidBookings(st, num(c, "schtimeId"))) pupils.add(num(b, "studentId"));
            }
            t.put("stuNum", pupils.size());
        }
        for (Map<String, Object> c : st.records("courses")) {
            c.put("goodPoints", average(st, 2, "courseId", num(c, "courseId"), num(c, "teacherId")));
            c.put("stuNum", paidBookings(st, num(c, "schtimeId")).size());
        }
        for (Map<String, Object> school : st.records("schools")) {
            school.put("schoolPoints", average(st, 3, "schoolId", num(school, "schoolId"), 0));
        }
    }

    private static double average(State st, int type, String key, int id, int teacherId) {
        int n = 0;
        double sum = 0;
        for (Map<String, Object> g : st.records("ratings")) {
            if (num(g, "type") == type && num(g, key) == id && (teacherId == 0 || num(g, "teacherId") == teacherId)) {
                n++;
                sum += num(g, "goodPoints");
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private static Map<String, Object> given(State st, int parentId, int type, int courTimeId) {
        for (Map<String, Object> g : st.records("ratings")) {
            if (num(g, "parentId") == parentId && num(g, "type") == type && num(g, "courTimeId") == courTimeId) return g;
        }
        return null;
    }

    /** The lessons of a class, by date and time. */
    static List<Map<String, Object>> lessons(State st, int schtimeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> lesson : st.records("sessions")) if (num(lesson, "schtimeId") == schtimeId) list.add(lesson);
        list.sort(Comparator.comparing((Map<String, Object> l) -> str(l, "courseTime")).thenComparing(l -> str(l, "beginCourseTime")));
        return list;
    }

    /** Paid bookings of a class: its pupils. */
    static List<Map<String, Object>> paidBookings(State st, int schtimeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : st.records("bookings")) {
            if (num(b, "schtimeId") == schtimeId && num(b, "paid") == 1) list.add(b);
        }
        return list;
    }

    private static Map<String, Object> teacher(State st, Map<String, Object> c) {
        Map<String, Object> t = byId(st.records("teachers"), "teacherId", num(c, "teacherId"));
        return t != null ? t : map("teacherName", "", "teacherPicture", "", "abstracts", "");
    }
}

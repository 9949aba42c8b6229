/*
 * Stand-in backend (see StubServer): "my courses" of a parent's children, their homework and the
 * teacher's ratings of them, and the teacher centre (timetable, pupils, ratings, courseware).
 * Lessons, classes, teachers and paid bookings are CourseRoutes' records (sessions, courses,
 * teachers, bookings); a teacher account is the teachers record whose userId is the user's id.
 * Own records:
 *  - pupilRatings: courTimeId, studentId, studentName, goodPoints, evalStuContent, knowledge,
 *                  classRecord (comma-separated picture URLs), ifAbsence (1 absent), evaluateTime
 *  - homework:     homeworkId, courTimeId, studentId, schtimeId, sayAny, homework (picture URLs),
 *                  submitTime
 *  - lessonPlans:  lessonPlanId, teacherId, lessonPlanType (1 video, 2 ppt, 3 word), lessonPlanName,
 *                  lessonContent, lessonPlanTime ("yyyy-MM-dd HH:mm:ss"), lessonPlanAddr (a path on
 *                  this server or a full URL); the seeded addresses lessonplan/files/NAME are served
 *                  from stubserver/lessonplan/NAME, a placeholder page each
 * A lesson has ended (overdue 0) once its end time has passed.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.CourseRoutes.lessons;
import static stubserver.CourseRoutes.paidBookings;
import static stubserver.Records.byId;
import static stubserver.Records.now;
import static stubserver.Records.num;
import static stubserver.Records.str;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMessage;
import static stubserver.StubServer.relogin;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TeacherRoutes {

    static void register(StubServer s) {
        State st = s.state;

        // ---- parent side: my courses, homework, the teacher's rating ----
        s.on("mobile/course/courseList2.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            boolean endedOnly = r.num("overdue") == 0;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : st.records("bookings")) {
                if (num(b, "parentId") != u.id || num(b, "paid") != 1) continue;
                Map<String, Object> c = byId(st.records("courses"), "schtimeId", num(b, "schtimeId"));
                Map<String, Object> t = byId(st.records("teachers"), "teacherId", num(c, "teacherId"));
                for (Map<String, Object> lesson : lessons(st, num(b, "schtimeId"))) {
                    if (endedOnly && !ended(lesson)) continue;
                    int courTimeId = num(lesson, "courTimeId"), studentId = num(b, "studentId");
                    rows.add(map("teacherId", num(c, "teacherId"), "courseId", num(c, "courseId"),
                            "schtimeId", num(c, "schtimeId"), "courTimeId", courTimeId, "studentId", studentId,
                            "isCommentStu", find(st.records("pupilRatings"), courTimeId, studentId) == null ? 1 : 0,
                            "isSubmit", find(st.records("homework"), courTimeId, studentId) == null ? 1 : 0,
                            "overdue", ended(lesson) ? 0 : 1,
                            "teacherPicture", t == null ? "" : t.get("teacherPicture"),
                            "teacherName", t == null ? "" : t.get("teacherName"),
                            "courseTime", courseTime(lesson) + " " + span(lesson), "courseName", c.get("courseName"),
                            "address", c.get("address"), "number", paidBookings(st, num(c, "schtimeId")).size()));
                }
            }
            return ok(map("courseTime", rows));
        });
        s.on("Moblie/submitWork.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", r.num("courTimeId"));
            Map<String, Object> b = lesson == null ? null : booking(st, num(lesson, "schtimeId"), r.num("studentId"));
            if (b == null || num(b, "parentId") != u.id || r.num("schtimeid") != num(lesson, "schtimeId")) return fail("没有这节课");
            if (find(st.records("homework"), r.num("courTimeId"), r.num("studentId")) != null) return fail("已经提交过作业了");
            if (r.str("sayAny").trim().isEmpty() && r.str("homework").isEmpty()) return fail("请填写作业内容");
            st.records("homework").add(map("homeworkId", st.newId(), "courTimeId", r.num("courTimeId"),
                    "studentId", r.num("studentId"), "schtimeId", num(lesson, "schtimeId"), "sayAny", r.str("sayAny").trim(),
                    "homework", r.str("homework"), "submitTime", now()));
            return okMessage("作业提交成功");
        });
        s.on("Moblie/evaluateStudentInfo.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", r.num("courTimeId"));
            Map<String, Object> b = lesson == null ? null : booking(st, num(lesson, "schtimeId"), r.num("studentId"));
            if (b == null || (num(b, "parentId") != u.id && !teaches(st, u, lesson))) return fail("没有这节课");
            Map<String, Object> given = find(st.records("pupilRatings"), r.num("courTimeId"), r.num("studentId"));
            if (given == null) return fail("老师还未评价");
            return ok(map("message", "", "studentName", b.get("studentName"), "studentPicture", picture(st, num(b, "studentId")),
                    "goodPoints", given.get("goodPoints"), "evalStuContent", given.get("evalStuContent"),
                    "knowledge", given.get("knowledge"), "classRecord", given.get("classRecord"), "ifAbsence", num(given, "ifAbsence")));
        });

        // ---- teacher side ----
        s.on("Moblie/teacherCenter.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> t = teacher(st, u);
            if (t == null) return fail("您不是老师身份哦");
            Set<Integer> pupils = new LinkedHashSet<>();
            int held = 0;
            long minutes = 0;
            for (Map<String, Object> lesson : teacherLessons(st, t)) {
                for (Map<String, Object> b : paidBookings(st, num(lesson, "schtimeId"))) pupils.add(num(b, "studentId"));
                if (!ended(lesson)) continue;
                held++;
                minutes += length(lesson).toMinutes();
            }
            return ok(map("message", "", "stuNum", pupils.size(), "countDuration", hours(minutes), "countCourse", held,
                    "teacherUsername", t.get("teacherName"), "teacherPicture", t.get("teacherPicture")));
        });
        s.on("mobile/course/dateHaveCourseByTeacher.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> t = teacher(st, u);
            if (t == null) return fail("您不是老师身份哦");
            Set<String> days = new LinkedHashSet<>();
            for (Map<String, Object> lesson : teacherLessons(st, t)) days.add(courseTime(lesson));
            List<Object> time = new ArrayList<>();
            for (String d : days) time.add(map("courseTime", d));
            return ok(map("time", time));
        });
        s.on("mobile/course/myCourseList.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> t = teacher(st, u);
            if (t == null) return fail("您不是老师身份哦");
            String day = Instant.ofEpochSecond((long) r.dbl("courseTime")).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> lesson : teacherLessons(st, t)) {
                if (!day.equals(courseTime(lesson))) continue;
                Map<String, Object> c = byId(st.records("courses"), "schtimeId", num(lesson, "schtimeId"));
                rows.add(map("courTimeId", num(lesson, "courTimeId"), "courseName", c.get("courseName") + " · " + lesson.get("title"),
                        "perNodeTime", span(lesson), "address", c.get("address"), "number", paidBookings(st, num(c, "schtimeId")).size(),
                        "courseDuration", hours(length(lesson).toMinutes())));
            }
            return ok(map("courseTime", rows));
        });
        s.on("Moblie/signupCourseStudent.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", r.num("courTimeId"));
            if (lesson == null || !teaches(st, u, lesson)) return fail("没有这节课");
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> b : paidBookings(st, num(lesson, "schtimeId"))) {
                Map<String, Object> given = find(st.records("pupilRatings"), num(lesson, "courTimeId"), num(b, "studentId"));
                students.add(map("studentId", num(b, "studentId"), "studentName", b.get("studentName"),
                        "studentPicture", picture(st, num(b, "studentId")), "isCommentStu", given == null ? 1 : 0,
                        "ifAbsence", given == null ? 0 : num(given, "ifAbsence")));
            }
            return ok(map("message", "", "courTimeId", num(lesson, "courTimeId"), "student", students));
        });
        s.on("Moblie/evaluateStudent.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> lesson = byId(st.records("sessions"), "courTimeId", r.num("courTimeId"));
            Map<String, Object> b = lesson == null ? null : booking(st, num(lesson, "schtimeId"), r.num("studentId"));
            if (b == null || !teaches(st, u, lesson)) return fail("没有这节课");
            boolean absent = r.num("ifAbsence") == 1;
            if (!absent && (r.dbl("goodPoints") < 1 || r.dbl("goodPoints") > 5)) return fail("请选择评分");
            if (!absent && r.str("evalStuContent").trim().isEmpty()) return fail("请填写课堂评价");
            Map<String, Object> given = find(st.records("pupilRatings"), r.num("courTimeId"), r.num("studentId"));
            if (given == null) {
                given = map("courTimeId", r.num("courTimeId"), "studentId", r.num("studentId"));
                st.records("pupilRatings").add(given);
            }
            given.put("studentName", b.get("studentName"));
            given.put("ifAbsence", absent ? 1 : 0);
            given.put("goodPoints", absent ? 0 : r.dbl("goodPoints"));
            given.put("evalStuContent", r.str("evalStuContent").trim());
            given.put("knowledge", r.str("knowledge").trim());
            given.put("classRecord", r.str("classRecord"));
            given.put("evaluateTime", now());
            return okMessage("评价成功");
        });
        s.on("lessonplan/selectLessonPlantext.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            Map<String, Object> t = teacher(st, u);
            if (t == null) return fail("您不是老师身份哦");
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> p : st.records("lessonPlans")) {
                if (num(p, "teacherId") == num(t, "teacherId") && num(p, "lessonPlanType") == r.num("lessonPlanType")) plans.add(p);
            }
            plans.sort(Comparator.comparing((Map<String, Object> p) -> str(p, "lessonPlanTime")).reversed());
            List<Object> lessonList = new ArrayList<>();
            for (Map<String, Object> p : plans) {
                String addr = str(p, "lessonPlanAddr");
                lessonList.add(map("lessonPlanName", p.get("lessonPlanName"), "lessonContent", p.get("lessonContent"),
                        "lessonPlanTime", p.get("lessonPlanTime"), "lessonPlanAddr", addr.contains("://") ? addr : r.server.baseUrl() + addr));
            }
            return ok(map("message", "", "lessonList", lessonList));
        });
    }

    /** The teachers record of a teacher's account, or null. */
    private static Map<String, Object> teacher(State st, State.User u) {
        if (u.usertype != 2) return null;
        return byId(st.records("teachers"), "userId", u.id);
    }

    private static boolean teaches(State st, State.User u, Map<String, Object> lesson) {
        Map<String, Object> t = teacher(st, u);
        Map<String, Object> c = byId(st.records("courses"), "schtimeId", num(lesson, "schtimeId"));
        return t != null && c != null && num(c, "teacherId") == num(t, "teacherId");
    }

    /** The lessons of all the teacher's classes, by date and time. */
    private static List<Map<String, Object>> teacherLessons(State st, Map<String, Object> t) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : st.records("courses")) {
            if (num(c, "teacherId") == num(t, "teacherId")) list.addAll(lessons(st, num(c, "schtimeId")));
        }
        list.sort(Comparator.comparing((Map<String, Object> l) -> courseTime(l)).thenComparing(l -> str(l, "beginCourseTime")));
        return list;
    }


    private static Map<String, Object> booking(State st, int schtimeId, int studentId) {
        for (Map<String, Object> b : paidBookings(st, schtimeId)) if (num(b, "studentId") == studentId) return b;
        return null;
    }

    private static String picture(State st, int studentId) {
        Map<String, Object> child = byId(st.records("children"), "studentId", studentId);
        return child == null ? "" : str(child, "studentPicture");
    }

    /** The record of one pupil for one lesson (a rating or a homework), or null. */
    private static Map<String, Object> find(List<Map<String, Object>> records, int courTimeId, int studentId) {
        for (Map<String, Object> m : records) {
            if (num(m, "courTimeId") == courTimeId && num(m, "studentId") == studentId) return m;
        }
        return null;
    }

    /** The lesson's date (CourseRoutes works it out for seeded lessons). */
    private static String courseTime(Map<String, Object> lesson) {
        return str(lesson, "courseTime");
    }

    private static boolean ended(Map<String, Object> lesson) {
        return LocalDateTime.parse(courseTime(lesson) + "T" + lesson.get("endCourseTime")).isBefore(LocalDateTime.now());
    }

    private static String span(Map<String, Object> lesson) {
        return lesson.get("beginCourseTime") + "-" + lesson.get("endCourseTime");
    }

    private static Duration length(Map<String, Object> lesson) {
        return Duration.between(LocalTime.parse(str(lesson, "beginCourseTime")), LocalTime.parse(str(lesson, "endCourseTime")));
    }

    /** Hours as a whole number when whole, else with one decimal (90 minutes: 1.5). */
    private static Number hours(long minutes) {
        return minutes % 60 == 0 ? (Number) (int) (minutes / 60) : (Number) (Math.round(minutes / 6.0) / 10.0);
    }

    /** Serves a seeded lesson plan's placeholder page; called for paths under lessonplan/files/. */
    static byte[] file(String path) throws IOException {
        try (InputStream in = TeacherRoutes.class.getResourceAsStream("/stubserver/lessonplan/" + path.substring(path.lastIndexOf('/') + 1))) {
            return in == null ? null : StubServer.readAll(in);
        }
    }
}

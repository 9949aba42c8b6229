/*
 * Stand-in backend (see StubServer): register, log in, passwords, SMS codes, WeChat binding and the
 * profile summary.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.okMessage;
import static stubserver.StubServer.relogin;

import java.util.Map;

class AccountRoutes {

    static void register(StubServer s) {
        State st = s.state;
        s.on("sendSMS/registerSend.do", r -> {
            if (st.byPhone(r.str("phone")) != null) return fail("该手机号已注册");
            st.sendCode(r.str("phone"));
            return okMessage("验证码已发送");
        });
        s.on("sendSMS/updatePwdSend.do", r -> {
            if (st.byPhone(r.str("phone")) == null) return fail("该手机号未注册");
            st.sendCode(r.str("phone"));
            return okMessage("验证码已发送");
        });
        s.on("sendSMS/bindingSend.do", r -> {
            st.sendCode(r.str("phone"));
            return okMessage("验证码已发送");
        });
        s.on("Moblie/registerSend.do", r -> {
            String phone = r.str("phone");
            if (phone.length() != 11) return fail("请输入正确的手机号");
            if (r.str("password").isEmpty() || !r.str("password").equals(r.str("real_password")))
                return fail("两次输入的密码不一致");
            if (st.byPhone(phone) != null) return fail("该手机号已注册");
            if (!st.takeCode(phone, r.str("code"))) return fail("验证码错误");
            State.User u = new State.User();
            u.id = st.newId();
            u.phone = phone;
            u.password = r.str("password");
            u.username = "用户" + phone.substring(7);
            u.picture = "";
            u.usertype = 1;
            st.users.add(u);
            st.signIn(u);
            return session(u, "注册成功");
        });
        s.on("Moblie/MobileLogin.do", r -> {
            State.User u = st.byPhone(r.str("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!u.password.equals(r.str("password"))) return fail("密码错误");
            st.signIn(u);
            return session(u, "登录成功");
        });
        s.on("Moblie/updatePwdSend.do", r -> {
            State.User u = st.byPhone(r.str("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!r.str("pwd").equals(r.str("real_pwd"))) return fail("两次输入的密码不一致");
            if (!st.takeCode(u.phone, r.str("code"))) return fail("验证码错误");
            u.password = r.str("pwd");
            st.signIn(u);
            return session(u, "修改成功");
        });
        s.on("Moblie/weiXin.do", r -> {
            for (State.User u : st.users) {
                if (u.openid != null && u.openid.equals(r.str("openid"))) {
                    st.signIn(u);
                    return session(u, "登录成功");
                }
            }
            return fail("请绑定手机号");
        });
        s.on("Moblie/binding.do", r -> {
            String phone = r.str("phone");
            if (!st.takeCode(phone, r.str("code"))) return fail("验证码错误");
            State.User u = st.byPhone(phone);
            if (u == null) {
                u = new State.User();
                u.id = st.newId();
                u.phone = phone;
                u.password = "";
                u.username = r.str("username");
                u.picture = r.str("picture");
                u.usertype = 1;
                st.users.add(u);
            }
            u.openid = r.str("openid");
            st.signIn(u);
            return session(u, "绑定成功");
        });
        s.on("Moblie/personalInfo.do", r -> {
            State.User u = r.user();
            if (u == null) return relogin();
            return ok(map("parentName", u.username, "parentPicture", u.picture, "parentPhone", u.phone,
                    "parentId", u.id, "studentPicture", firstChildPicture(st, u)));
        });
    }

    private static String firstChildPicture(State st, State.User u) {
        for (Map<String, Object> child : st.records("children")) {
            if (((Number) child.get("parentId")).intValue() == u.id) return (String) child.get("studentPicture");
        }
        return "";
    }

    /** The session answer of RegisterCodeBean / Bean: token, picture, username, usertype, phone. */
    static Map<String, Object> session(State.User u, String message) {
        return ok(map("message", message, "token", u.token, "picture", u.picture, "username", u.username,
                "usertype", u.usertype, "phone", u.phone));
    }
}

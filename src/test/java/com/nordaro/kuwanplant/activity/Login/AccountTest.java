/*
 * Drives the sign-in side of the app end to end against the stub server: the home screen's tabs,
 * registration, login, forgotten and changed passwords, WeChat binding and switching accounts.
 * Each test types into the real EditTexts and clicks the real buttons, then uses waitFor to pump
 * the main looper until a toast, a finishing activity or a server record shows the outcome. SMS
 * codes are read straight from the server's smsCodes map. Results are checked in three places:
 * result codes and started intents on the Robolectric shadows, the users in the server state, and
 * the session kept in SpfUtils.
 */
package com.nordaro.kuwanplant.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.nordaro.kuwanplant.AppTestBase;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.fragment.GeRenZhongXinFragment;
import com.nordaro.kuwanplant.activity.fragment.GouWuCheFragment;
import com.nordaro.kuwanplant.activity.fragment.ShouYeFragment;
import com.nordaro.kuwanplant.activity.fragment.ZuoPinFragment;
import com.nordaro.kuwanplant.activity.home.HomeActivity;
import com.nordaro.kuwanplant.activity.mine.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stubserver.State;
import stubserver.StubServer;

public class AccountTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the first visible fragment in the manager's list, or null; the tab test relies on
     * only the selected tab's fragment being visible.
     */
    private static Fragment shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void homeOpensOnTheHomeTabAndTheOtherTabsSwitchIn() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        assertTrue(shown(home) instanceof ShouYeFragment);
        // The clicks end on the first tab again, so the switch back to ShouYeFragment is checked
        // too.
        int[] tabs = {R.id.rdzuopinzhanshi, R.id.rdgouwuche, R.id.rdgerenzhongxin, R.id.rdShouye};
        Class<?>[] fragments = {ZuoPinFragment.class, GouWuCheFragment.class, GeRenZhongXinFragment.class,
                ShouYeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) home.findViewById(tabs[i])).performClick();
            // An always-true condition makes waitFor idle the main looper once and return, which
            // lets the fragment switch take effect before the check.
            waitFor(() -> true);
            assertTrue(fragments[i].isInstance(shown(home)));
        }
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndAWrongCodeGetsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_Register).performClick();
        type(login, R.id.et_RegPhone, "13900000009");
        login.findViewById(R.id.btn_RegCode).performClick();
        waitFor(() -> server.state.smsCodes.containsKey("13900000009"));
        String code = server.state.smsCodes.get("13900000009");
        // Picks a code that differs from the one the server sent: if the sent code is 000000 the
        // wrong one is 111111, otherwise 000000.
        type(login, R.id.et_RegCode, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.et_RegPwd, "abc123");
        type(login, R.id.et_RegPwdAgin, "abc123");
        login.findViewById(R.id.btn_Register).performClick();
        // A wrong code must end in the server's message as a toast, with the screen left open so
        // the same form can be sent again.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(!login.isFinishing());

        type(login, R.id.et_RegCode, code);
        login.findViewById(R.id.btn_Register).performClick();
        waitFor(login::isFinishing);
        assertEquals(44, shadowOf(login).getResultCode());
        State.User user = server.state.byPhone("13900000009");
        assertEquals(user.token, spf().getToken());
        // The stored password shows that the registration form's value reached the server.
        assertEquals("abc123", user.password);
    }

    @Test
    public void loginStoresTheSessionAndReturns44AndAWrongPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_Phone, "13800000002");
        type(login, R.id.et_LoginPwd, "wrong");
        login.findViewById(R.id.btn_Login).performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        // A refused login leaves the stored token as the empty string.
        assertEquals("", spf().getToken());

        type(login, R.id.et_LoginPwd, "123456");
        login.findViewById(R.id.btn_Login).performClick();
        waitFor(login::isFinishing);
        assertEquals(44, shadowOf(login).getResultCode());
        State.User teacher = server.state.byPhone("13800000002");
        assertEquals(teacher.token, spf().getToken());
        assertEquals(teacher.username, spf().getName());
        assertEquals(2, spf().gettype());
        assertEquals("13800000002", spf().getPhone());
    }

    @Test
    public void theLoginPasswordTravelsInTheFormBody() {
        // Wraps the real login handler so each raw request body is recorded, then passes the
        // request on, so the login still succeeds.
        StubServer.Handler real = server.route("Moblie/MobileLogin.do");
        List<String> bodies = new ArrayList<>();
        server.on("Moblie/MobileLogin.do", r -> {
            bodies.add(new String(r.body, StandardCharsets.UTF_8));
            return real.handle(r);
        });
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_Phone, "13800000002");
        type(login, R.id.et_LoginPwd, "123456");
        login.findViewById(R.id.btn_Login).performClick();
        waitFor(login::isFinishing);
        // Puts the real handler back, since the same server serves every test in the class.
        server.on("Moblie/MobileLogin.do", real);
        // The body must be the URL-encoded form exactly as sent: phone first, then password, both
        // in plain text.
        assertEquals("phone=13800000002&password=123456", bodies.get(0));
    }

    @Test
    public void theCodeCountdownTimersStopWithTheirScreens() throws Exception {
        // Both screens are built from the same intent carrying data=updata.
        Intent intent = new Intent().putExtra("data", "updata");
        for (ActivityController<?> c : new ActivityController<?>[] {Robolectric.buildActivity(BindPhoneActivity.class, intent),
                Robolectric.buildActivity(ForgetPwdActivity.class, intent)}) {
            // The field is looked up on the activity class before setup, but its value is read
            // only after setup, once onCreate has run.
            java.lang.reflect.Field field = c.get().getClass().getDeclaredField("timer");
            field.setAccessible(true);
            Timer timer = (Timer) field.get(c.setup().get());
            // Runs the whole teardown through destroy; a timer cancelled in any of those steps
            // refuses new tasks.
            c.pause().stop().destroy();
            try {
                // Timer.schedule throws IllegalStateException once the timer has been cancelled,
                // so scheduling an empty task shows whether teardown cancelled it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0);
                fail("the timer outlives " + c.get().getClass().getSimpleName());
            } catch (IllegalStateException cancelled) {
                // a cancelled timer takes no task
            }
        }
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_Forget).performClick();
        // nextStarted reads the intent at once without waiting, so the click must already have
        // started the screen.
        Intent next = nextStarted(login);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, next);
        type(forget, R.id.et_InPhoneNum, "13800000001");
        forget.findViewById(R.id.btn_Code).performClick();
        waitFor(() -> server.state.smsCodes.containsKey("13800000001"));
        type(forget, R.id.et_Code, server.state.smsCodes.get("13800000001"));
        type(forget, R.id.et_Pwd, "newpass");
        type(forget, R.id.et_PwdAgin, "newpass");
        forget.findViewById(R.id.btn_Send).performClick();
        waitFor(forget::isFinishing);
        State.User parent = server.state.byPhone("13800000001");
        assertEquals("newpass", parent.password);
        assertEquals(parent.token, spf().getToken());
        // Once the new password is set, the screen finishes, logs the parent in with the new token
        // and starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), nextStarted(forget).getComponent().getClassName());
    }

    @Test
    public void changePasswordFromTheProfileReturns44() {
        signIn("13800000001");
        // Opened with data=updata, the screen must finish with result 44 and not start the home
        // screen.
        ForgetPwdActivity change = open(ForgetPwdActivity.class, new Intent().putExtra("data", "updata"));
        type(change, R.id.et_InPhoneNum, "13800000001");
        change.findViewById(R.id.btn_Code).performClick();
        waitFor(() -> server.state.smsCodes.containsKey("13800000001"));
        type(change, R.id.et_Code, server.state.smsCodes.get("13800000001"));
        type(change, R.id.et_Pwd, "changed1");
        type(change, R.id.et_PwdAgin, "changed1");
        change.findViewById(R.id.btn_Send).performClick();
        waitFor(change::isFinishing);
        assertEquals(44, shadowOf(change).getResultCode());
        assertEquals("changed1", server.state.byPhone("13800000001").password);
    }

    @Test
    public void weChatSignInIsCancelledAndBindingAPhoneReturns66ThenLoginReturns44() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The WeChat button must end in the cancellation toast, with the login screen still open.
        login.findViewById(R.id.tv_WeiXin).performClick();
        waitFor(() -> "微信登录已取消".equals(lastToast()));
        assertTrue(!login.isFinishing());

        // The binding screen is opened directly with an openid, name and picture.
        Intent toBind = new Intent(login, BindPhoneActivity.class)
                .putExtra("openid", "wx-openid-1").putExtra("name", "微信用户").putExtra("pic", "");
        BindPhoneActivity bind = open(BindPhoneActivity.class, toBind);
        type(bind, R.id.et_InPhoneNum, "13900000010");
        bind.findViewById(R.id.btn_Code).performClick();
        waitFor(() -> server.state.smsCodes.containsKey("13900000010"));
        type(bind, R.id.et_Code, server.state.smsCodes.get("13900000010"));
        bind.findViewById(R.id.btn_Send).performClick();
        waitFor(bind::isFinishing);
        assertEquals(66, shadowOf(bind).getResultCode());
        State.User user = server.state.byPhone("13900000010");
        assertEquals("wx-openid-1", user.openid);
        assertEquals(user.token, spf().getToken());

        // Feeds the binding result (request 2, result 66) to the login screen by calling
        // onActivityResult directly, which must finish it with 44.
        login.onActivityResult(2, 66, new Intent());
        assertTrue(login.isFinishing());
        assertEquals(44, shadowOf(login).getResultCode());
    }

    @Test
    public void switchAccountFromTheProfileLogsTheOtherUserIn() {
        State.User parent = signIn("13800000001");
        MineActivity mine = open(MineActivity.class, new Intent());
        // The profile's cancel button starts the login screen with data=qiehuan, and opening it
        // with that extra clears the stored token.
        mine.findViewById(R.id.btn_cancel).performClick();
        Intent toLogin = nextStarted(mine);
        assertEquals("qiehuan", toLogin.getStringExtra("data"));
        LoginActivity login = open(LoginActivity.class, toLogin);
        assertEquals("", spf().getToken());
        type(login, R.id.et_Phone, "13800000002");
        type(login, R.id.et_LoginPwd, "123456");
        login.findViewById(R.id.btn_Login).performClick();
        waitFor(login::isFinishing);
        // After the switch the login goes on to HomeActivity, and the stored token must be the
        // teacher's, not the parent's.
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertNotEquals(parent.token, spf().getToken());
        assertEquals(server.state.byPhone("13800000002").token, spf().getToken());
    }
}

/*
 * Exercises MineActivity, reached from the centre's name row: the account shown, a nickname change
 * through UpdataNameActivity, an avatar picked and cropped with pickAndCropPicture, and the
 * password and switch-account rows. Several tests sign the same phone in again on the server,
 * which leaves the app's session stale, and check that the refused request starts LoginActivity
 * for a result and goes through after logging in again. Other tests arm failNext for an endpoint
 * before the request whose failure toast they then wait for.
 */
package com.nordaro.kuwanplant.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.ForgetPwdActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.mine.MineActivity;
import com.nordaro.kuwanplant.activity.mine.UpdataNameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

public class ProfileTest extends ProfileTestBase {

    /**
     * Opens the profile from the centre's name row and waits until tv_account has text, so each
     * test starts after the profile data is shown.
     */
    private MineActivity profile() {
        Activity home = centre();
        click(home.findViewById(R.id.tv_name));
        MineActivity mine = opened(home, MineActivity.class);
        waitFor(() -> !text(mine, R.id.tv_account).isEmpty());
        return mine;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheAccountAndANewNicknameIsSaved() {
        MineActivity mine = profile();
        // The nickname shown is the username the server holds for this phone.
        assertEquals(server.state.byPhone("13800000001").username, text(mine, R.id.tv_nicheng));
        assertEquals("13800000001", text(mine, R.id.tv_account));

        click(mine.findViewById(R.id.rll_updata_nicheng));
        Intent request = nextScreen(mine);
        // The request intent is kept so the name screen's result can be handed back to it later.
        UpdataNameActivity name = open(UpdataNameActivity.class, request);
        ((EditText) name.findViewById(R.id.et_nicheng)).setText(" 小雨妈妈 ");
        // The typed name has a space at each end; both the server and the local store get it
        // trimmed.
        click(name.findViewById(R.id.btn_ok));
        waitFor(name::isFinishing);
        assertEquals("小雨妈妈", server.state.byPhone("13800000001").username);
        // spf() is the locally stored session, which must follow the server's new name.
        assertEquals("小雨妈妈", spf().getName());
        // The profile's nickname changes only after this result is handed back, which the wait
        // below checks.
        returnResult(mine, request, name);
        waitFor(() -> text(mine, R.id.tv_nicheng).equals("小雨妈妈"));
    }

    @Test
    public void aNewAvatarIsCroppedUploadedAndSaved() throws Exception {
        MineActivity mine = profile();
        // Counted before the upload so the check below proves exactly one new file was stored.
        int files = server.state.files.size();
        click(mine.findViewById(R.id.rll_touxiang));
        // The avatar click opens the album dialog that pickAndCropPicture needs.
        pickAndCropPicture(mine);
        waitFor(() -> "头像修改成功".equals(lastToast()));
        State.User parent = server.state.byPhone("13800000001");
        assertTrue(parent.picture.contains("upload/files/"));
        // The stored upload path must match what the local session keeps.
        assertEquals(parent.picture, spf().getpic());
        assertEquals(files + 1, server.state.files.size());
    }

    @Test
    public void anAvatarRefusedForAnOldSessionIsSavedOnceLoggedInAgain() throws Exception {
        MineActivity mine = profile();
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        click(mine.findViewById(R.id.rll_touxiang));
        pickAndCropPicture(mine);
        // The stale session makes the upload refused, and the profile then starts LoginActivity.
        waitFor(() -> {
            Intent next = nextScreen(mine);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult asked;
        // Pops started-for-result entries until the LoginActivity one, passing over entries
        // without a component or for other screens.
        do {
            asked = shadowOf(mine).getNextStartedActivityForResult();
        } while (asked.intent.getComponent() == null || !LoginActivity.class.getName().equals(asked.intent.getComponent().getClassName()));
        // Android treats a negative request code as a plain start, so a value of 0 or more proves
        // a result will come back to the profile.
        assertTrue("login started for its answer, and a cancel keeps the profile", asked.requestCode >= 0 && asked.requestCode != 1);
        // After logging in through that intent, the same avatar flow is run again and must
        // succeed.
        logIn(mine, asked.intent, "13800000001");
        click(mine.findViewById(R.id.rll_touxiang));
        pickAndCropPicture(mine);
        waitFor(() -> "头像修改成功".equals(lastToast()));
        // The profile stays open through the login and the retried upload.
        assertFalse(mine.isFinishing());
    }

    @Test
    public void aNicknameOrAvatarThatFailsToSendSaysSo() throws Exception {
        MineActivity mine = profile();
        click(mine.findViewById(R.id.rll_updata_nicheng));
        UpdataNameActivity name = open(UpdataNameActivity.class, nextScreen(mine));
        ((EditText) name.findViewById(R.id.et_nicheng)).setText("小雨妈妈");
        // Armed before the click, so the save is the request that fails.
        failNext("Moblie/userUpdateName.do");
        click(name.findViewById(R.id.btn_ok));
        waitFor(() -> "网络异常，请稍后再试".equals(lastToast()));
        // After the failure the name screen stays open so the name can be sent again.
        assertFalse(name.isFinishing());

        click(mine.findViewById(R.id.rll_touxiang));
        failNext("upload/savePictureAPP.do");
        pickAndCropPicture(mine);
        waitFor(() -> "上传图片失败，请确保您网络稳定".equals(lastToast()));
        // After the failed upload the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changePasswordAndSwitchAccountOpenTheirScreens() {
        MineActivity mine = profile();
        click(mine.findViewById(R.id.rll_updata_pwd));
        Intent pwd = nextScreen(mine);
        assertEquals(ForgetPwdActivity.class.getName(), pwd.getComponent().getClassName());
        // The "updata" extra sends ForgetPwdActivity into its change-password mode.
        assertEquals("updata", pwd.getStringExtra("data"));
        // Robolectric records started-for-result entries apart from the plain started intents, so
        // this read still finds the password screen's request.
        int asked = shadowOf(mine).getNextStartedActivityForResult().requestCode;
        assertTrue("the new session comes back, and going back keeps the profile open", asked >= 0 && asked != 1);
        click(mine.findViewById(R.id.btn_cancel));
        Intent login = nextScreen(mine);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "qiehuan" extra opens LoginActivity for switching accounts.
        assertEquals("qiehuan", login.getStringExtra("data"));
    }

    @Test
    public void aNicknameRefusedForAnOldSessionIsSentAgainAfterLogin() {
        MineActivity mine = profile();
        click(mine.findViewById(R.id.rll_updata_nicheng));
        UpdataNameActivity name = open(UpdataNameActivity.class, nextScreen(mine));
        // The session goes stale after the name screen is open but before the save, so the save
        // itself is refused.
        server.state.signIn(server.state.byPhone("13800000001")); // signed in on another phone
        ((EditText) name.findViewById(R.id.et_nicheng)).setText("小明妈妈");
        click(name.findViewById(R.id.btn_ok));
        // logInAgain waits for the login started for a result, logs in and idles the main looper,
        // after which the name is sent again and the screen finishes.
        logInAgain(name);
        waitFor(name::isFinishing);
        assertEquals("小明妈妈", server.state.byPhone("13800000001").username);
    }
}

/*
 * Walks the account screens under Robolectric against the test server held in server, whose
 * recorded posts and captcha map the tests read directly. Registration checks the number when the
 * phone field loses focus, sends an SMS code, confirms the number in a dialog and opens the book
 * rack. Login is tried with bad input, with a wrong password and by WeChat through a captcha
 * dialog. It is also tried after a password reset. One test uploads learning data, clears local
 * storage and checks that login brings it back.
 */
package com.zenbeto.huimiao.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenbeto.huimiao.ForGetPassActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.*;
import com.zenbeto.huimiao.pop.CaptchaDialog;
import com.zenbeto.huimiao.pop.LoadingProgressDialog;
import com.zenbeto.huimiao.utils.*;

import cn.smssdk.SMSSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

/** Register, log in (phone or WeChat) and forgotten password. */
public class AccountTest extends StartTest {

    /** Leaving the phone field asks the server whether the number is taken. */
    private static String leave(RegisterActivity a, String phone) throws Exception {
        // Moving focus from the name field to the password field makes the activity check the
        // number; the toast is reset first, so the wait ends only on the toast this check raises.
        type(a, R.id.et_name, phone);
        a.findViewById(R.id.et_name).requestFocus();
        a.findViewById(R.id.et_password).requestFocus();
        ShadowToast.reset();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills both fields and clicks login without waiting; callers wait for the toast or the next
     * activity themselves.
     */
    private static void login(LoginActivity a, String name, String password) {
        type(a, R.id.et_name, name);
        type(a, R.id.et_password, password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void registerLogsInAndOpensBookRack() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("用户名可用", leave(a, "13910100001"));
        type(a, R.id.et_password, "pw0001");
        a.findViewById(R.id.tv_check).performClick();
        // Types the code last sent to +86 13910100001, so the check passes.
        type(a, R.id.et_check, SMSSDK.getLastCode("86", "13910100001"));
        a.findViewById(R.id.btn_next).performClick();
        type(a, R.id.et_name, "13910100009"); // edited before the check's answer: the checked number stays
        idle(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog quotes the number that was checked, not the one typed afterwards.
        assertEquals("请确认您的手机号码为:13910100001", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens(a, BookRackActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("pw0001", prefs().getString("userpass", ""));
        // The register post carries the checked number and never the edited one.
        assertTrue(server.posts.get("backRegister.action").toString().contains("13910100001"));
        assertFalse(server.posts.get("backRegister.action").toString().contains("13910100009"));
        assertFalse(prefs().getString("TOKEN", "").isEmpty());
    }

    @Test
    public void registerRefusesTakenNumberEmptyFieldsAndWrongCode() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("用户名已存在,请直接登陆", leave(a, "13800000001"));
        // A taken number leaves the next button unclickable, so the later steps use a free number.
        assertFalse(a.findViewById(R.id.btn_next).isClickable());

        leave(a, "13910100002");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_password, "pw0002");
        a.findViewById(R.id.btn_next).performClick();
        // With both fields filled, a missing SMS code is the next thing refused.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_check).performClick();
        // A leading "x" makes the typed code differ from the one sent.
        type(a, R.id.et_check, "x" + SMSSDK.getLastCode("86", "13910100002"));
        a.findViewById(R.id.btn_next).performClick();
        idle(0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Only the loading dialog of the number check was shown, no confirm dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingProgressDialog);
    }

    @Test
    public void loginRestoresUploadedLearningData() throws Exception {
        // The id comes from the server's record of the new user and is compared after login.
        long id = newUser("13910100003").data.userdata.id;
        // Learning data uploaded from an earlier install, as the quiz screen uploads it.
        prefs().edit().putLong("userid", id).putInt("totalExperience", 345).commit();
        // A one-element array lets the anonymous callback set a flag the wait can read.
        final boolean[] uploaded = {false};
        new UpDateDataUtil().upDateData(RuntimeEnvironment.getApplication(), new UpDateDataUtil.DataRequestCallBack() {
            public void failed(int status, String msg) {
            }

            public void success() {
                uploaded[0] = true;
            }
        });
        await(() -> uploaded[0]);
        // Local data is cleared after the upload, so the id and experience checked below can only
        // come back through login.
        DataStoreUtil.clear(RuntimeEnvironment.getApplication());

        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new user logs in with 123456, as the successful open of the book rack shows.
        login(a, "13910100003", "123456");
        opens(a, BookRackActivity.class);
        assertEquals(id, prefs().getLong("userid", 0));
        assertEquals(345, prefs().getInt("totalExperience", 0));
    }

    @Test
    public void loginRefusesBadInputThenWeChatPassesTheCaptcha() throws Exception {
        // Captcha ids present before the test are kept, so the captcha this dialog creates can be
        // found as the one new key.
        Set<String> ids = new HashSet<>(server.captchas.keySet());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "", "");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(a, "13800000001", "654321");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login the button is clickable again for the next attempt.
        assertTrue(a.findViewById(R.id.btn_login).isClickable());

        a.findViewById(R.id.btn_login_weChat).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        Dialog captcha = ShadowDialog.getLatestDialog();
        final ImageView image = captcha.findViewById(R.id.img_dialog_captcha);
        EditText code = captcha.findViewById(R.id.edt_captcha);
        await(() -> image.getDrawable() != null);
        final String id = server.captchas.keySet().stream().filter(k -> !ids.contains(k)).findFirst().get();
        final String shown = server.captchas.get(id);

        // Putting "0" before the shown code makes the answer wrong.
        code.setText("0" + shown);
        captcha.findViewById(R.id.btn_dialog_captcha).performClick();
        await(() -> "验证失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code reloads the image, which shows a new code.
        await(() -> image.getDrawable() != null && !shown.equals(server.captchas.get(id)));
        // Answers with the code the server now holds for this captcha id.
        code.setText(server.captchas.get(id));
        captcha.findViewById(R.id.btn_dialog_captcha).performClick();
        opens(a, BookRackActivity.class);
        assertFalse(prefs().getString("TOKEN", "").isEmpty());
    }

    @Test
    public void forgottenPasswordIsReplacedThenLogsIn() throws Exception {
        newUser("13910100004");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget).performClick();
        // Builds the reset screen from the intent the login screen started.
        ForGetPassActivity a = Robolectric.buildActivity(ForGetPassActivity.class, opens(login, ForGetPassActivity.class)).setup().get();
        type(a, R.id.phone_ed, "13910100004");
        a.findViewById(R.id.validate_button).performClick();
        // et_check takes the new password and edt takes the SMS code on this screen.
        type(a, R.id.et_check, "new789");
        type(a, R.id.edt, "x");
        a.findViewById(R.id.button2).performClick();
        idle(0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt, SMSSDK.getLastCode("86", "13910100004"));
        a.findViewById(R.id.button2).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        login(login, "13910100004", "123456");
        // The old password is refused after the reset, and only new789 opens the book rack.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login(login, "13910100004", "new789");
        opens(login, BookRackActivity.class);
    }
}

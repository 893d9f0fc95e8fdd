/*
 * Drives the account flows through their real screens against a local test server that
 * TestSupport.startServer starts before each test. A typical test opens a screen with an intent,
 * types into fields by id, clicks, and waits with await for the screen to finish or a toast to
 * appear. It then checks the next started activity, the user saved in the "user"
 * SharedPreferences, and UserManager's copy. Codes are read from ApiServer.lastCode, so no real
 * SMS is involved.
 */
package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.DEMO;
import static com.sj.rpqb.TestSupport.await;
import static com.sj.rpqb.TestSupport.baseUrl;
import static com.sj.rpqb.TestSupport.click;
import static com.sj.rpqb.TestSupport.newUser;
import static com.sj.rpqb.TestSupport.nextStarted;
import static com.sj.rpqb.TestSupport.open;
import static com.sj.rpqb.TestSupport.phone;
import static com.sj.rpqb.TestSupport.refused;
import static com.sj.rpqb.TestSupport.tapSheetRow;
import static com.sj.rpqb.TestSupport.text;
import static com.sj.rpqb.TestSupport.type;
import static com.sj.rpqb.TestSupport.updateDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.activity.account.msg.MsgActivity;
import com.sj.rpqb.ui.activity.account.register.RegisterActivity;
import com.sj.rpqb.ui.activity.account.reset.ResetActivity;
import com.sj.rpqb.ui.activity.market.MarketFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.ApiServer;

/**
 * Login by code and by password, registration, password reset, the main screen and personal
 * settings, each started from its screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // A server started before every test gives each test one that answers sendCode, login,
        // register and user-info calls.
        TestSupport.startServer();
    }

    @Test
    public void smsCodeLoginSavesUserAndOpensIndexWithUrl() {
        // The url is given to LoginActivity and must reach IndexActivity as the same extra after
        // login.
        String url = baseUrl() + "promo.html";
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("url", url));
        // The server's code goes into edt_name, which is the code field on the login screen.
        type(login, R.id.edt_name, sendCode(login, DEMO));
        click(login, R.id.btn_login);
        await(login::isFinishing);
        Intent index = shadowOf(login).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(url, index.getStringExtra("url"));
        assertLoggedIn(DEMO);
    }

    @Test
    public void passwordLoginShowsServerRefusalThenOpensIndex() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.radioBtn2);
        // radioBtn2 switches to password login, which hides the code row.
        assertEquals(View.GONE, login.findViewById(R.id.view_code).getVisibility());
        type(login, R.id.edt_phone1, DEMO);
        type(login, R.id.edt_pwd, "wrong1");
        click(login, R.id.btn_login1);
        // A wrong password is refused by the server rather than checked locally: a toast appears,
        // no user is saved and no screen is started.
        await(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(UserManager.getInstance().isUserLogin());
        assertNull(nextStarted(login));
        type(login, R.id.edt_pwd, "123456");
        click(login, R.id.btn_login1);
        await(login::isFinishing);
        // "123456" is the seeded DEMO account's password, so the second try logs in.
        assertEquals(IndexActivity.class.getName(), nextStarted(login));
        assertLoggedIn(DEMO);
    }

    @Test
    public void registerFromLoginSavesTokenAndLoginOpensIndex() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        RegisterActivity register = follow(login, R.id.tv_go_register, RegisterActivity.class);
        click(register, R.id.tv_agreement);
        // The agreement link opens BaseAgentActivity. The next line reads the same started intent
        // again to check that its url ends with agreement_register.html.
        assertEquals(BaseAgentActivity.class.getName(), nextStarted(register));
        assertTrue(shadowOf(register).getNextStartedActivity().getStringExtra("url").endsWith("agreement_register.html"));
        String phone = phone();
        type(register, R.id.edt_code, sendCode(register, phone));
        type(register, R.id.edt_pwd, "pass11");
        click(register, R.id.checkBox_agreement);
        click(register, R.id.btn_login);
        await(register::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        // A successful registration saves a token without a separate login.
        assertTrue(stored().getToken().length() > 0);
        // Finishing registration also finishes the login screen beneath it and starts
        // IndexActivity from there.
        assertTrue(login.isFinishing());
        assertEquals(IndexActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void resetFromLoginThenNewPasswordLogsIn() {
        // newUser creates an account on the server and returns its phone, so the reset has an
        // existing user to act on.
        String phone = newUser();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ResetActivity reset = follow(login, R.id.tv_go_reset, ResetActivity.class);
        type(reset, R.id.edt_code, sendCode(reset, phone));
        type(reset, R.id.edt_pwd, "newpw2");
        click(reset, R.id.btn_login);
        await(reset::isFinishing);
        assertTrue(stored().getToken().length() > 0);
        assertEquals(IndexActivity.class.getName(), nextStarted(login));

        // Saving an empty UserBean logs out locally, so the second login must succeed with the new
        // password alone.
        UserManager.getInstance().saveUser(new UserBean());
        LoginActivity again = open(LoginActivity.class, new Intent());
        click(again, R.id.radioBtn2);
        type(again, R.id.edt_phone1, phone);
        type(again, R.id.edt_pwd, "newpw2");
        click(again, R.id.btn_login1);
        await(again::isFinishing);
        assertLoggedIn(phone);
    }

    @Test
    public void indexShowsFourTabsChecksUpdateAndOpensUrl() {
        String url = baseUrl() + "promo.html";
        IndexActivity index = open(IndexActivity.class, new Intent().putExtra("needCheck", true).putExtra("url", url));
        FragmentManager fm = index.getSupportFragmentManager();
        for (int i = 0; i < 4; i++) {
            // Only tab0 starts visible: i = 0 expects isHidden false, and i = 1 to 3 expect true.
            assertEquals(i > 0, fm.findFragmentByTag("tab" + i).isHidden());
        }
        index.switchPage(1);
        // The show/hide transaction is committed, not executed at once, so the main looper must
        // run before visibility is checked.
        TestSupport.idle();
        assertTrue(fm.findFragmentByTag("tab1") instanceof MarketFragment);
        assertFalse(fm.findFragmentByTag("tab1").isHidden());
        assertTrue(fm.findFragmentByTag("tab0").isHidden());
        await(() -> updateDialog() != null);
        // needCheck true starts the update check, and "1.0.4" is the version the server offers by
        // default.
        assertEquals("1.0.4", text(updateDialog().getWindow().getDecorView(), R.id.tv_new_version));
        Intent agent = shadowOf(index).getNextStartedActivity();
        assertEquals(BaseAgentActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals(url, agent.getStringExtra("url"));
    }

    @Test
    public void personalSettingsUploadAvatarAndSaveNickname() throws Exception {
        String phone = newUser();
        // setup() takes IndexActivity through create, start, postCreate, resume and visible, so
        // the Me fragment's view exists and it loads the user.
        ActivityController<IndexActivity> indexController = Robolectric.buildActivity(IndexActivity.class).setup();
        Fragment me = indexController.get().getSupportFragmentManager().findFragmentByTag("tab3");
        TextView name = me.getView().findViewById(R.id.tv_name);
        // "新用户" is the nickname the server gives a new account.
        await(() -> "新用户".equals(name.getText().toString()));
        me.getView().findViewById(R.id.iv_header).performClick();
        MsgActivity msg = open(MsgActivity.class, shadowOf(indexController.get()).getNextStartedActivity());
        // Pausing and stopping the main screen now lets the later start().resume() show the saved
        // nickname after editing.
        indexController.pause().stop();

        click(msg, R.id.circleImageView);
        // The second row of the photo sheet leads to the gallery pick checked as
        // ACTION_GET_CONTENT below.
        tapSheetRow(1);
        ShadowActivity.IntentForResult pick = shadowOf(msg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40x40 PNG is written so the picked file can be decoded and uploaded.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(msg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        await(() -> ShadowToast.showedToast("头像更改成功"));
        String head = server().getHead();
        // The uploaded avatar url is under the server's uploads path, and the stored user holds
        // the same url as the server.
        assertTrue(head.startsWith(baseUrl() + "uploads/"));
        assertEquals(head, stored().getHead());

        type(msg, R.id.edt_nickName, "");
        // An empty nickname is refused locally, before the valid name is saved.
        refused(msg, R.id.bar_right_tv, "请输入昵称");
        type(msg, R.id.edt_nickName, "小明");
        click(msg, R.id.bar_right_tv);
        await(msg::isFinishing);
        assertEquals("小明", stored().getNickname());
        assertEquals("小明", server().getNickname());
        // Changing the nickname must not change the account phone stored for the user.
        assertEquals(phone, stored().getAccount());
        indexController.start().resume();
        assertEquals("小明", name.getText().toString());
    }

    @Test
    public void localChecksRefuseWithToastAndNoRequest() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // "1380000" has 7 digits, so the phone check refuses it both when sending a code and when
        // logging in.
        type(login, R.id.edt_phone, "1380000");
        refused(login, R.id.tv_sendCode, "请输入正确手机号");
        refused(login, R.id.btn_login, "请输入正确手机号");
        type(login, R.id.edt_phone, DEMO);
        refused(login, R.id.btn_login, "请输入验证码");
        click(login, R.id.radioBtn2);
        type(login, R.id.edt_phone1, DEMO);
        refused(login, R.id.btn_login1, "请输入密码");
        RegisterActivity register = follow(login, R.id.tv_go_register, RegisterActivity.class);
        int[] fields = {R.id.edt_phone, R.id.edt_pwd, R.id.edt_code};
        String[] values = {phone(), "pass11", "123456"};
        String[] toasts = {"请输入正确手机号", "请输入密码", "请输入验证码", "请先阅读并同意用户注册协议"};
        // Each pass clicks register with one field fewer missing. i = 0 (all empty) gives the
        // phone toast and then fills the phone. i = 1 gives the password toast and fills it. i = 2
        // gives the code toast and fills it. i = 3, with every field filled but the agreement box
        // unticked, gives the agreement toast.
        for (int i = 0; i < 4; i++) {
            refused(register, R.id.btn_login, toasts[i]);
            if (i < 3) type(register, fields[i], values[i]);
        }
        // No code request for the short number reached the server, and no dialog such as a
        // progress dialog was shown.
        assertNull(ApiServer.lastCode("1380000"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(UserManager.getInstance().isUserLogin());
    }

    /** Sends a code from the screen's button, waits for the countdown on it and returns the code the server sent. */
    private static String sendCode(Activity activity, String phone) {
        type(activity, R.id.edt_phone, phone);
        click(activity, R.id.tv_sendCode);
        TextView button = activity.findViewById(R.id.tv_sendCode);
        // A countdown such as "59s" on the button shows the server accepted the request; only then
        // is lastCode read.
        await(() -> button.getText().toString().matches("\\d+s"));
        assertFalse(button.isEnabled());
        // The code the server recorded for this phone is returned for the caller to type into its
        // code field.
        return ApiServer.lastCode(phone);
    }

    private static UserBean server() {
        // blockingFirst makes the call on this thread and returns the server's current user,
        // independent of anything stored on the device.
        return NetUtils.getApi().loadUserInfo().blockingFirst().getData().getInfo();
    }

    private static UserBean stored() {
        // Reads the JSON that UserManager persists under the key "user" in the "user" preferences,
        // so it checks what was actually saved rather than the in-memory copy.
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getString("user", null);
        return new Gson().fromJson(json, UserBean.class);
    }

    private static void assertLoggedIn(String phone) {
        UserBean user = stored();
        assertTrue(user.getToken().length() > 0);
        assertEquals(phone, user.getAccount());
        // Both the persisted user and UserManager's copy must name the same account.
        assertEquals(phone, UserManager.getInstance().getUser().getAccount());
    }

    /**
     * The target screen is opened with the exact intent the link started, so its extras carry
     * over.
     */
    private static <T extends Activity> T follow(Activity from, int link, Class<T> cls) {
        click(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }
}

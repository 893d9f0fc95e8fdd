/*
 * Exercises the Me tab and the screens it opens as the seeded DEMO user, who is logged in before
 * each test. The tests cover feedback with picked images, paged system messages, settings with
 * cache clearing and agreements, and the update dialog with its download. Some tests change shared
 * state: the server's update version or NetUtils' static api field. Each restores it in a finally
 * block so later tests see the defaults.
 */
package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.DEMO;
import static com.sj.rpqb.TestSupport.await;
import static com.sj.rpqb.TestSupport.click;
import static com.sj.rpqb.TestSupport.loginDemo;
import static com.sj.rpqb.TestSupport.open;
import static com.sj.rpqb.TestSupport.refused;
import static com.sj.rpqb.TestSupport.row;
import static com.sj.rpqb.TestSupport.screenText;
import static com.sj.rpqb.TestSupport.tapSheetRow;
import static com.sj.rpqb.TestSupport.text;
import static com.sj.rpqb.TestSupport.type;
import static com.sj.rpqb.TestSupport.updateDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.net.ApiService;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.SetupActivity;
import com.sj.rpqb.ui.activity.SysMsgActivity;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;
import com.sj.rpqb.ui.activity.account.msg.MsgActivity;
import com.sj.rpqb.ui.activity.feelback.FeelBackActivity;
import com.sj.rpqb.ui.activity.history.HistoryActivity;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Buffer;
import standin.ApiServer;

/** Me tab, feedback, system messages, settings and update, as the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Every test starts logged in as DEMO, so screens that need a token work without a login
        // step.
        loginDemo();
    }

    @Test
    public void meTabShowsStoredUserRefreshesItAndOpensEachEntry() throws Exception {
        UserBean user = UserManager.getInstance().getUser();
        String token = user.getToken(), fresh = user.getNickname();
        // The stored nickname is changed to a value the server does not have. This shows the tab
        // first displays the stored user and then replaces it with the server's.
        user.setNickname("旧名");
        UserManager.getInstance().saveUser(user);
        // The activity is only created and started, not resumed, so the stored name can be checked
        // before the fragment refreshes.
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).create().start();
        IndexActivity index = c.get();
        View me = index.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        TextView name = me.findViewById(R.id.tv_name);
        assertEquals("旧名", name.getText().toString());
        assertEquals(DEMO, text(me, R.id.tv_phone));
        c.postCreate(null).resume().visible();
        click(index, R.id.rb_me);
        assertTrue(me.isShown());
        // After resume and selecting the Me tab, the server's nickname replaces the stored one.
        // The refresh keeps the same token.
        await(() -> fresh.equals(name.getText().toString()));
        assertEquals(fresh, UserManager.getInstance().getUser().getNickname());
        assertEquals(token, UserManager.getInstance().getUser().getToken());

        int[] ids = {R.id.iv_header, R.id.tv_search_list, R.id.tab_feel_back, R.id.tab_setup, R.id.tab_ysy_msg};
        Class<?>[] screens = {MsgActivity.class, HistoryActivity.class, FeelBackActivity.class, SetupActivity.class, SysMsgActivity.class};
        // ids and screens are paired by index: each click must start the screen at the same
        // position.
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
        click(me.findViewById(R.id.tv_loan));
        assertTrue(showedToast("敬请期待"));

        // The WeChat row copies "人品信用" to the clipboard and shows a dialog whose tv_search button
        // opens the WeChat app.
        click(me.findViewById(R.id.tab_weixin));
        assertEquals("人品信用", ((ClipboardManager) index.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Dialog weixin = ShadowDialog.getLatestDialog();
        assertTrue(weixin.isShowing());
        weixin.findViewById(R.id.tv_search).performClick();
        assertEquals("com.tencent.mm", shadowOf(index).getNextStartedActivity().getComponent().getPackageName());
        click(me.findViewById(R.id.tab_help));
        assertEquals("mqqwpa", shadowOf(index).getNextStartedActivity().getData().getScheme());
        // From here Robolectric only starts activities that something can resolve. Both the WeChat
        // and the QQ intents then fail, and the screen must show its install toasts instead of
        // crashing.
        shadowOf(index.getApplication()).checkActivities(true);
        weixin.findViewById(R.id.tv_search).performClick();
        assertTrue(showedToast("检查到您手机没有安装微信，请安装后使用该功能"));
        click(me.findViewById(R.id.tab_help));
        assertTrue(showedToast("请先安装QQ"));
    }

    @Test
    public void feedbackNeedsTextKeepsTheLastFourPicksAndSendsThem() throws Exception {
        FeelBackActivity a = open(FeelBackActivity.class, new Intent());
        // Sending with no text is refused before anything else is checked.
        refused(a, R.id.tv_commit, "请输入反馈的内容");
        pick(a, "p1", "p2");
        // Two picks fill slots iv2 and iv3; the other two slots stay INVISIBLE.
        assertSlots(a, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        pick(a, "p3", "p4", "p5", "p6");
        assertSlots(a, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        type(a, R.id.edt_feel, "很好用");
        type(a, R.id.edt_qq, "10001");
        click(a, R.id.tv_commit);
        await(a::isFinishing);
        assertTrue(showedToast("反馈成功"));
        // Six images were picked in all but only p3 to p6 are sent, so the list keeps the last
        // four. The server receives the account, the text, the QQ field and then the images.
        assertEquals(List.of(DEMO, "很好用", "10001", "p3", "p4", "p5", "p6"), ApiServer.lastFeedback());
    }

    @Test
    public void sysMsgPagesThirtyLoadsMoreToFortyFiveThenEndsAndRefreshes() throws Exception {
        SysMsgActivity a = open(SysMsgActivity.class, new Intent());
        // The first page holds 30 of the server's 45 messages, newest first, so row 0 is "系统消息
        // 45".
        await(() -> a.baseAdapter.getData().size() == 30);
        assertEquals("系统消息 45", text(row(a.recyclerView, 0), R.id.tv_title));
        // Showing row 30 reaches the end of the list and triggers loading the next page, which
        // adds the remaining 15.
        row(a.recyclerView, 30);
        await(() -> a.baseAdapter.getData().size() == 45);
        assertEquals("系统消息 1", a.baseAdapter.getItem(44).getTitle());
        // With all 45 loaded, row 45 is the footer, and its load-end view is visible.
        assertEquals(View.VISIBLE, row(a.recyclerView, 45).findViewById(R.id.list_load_end).getVisibility());
        a.onRefresh();
        // Refreshing drops back to the first page of 30 and stops the refresh spinner.
        await(() -> a.baseAdapter.getData().size() == 30 && !a.swipeRefreshLayout.isRefreshing());
        assertEquals("系统消息 45", a.baseAdapter.getItem(0).getTitle());
    }

    @Test
    public void setupClearsCacheChecksVersionOpensAgreementsLogsOutAndGoesBack() throws Exception {
        // 2048 bytes is 2.0 KB: 2048 / 1024 = 2.0, which is below 1024, so SetupActivity shows
        // "2.0KB".
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin").toPath(), new byte[2048]);
        SetupActivity a = open(SetupActivity.class, new Intent());
        assertTrue(screenText(a).contains("2.0KB"));
        click(a, R.id.tv_);
        assertTrue(showedToast("清除成功"));
        // Clearing empties the cache directory, and the row is measured again to give "0.0KB".
        assertTrue(screenText(a).contains("0.0KB"));
        assertTrue(checkUpdate(a).isShowing());
        // The newline after each title shows the agreement rows' titles appear in the screen text
        // as whole lines.
        assertTrue(screenText(a).contains("用户注册协议\n"));
        assertTrue(screenText(a).contains("查询服务协议\n"));
        assertEquals("http://app.example/android/agreement_register.html", agreement(a, R.id.tab_1));
        assertEquals("http://reports.example/app/android/agreement_select.html", agreement(a, R.id.tab_2));
        click(a, R.id.tv_logout);
        // Logout saves an empty UserBean, so the stored token reads back as null.
        assertNull(UserManager.getInstance().getUser().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        SetupActivity b = open(SetupActivity.class, new Intent());
        click(b, R.id.bar_left_iv);
        assertTrue(b.isFinishing());
    }

    @Test
    public void updateAsksPermissionsDownloadsWithProgressAndDeletesTheUnsignedApk() throws Exception {
        SetupActivity a = open(SetupActivity.class, new Intent());
        Dialog d = checkUpdate(a);
        View v = d.getWindow().getDecorView();
        assertEquals("1.0.4", text(v, R.id.tv_new_version));
        assertEquals("1. 新增借条信用查询\n2. 修复已知问题", text(v, R.id.tv_content));
        d.findViewById(R.id.tv_sure).performClick();
        // The first press has no storage permission, so the dialog asks for it in settings and
        // does not download.
        assertTrue(showedToast("请前去设置页面开启相应的权限"));
        ProgressBar bar = download(d);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("正在下载新版本...", text(v, R.id.tv_title));
        // The wait ends once progress has moved and the downloads directory is empty, meaning the
        // downloaded apk was removed rather than installed. The next assertions then expect
        // progress 100 and no install screen.
        await(() -> bar.getProgress() > 0 && downloads().length == 0);
        assertEquals(100, bar.getProgress());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void updateForcedSwallowsBackOptionalCancelsAndCurrentOnlyToasts() throws Exception {
        SetupActivity a = open(SetupActivity.class, new Intent());
        try {
            // With setVersion(3, 0) the server's offer is not newer, so the check only shows a
            // toast.
            ApiServer.setVersion(3, 0);
            click(a, R.id.tab_version);
            await(() -> showedToast("已经是最新版本"));
            ApiServer.setVersion(4, 0);
            Dialog optional = checkUpdate(a);
            back(optional);
            // For setVersion(4, 0), which every other test expects, back closes the optional
            // dialog.
            assertFalse(optional.isShowing());
            ApiServer.setVersion(5, 1);
            Dialog forced = checkUpdate(a);
            back(forced);
            assertTrue(showedToast("点击更新，发现更多有趣的"));
            // For setVersion(5, 1), back is swallowed: a toast appears and the dialog stays open.
            assertTrue(forced.isShowing());
        } finally {
            // The server's version is shared by all tests, so it is put back to the default even
            // if an assertion fails.
            ApiServer.setVersion(4, 0);
        }
    }

    @Test
    public void downloadFailureLetsTheUpdateStartAgainAndProgressOnlyMovesForward() throws Exception {
        SetupActivity a = open(SetupActivity.class, new Intent());
        Dialog d = checkUpdate(a);
        // NetUtils.api is a static field, so replacing it reroutes every ApiService call, the
        // download included, until the finally block restores it.
        Field api = NetUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        Object real = api.get(null);
        api.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (p, m, args) -> Observable.error(new SocketException("Connection reset"))));
        try {
            download(d);
            await(() -> showedToast("下载失败，请重试"));
            View sure = d.findViewById(R.id.tv_sure);
            // After a failure the update button is shown and enabled again, so the download can be
            // restarted.
            assertTrue(sure.isShown() && sure.isEnabled());
            api.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                    (p, m, args) -> Observable.just(part(20), part(50), part(30))));
            ProgressBar bar = download(d);
            await(() -> bar.getProgress() > 0 && downloads().length == 0);
            assertEquals(50, bar.getProgress());
        } finally {
            // The real api is restored even on failure, because other tests share the static
            // field.
            api.set(null, real);
        }
    }

    /** Picks the named files through the gallery row of the photo sheet. */
    private static void pick(FeelBackActivity a, String... names) throws Exception {
        click(a, R.id.iv1);
        tapSheetRow(1);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        // Each name becomes a small file in the app's files dir. The first file creates the
        // ClipData and the rest are added to it, so all of them arrive as one multi-pick result.
        for (String name : names) {
            File file = new File(a.getFilesDir(), name + ".png");
            Files.write(file.toPath(), name.getBytes());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) clip = new ClipData("", new String[]{"image/*"}, item);
            else clip.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    private static void assertSlots(FeelBackActivity a, int... visibility) {
        int[] slots = {R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        // slots are iv2 to iv5, and visibility gives the expected value for each in that order.
        for (int i = 0; i < 4; i++) assertEquals(visibility[i], a.findViewById(slots[i]).getVisibility());
    }

    private static String agreement(SetupActivity a, int tab) {
        click(a.findViewById(tab));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseAgentActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static Dialog checkUpdate(SetupActivity a) {
        click(a, R.id.tab_version);
        await(() -> updateDialog() != null);
        return updateDialog();
    }

    private static void back(Dialog d) {
        // Dialog handles back on key up after it has seen the matching key down, so both events
        // are needed.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The looper is idled so any toast or dismissal from the back press has run before the
        // caller checks.
        TestSupport.idle();
    }

    /** Grants storage and presses the update button; returns the dialog's progress bar. */
    private static ProgressBar download(Dialog d) {
        // Permissions are granted before the click because the update button checks them when
        // pressed and does not download without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        d.findViewById(R.id.tv_sure).performClick();
        return d.findViewById(R.id.progressBar);
    }

    private static String[] downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
    }

    private static ResponseBody part(int bytes) {
        // The declared content length of 100 is fixed whatever bytes holds, which lets a test
        // compare each part's size with that total.
        return ResponseBody.create(null, 100, new Buffer().write(new byte[bytes]));
    }
}

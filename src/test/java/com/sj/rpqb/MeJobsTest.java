package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.await;
import static com.sj.rpqb.TestSupport.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;

import okhttp3.ResponseBody;
import okio.Buffer;
import standin.ApiServer;

/** Jobs 14, 16-19 (me tab, feedback, system messages, settings, update) as the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String PHONE = "13800000000";

    @Test
    public void meTabShowsStoredUserRefreshesItAndOpensEachEntry() throws Exception {
        String token = login();
        String fresh = NetUtils.getApi().loadUserInfo().blockingFirst().getData().getInfo().getNickname();
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).create().start();
        IndexActivity index = c.get();
        View me = index.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        TextView name = me.findViewById(R.id.tv_name);
        assertEquals("旧名", name.getText().toString());
        assertEquals(PHONE, ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
        c.postCreate(null).resume().visible();
        click(index.findViewById(R.id.rb_me));
        assertTrue(me.isShown());
        await(() -> fresh.equals(name.getText().toString()));
        assertEquals(fresh, UserManager.getInstance().getUser().getNickname());
        assertEquals(token, UserManager.getInstance().getUser().getToken());

        int[] ids = {R.id.iv_header, R.id.tv_search_list, R.id.tab_feel_back, R.id.tab_setup, R.id.tab_ysy_msg};
        Class<?>[] screens = {MsgActivity.class, HistoryActivity.class, FeelBackActivity.class, SetupActivity.class, SysMsgActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
        click(me.findViewById(R.id.tv_loan));
        assertEquals("敬请期待", toast());

        click(me.findViewById(R.id.tab_weixin));
        assertEquals("人品信用", ((ClipboardManager) index.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        Dialog weixin = ShadowDialog.getLatestDialog();
        assertTrue(weixin.isShowing());
        weixin.findViewById(R.id.tv_search).performClick();
        assertEquals("com.tencent.mm", shadowOf(index).getNextStartedActivity().getComponent().getPackageName());
        click(me.findViewById(R.id.tab_help));
        assertEquals("mqqwpa", shadowOf(index).getNextStartedActivity().getData().getScheme());
        shadowOf(index.getApplication()).checkActivities(true);
        weixin.findViewById(R.id.tv_search).performClick();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        click(me.findViewById(R.id.tab_help));
        assertEquals("请先安装QQ", toast());
    }

    @Test
    public void feedbackNeedsTextAndSendsTextQqAndPickedImages() throws Exception {
        login();
        FeelBackActivity a = Robolectric.buildActivity(FeelBackActivity.class).setup().get();
        click(a.findViewById(R.id.tv_commit));
        assertEquals("请输入反馈的内容", toast());
        pick(a, "img1", "img2");
        commit(a, "10001");
        assertEquals(List.of(PHONE, "很好用", "10001", "img1", "img2"), ApiServer.lastFeedback());
    }

    @Test
    public void feedbackKeepsTheLastFourPicksInItsFourSlots() throws Exception {
        login();
        FeelBackActivity a = Robolectric.buildActivity(FeelBackActivity.class).setup().get();
        pick(a, "p1", "p2");
        assertSlots(a, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        pick(a, "p3", "p4", "p5", "p6");
        assertSlots(a, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        commit(a, "");
        assertEquals(List.of(PHONE, "很好用", "", "p3", "p4", "p5", "p6"), ApiServer.lastFeedback());
    }

    @Test
    public void sysMsgPagesThirtyLoadsMoreToFortyFiveThenEndsAndRefreshes() throws Exception {
        login();
        SysMsgActivity a = Robolectric.buildActivity(SysMsgActivity.class).setup().get();
        await(() -> a.baseAdapter.getData().size() == 30);
        layout(a.recyclerView);
        assertTrue(screenText(a).contains("系统消息 45"));
        a.recyclerView.scrollToPosition(30);
        layout(a.recyclerView);
        await(() -> a.baseAdapter.getData().size() == 45);
        assertEquals("系统消息 1", a.baseAdapter.getItem(44).getTitle());
        a.recyclerView.scrollToPosition(45);
        layout(a.recyclerView);
        View row = a.recyclerView.findViewHolderForAdapterPosition(45).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.load_more_load_end_view).getVisibility());
        a.onRefresh();
        await(() -> a.baseAdapter.getData().size() == 30 && !a.swipeRefreshLayout.isRefreshing());
        assertEquals("系统消息 45", a.baseAdapter.getItem(0).getTitle());
    }

    @Test
    public void setupClearsCacheChecksVersionOpensAgreementsLogsOutAndGoesBack() throws Exception {
        login();
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.bin").toPath(), new byte[2048]);
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        assertTrue(screenText(a).contains("2.0KB"));
        click(a.findViewById(R.id.tv_));
        assertEquals("清除成功", toast());
        assertTrue(screenText(a).contains("0.0KB"));
        assertTrue(updateDialog(a).isShowing());
        assertTrue(screenText(a).contains("用户注册协议\n"));
        assertTrue(screenText(a).contains("查询服务协议\n"));
        assertEquals("http://app.example/android/agreement_register.html", agreement(a, R.id.tab_1));
        assertEquals("http://reports.example/app/android/agreement_select.html", agreement(a, R.id.tab_2));
        click(a.findViewById(R.id.tv_logout));
        assertNull(UserManager.getInstance().getUser().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        SetupActivity b = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(b.findViewById(R.id.bar_left_iv));
        assertTrue(b.isFinishing());
    }

    @Test
    public void updateAsksPermissionsDownloadsWithProgressAndDeletesTheUnsignedApk() throws Exception {
        login();
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        AlertDialog d = updateDialog(a);
        assertEquals("1.0.4", text(d, R.id.tv_new_version));
        assertEquals("1. 新增借条信用查询\n2. 修复已知问题", text(d, R.id.tv_content));
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请前去设置页面开启相应的权限", toast());
        ProgressBar bar = download(d);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("正在下载新版本...", text(d, R.id.tv_title));
        await(() -> bar.getProgress() > 0 && downloads().length == 0);
        assertEquals(100, bar.getProgress());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void updateForcedSwallowsBackOptionalCancelsAndCurrentOnlyToasts() throws Exception {
        login();
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        try {
            ApiServer.setVersion(3, 0);
            click(a.findViewById(R.id.tab_version));
            await(() -> "已经是最新版本".equals(toast()));
            ApiServer.setVersion(4, 0);
            AlertDialog optional = updateDialog(a);
            back(optional);
            assertFalse(optional.isShowing());
            ApiServer.setVersion(5, 1);
            AlertDialog forced = updateDialog(a);
            back(forced);
            assertEquals("点击更新，发现更多有趣的", toast());
            assertTrue(forced.isShowing());
        } finally {
            ApiServer.setVersion(4, 0);
        }
    }

    @Test
    public void downloadProgressOnlyMovesForward() throws Exception {
        login();
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        AlertDialog d = updateDialog(a);
        Field api = NetUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        Object real = api.get(null);
        api.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (p, m, args) -> Observable.just(part(20), part(50), part(30))));
        try {
            ProgressBar bar = download(d);
            await(() -> bar.getProgress() > 0 && downloads().length == 0);
            assertEquals(50, bar.getProgress());
        } finally {
            api.set(null, real);
        }
    }

    private static String login() throws Exception {
        TestSupport.startServer();
        String token = NetUtils.getApi().login(PHONE, "123456").blockingFirst().getData().getToken();
        UserManager.getInstance().saveUser(new Gson().fromJson(
                "{\"account\":\"" + PHONE + "\",\"nickname\":\"旧名\",\"token\":\"" + token + "\"}", UserBean.class));
        return token;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks the named files through the gallery row of the photo sheet. */
    private static void pick(FeelBackActivity a, String... names) throws Exception {
        click(a.findViewById(R.id.iv1));
        RecyclerView rows = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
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

    private static void commit(FeelBackActivity a, String qq) {
        ((EditText) a.findViewById(R.id.edt_feel)).setText("很好用");
        ((EditText) a.findViewById(R.id.edt_qq)).setText(qq);
        click(a.findViewById(R.id.tv_commit));
        await(a::isFinishing);
        assertEquals("反馈成功", toast());
    }

    private static void assertSlots(FeelBackActivity a, int... visibility) {
        int[] slots = {R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5};
        for (int i = 0; i < 4; i++) assertEquals(visibility[i], a.findViewById(slots[i]).getVisibility());
    }

    private static String agreement(SetupActivity a, int tab) {
        click(a.findViewById(tab));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseAgentActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private static AlertDialog updateDialog(SetupActivity a) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(R.id.tab_version));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void back(Dialog d) {
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants storage and presses the update button; returns the dialog's progress bar. */
    private static ProgressBar download(AlertDialog d) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        d.findViewById(R.id.tv_sure).performClick();
        return d.findViewById(R.id.progressBar);
    }

    private static String[] downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
    }

    private static ResponseBody part(int bytes) {
        return ResponseBody.create(null, 100, new Buffer().write(new byte[bytes]));
    }
}

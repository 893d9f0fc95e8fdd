package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.utils.GsonUtil;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.ReportListData.DataBean.ListBean;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.history.HistoryActivity;
import com.sj.rpqb.ui.activity.history.HistoryFragment;
import com.sj.rpqb.ui.activity.search.SearchActivity;
import com.sj.rpqb.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/** Jobs 11-13: credit query and payment, query history, WeChat pay result; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    static final String NAME = "赵六", ID = "110101199001011234", PHONE = "13900000001";

    @After
    public void unpaid() {
        PayTask.setTestResultStatus(null);
    }

    @Test
    public void searchChecksFieldsThenPaysAndOpensReport() throws Exception {
        login();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rb_black).performClick();
        idle();
        index.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.view_search).performClick();
        SearchActivity s = open(SearchActivity.class);
        assertEquals("请同意相关协议", commit(s));
        ((CheckBox) s.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("请输入姓名", commit(s));
        fill(s, NAME, "1101011990010112", PHONE);
        assertEquals("请输入正确身份证号", commit(s));
        fill(s, NAME, ID, "1390000000");
        assertEquals("请输入正确手机号", commit(s));
        fill(s, NAME, ID, PHONE);
        commit(s);
        choose(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        commit(s);
        choose(1);
        await(() -> "支付取消".equals(toast()));
        ListBean r = newest();
        assertEquals(NAME, r.getName());
        assertEquals(0, r.getPay_status());
        assertNull(startedUrl());

        PayTask.setTestResultStatus("9000");
        commit(s);
        choose(1);
        await(() -> "支付成功".equals(toast()));
        assertTrue(startedUrl().endsWith(tokenAndId(newest().getId())));

        commit(s);
        choose(0);
        await(() -> "请先安装微信".equals(toast()));
        wx(0, null);
        assertTrue(startedUrl().endsWith(tokenAndId(newest().getId())));
    }

    @Test
    public void historyPagesToTotalShowsStatusPaysAndOpensReports() throws Exception {
        login();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rb_me).performClick();
        idle();
        index.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_search_list).performClick();
        HistoryFragment f = history(open(HistoryActivity.class));
        assertEquals(10, f.baseAdapter.getData().size());
        int total = newestPage().getTotal();
        row(f, 10);
        await(() -> f.baseAdapter.getData().size() == total);
        assertEquals(View.VISIBLE, row(f, total).findViewById(R.id.load_more_load_end_view).getVisibility());
        View seeded = row(f, find(f, 12));
        assertEquals("报告状态：未生成", text(seeded, R.id.tv_status));
        assertEquals("支付方式：未支付", text(seeded, R.id.tv_pay_type));
        assertEquals("报告状态：已同步", text(row(f, find(f, 11)), R.id.tv_status));

        PayTask.setTestResultStatus("9000");
        row(f, find(f, 12)).performClick();
        choose(1);
        await(() -> "支付成功".equals(toast()));
        assertTrue(startedUrl().endsWith(tokenAndId(12)));
        assertEquals("支付方式：支付宝", text(row(f, find(f, 12)), R.id.tv_pay_type));

        idle();
        row(f, find(f, 8)).performClick();
        assertTrue(startedUrl().endsWith(tokenAndId(8)));
        idle();
        row(f, find(f, 11)).performClick();
        String url = startedUrl();
        assertTrue(url, url.startsWith(f.getString(R.string.jietiao_report_url) + "#/Jietiao?") && url.endsWith(tokenAndId(11)));
    }

    @Test
    public void wechatPayResultReachesHistory() throws Exception {
        login();
        HistoryFragment f = history(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        row(f, find(f, 12)).performClick();
        choose(0);
        await(() -> "请先安装微信".equals(toast()));
        wx(-1, "余额不足");
        assertEquals("余额不足", toast());
        wx(-2, null);
        assertEquals("支付取消", toast());
        assertNull(startedUrl());
        wx(0, null);
        assertTrue(startedUrl().endsWith(tokenAndId(12)));
        assertEquals("支付方式：微信", text(row(f, find(f, 12)), R.id.tv_pay_type));
    }

    @Test
    public void idAndPhoneRules() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((CheckBox) s.findViewById(R.id.checkbox)).setChecked(true);
        fill(s, NAME, "110101900101123", PHONE);
        assertTrue(s.isRegex());
        fill(s, NAME, "11010119900101123X", PHONE);
        assertTrue(s.isRegex());
        fill(s, NAME, "11010119900101123", PHONE);
        assertFalse(s.isRegex());
        assertEquals("请输入正确身份证号", toast());
        for (String phone : new String[]{"23900000001", "1390000000a", "139000000012"}) {
            fill(s, NAME, ID, phone);
            assertFalse(phone, s.isRegex());
            assertEquals("请输入正确手机号", toast());
        }
    }

    @Test
    public void payStringPicksChannel() throws Exception {
        login();
        HistoryFragment f = history(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        View unpaid = row(f, find(f, 12));
        unpaid.performClick();
        choose(0);
        await(() -> "请先安装微信".equals(toast()));
        idle();
        unpaid.performClick();
        choose(1);
        await(() -> "支付取消".equals(toast()));
        assertNull(startedUrl());
    }

    @Test
    public void historyStatusText() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_history, null);
        String[] in = {"pay_status:0,type:2,yys_status:2", "pay_status:1,type:1", "pay_status:1,type:4,yys_status:0",
                "pay_status:1,type:2,yys_status:1", "pay_status:1,type:3,yys_status:2"};
        String[] out = {"未生成", "已生成", "未同步", "已同步", "已生成"};
        for (int i = 0; i < in.length; i++) {
            HistoryFragment.newInstance(1).initDefaultConvert(new BaseViewHolder(v), GsonUtil.JsonToBean("{" + in[i] + "}", ListBean.class));
            assertEquals(in[i], "报告状态：" + out[i], text(v, R.id.tv_status));
        }
    }

    @Test
    public void loadMoreEndsAtTotal() throws Exception {
        TestSupport.startServer();
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        NetUtils.getApi().registerSendCode(phone).blockingFirst();
        UserBean u = new UserBean();
        u.setToken(NetUtils.getApi().register(phone, "123456", ApiServer.lastCode(phone)).blockingFirst().getData().getToken());
        UserManager.getInstance().saveUser(u);
        orders(10);
        HistoryFragment f = history(Robolectric.buildActivity(HistoryActivity.class).setup().get());
        assertEquals(10, f.baseAdapter.getItemCount());
        orders(10);
        f.onRefresh();
        await(() -> f.baseAdapter.getItemCount() == 11);
        row(f, 10);
        await(() -> f.baseAdapter.getData().size() == 20);
        assertEquals(View.VISIBLE, row(f, 20).findViewById(R.id.load_more_load_end_view).getVisibility());
    }

    static void login() throws Exception {
        TestSupport.startServer();
        UserBean u = new UserBean();
        u.setToken(NetUtils.getApi().login("13800000000", "123456").blockingFirst().getData().getToken());
        UserManager.getInstance().saveUser(u);
    }

    static void orders(int n) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", NAME);
        m.put("id_card", ID);
        m.put("phone", PHONE);
        m.put("type", 1);
        m.put("pay_type", 2);
        for (int i = 0; i < n; i++) NetUtils.getApi().createOrder(m).blockingFirst();
    }

    static ListBean newest() {
        return newestPage().getList().get(0);
    }

    static com.sj.rpqb.model.ReportListData.DataBean newestPage() {
        return NetUtils.getApi().getReporList(1, 10, 1).blockingFirst().getData();
    }

    static String tokenAndId(int id) {
        return "token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + id;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends AppCompatActivity> T open(Class<T> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The url of the report page started next, or null when none was started. */
    static String startedUrl() {
        idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        assertEquals(BaseAgentActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    static String commit(SearchActivity s) {
        s.findViewById(R.id.tv_commit).performClick();
        idle();
        return toast();
    }

    static void fill(SearchActivity s, String name, String id, String phone) {
        ((EditText) s.findViewById(R.id.edt_name)).setText(name);
        ((EditText) s.findViewById(R.id.edt_number)).setText(id);
        ((EditText) s.findViewById(R.id.edt_phone)).setText(phone);
    }

    /** Taps a row of the pay dialog: 0 WeChat, 1 Alipay, 2 cancel. */
    static void choose(int position) {
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rv = findRecycler(root);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static HistoryFragment history(HistoryActivity h) {
        HistoryFragment f = (HistoryFragment) h.getSupportFragmentManager().getFragments().get(0);
        await(() -> !f.swipeRefreshLayout.isRefreshing());
        return f;
    }

    static int find(HistoryFragment f, int id) {
        List<ListBean> d = f.baseAdapter.getData();
        int p = 0;
        while (d.get(p).getId() != id) p++;
        return p;
    }

    /** Scrolls the list to a position and returns its laid-out row. */
    static View row(HistoryFragment f, int position) {
        f.recyclerView.scrollToPosition(position);
        layout(f.recyclerView);
        return f.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(RecyclerView rv) {
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    /** Delivers a pay response to WXPayEntryActivity the way WeChat does, through the SDK's message channel. */
    static void wx(int code, String err) {
        PayResp r = new PayResp();
        r.errCode = code;
        r.errStr = err;
        MMessageActV2.Args a = new MMessageActV2.Args();
        a.targetPkgName = "com.sj.rpqb";
        a.targetClassName = WXPayEntryActivity.class.getName();
        r.toBundle(a.bundle = new Bundle());
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.send(app, a);
        Intent i = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get().isFinishing());
        idle();
    }
}

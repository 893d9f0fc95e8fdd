/*
 * Drives the credit search form, the query history list and the WeChat pay callback through
 * Robolectric, checking toasts, the orders the server holds and the report page each payment path
 * launches. Helpers read server state straight through NetUtils.getApi(), so newest() and
 * newestPage() see the orders the screens created. Each launched screen is taken off the
 * application's queue of started intents, so every check consumes the activity it expects. The
 * Alipay outcome is set through PayTask's test result status: "9000" where a payment must succeed,
 * cleared after every test.
 */
package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.await;
import static com.sj.rpqb.TestSupport.click;
import static com.sj.rpqb.TestSupport.loginDemo;
import static com.sj.rpqb.TestSupport.newUser;
import static com.sj.rpqb.TestSupport.open;
import static com.sj.rpqb.TestSupport.refused;
import static com.sj.rpqb.TestSupport.row;
import static com.sj.rpqb.TestSupport.tapSheetRow;
import static com.sj.rpqb.TestSupport.text;
import static com.sj.rpqb.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.utils.GsonUtil;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.ReportListData.DataBean;
import com.sj.rpqb.model.ReportListData.DataBean.ListBean;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Credit query and payment, query history, WeChat pay result; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Shared by the form and by orders(), so a created order's name can be compared with NAME; ID
     * has 18 digits and PHONE 11, the values the form accepts at the last fill.
     */
    static final String NAME = "赵六", ID = "110101199001011234", PHONE = "13900000001";
    /** Report pages carry the token, so they open over https only. */
    static final String REPORT = "https://reports.example/report/index.html#/Mainreport?";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void unpaid() {
        // Clearing the result keeps a "9000" set in one test from making the next test's Alipay
        // payments succeed; while it is unset, paying through sheet row 1 ends in the cancel
        // toast.
        PayTask.setTestResultStatus(null);
    }

    /**
     * Validation runs in a fixed order (agreement, name, ID, phone), and the first rule that fails
     * gives its toast.
     */
    @Test
    public void searchChecksFieldsThenPaysAndOpensReport() {
        newUser();
        IndexActivity index = open(IndexActivity.class, new Intent());
        click(index, R.id.rb_black);
        index.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.view_search).performClick();
        SearchActivity s = openStarted(SearchActivity.class);
        refused(s, R.id.tv_commit, "请同意相关协议");
        ((CheckBox) s.findViewById(R.id.checkbox)).setChecked(true);
        refused(s, R.id.tv_commit, "请输入姓名");
        // A 17-digit ID is refused even though the phone is valid.
        fill(s, "11010119900101123", PHONE);
        refused(s, R.id.tv_commit, "请输入正确身份证号");
        // A 15-digit ID passes, so here the 10-digit phone is what gets refused.
        fill(s, "110101900101123", "1390000000");
        refused(s, R.id.tv_commit, "请输入正确手机号");
        fill(s, ID, PHONE);
        click(s, R.id.tv_commit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Sheet row 2 closes the sheet without creating an order, so the server total stays 0.
        tapSheetRow(2);
        assertFalse(sheet.isShowing());
        assertEquals(0, newestPage().getTotal());
        click(s, R.id.tv_commit);
        // Row 1 pays through Alipay; the cancelled payment still leaves an unpaid order
        // (pay_status 0) and opens no report.
        tapSheetRow(1);
        await(() -> showedToast("支付取消"));
        ListBean r = newest();
        assertEquals(NAME, r.getName());
        assertEquals(0, r.getPay_status());
        assertNull(startedUrl());

        PayTask.setTestResultStatus("9000");
        click(s, R.id.tv_commit);
        tapSheetRow(1);
        await(() -> showedToast("支付成功"));
        assertTrue(startedUrl().endsWith(tokenAndId(newest().getId())));

        click(s, R.id.tv_commit);
        // Row 0 is WeChat: the install toast appears, and a success delivered afterwards by wx(0,
        // null) still opens the newest order's report.
        tapSheetRow(0);
        await(() -> showedToast("请先安装微信"));
        wx(0, null);
        assertTrue(startedUrl().endsWith(tokenAndId(newest().getId())));
    }

    @Test
    public void historyPagesToTotalShowsStatusPaysAndOpensReports() {
        loginDemo();
        IndexActivity index = open(IndexActivity.class, new Intent());
        click(index, R.id.rb_me);
        index.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.tv_search_list).performClick();
        HistoryFragment f = history(openStarted(HistoryActivity.class));
        assertEquals(10, f.baseAdapter.getData().size());
        int total = newestPage().getTotal();
        // Row 10 is the load-more footer after the first 10 items; binding it requests the next
        // page, until the adapter holds total items and the footer at index total shows the end
        // text.
        row(f.recyclerView, 10);
        await(() -> f.baseAdapter.getData().size() == total);
        assertEquals(View.VISIBLE, row(f.recyclerView, total).findViewById(R.id.list_load_end).getVisibility());
        // Report 12 is unpaid, so it reads as not generated and not paid; report 11 shows the
        // synced status.
        assertEquals("报告状态：未生成", text(report(f, 12), R.id.tv_status));
        assertEquals("支付方式：未支付", text(report(f, 12), R.id.tv_pay_type));
        assertEquals("报告状态：已同步", text(report(f, 11), R.id.tv_status));

        PayTask.setTestResultStatus("9000");
        click(report(f, 12));
        tapSheetRow(1);
        await(() -> showedToast("支付成功"));
        assertEquals(REPORT + tokenAndId(12), startedUrl());
        // The same row names Alipay after payment without the test reloading the list.
        assertEquals("支付方式：支付宝", text(report(f, 12), R.id.tv_pay_type));

        // Report 8 opens its page at once, with no pay sheet.
        click(report(f, 8));
        assertEquals(REPORT + tokenAndId(8), startedUrl());
        // Report 11 opens under the jietiao_report_url resource with the "#/Jietiao?" route
        // instead of REPORT; the URL doubles as the failure message.
        click(report(f, 11));
        String url = startedUrl();
        assertTrue(url, url.startsWith(f.getString(R.string.jietiao_report_url) + "#/Jietiao?") && url.endsWith(tokenAndId(11)));
    }

    @Test
    public void wechatPayResultReachesHistory() {
        newUser();
        orders(1);
        HistoryFragment f = history(open(HistoryActivity.class, new Intent()));
        click(row(f.recyclerView, 0));
        tapSheetRow(0);
        await(() -> showedToast("请先安装微信"));
        // A failure code shows the response's errStr as a toast, -2 shows the cancel toast and
        // opens nothing, and 0 opens the report and sets the row's pay type to WeChat.
        wx(-1, "余额不足");
        assertTrue(showedToast("余额不足"));
        wx(-2, null);
        assertTrue(showedToast("支付取消"));
        assertNull(startedUrl());
        wx(0, null);
        assertEquals(REPORT + tokenAndId(newest().getId()), startedUrl());
        assertEquals("支付方式：微信", text(row(f.recyclerView, 0), R.id.tv_pay_type));
    }

    /**
     * Cases as asserted: pay_status 0 gives not generated; with pay_status 1, type 1 gives
     * generated, type 4 with yys_status 0 not synced, type 2 with yys_status 1 synced, type 3 with
     * yys_status 2 generated.
     */
    @Test
    public void historyStatusText() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_history, null);
        String[] in = {"pay_status:0,type:2,yys_status:2", "pay_status:1,type:1", "pay_status:1,type:4,yys_status:0",
                "pay_status:1,type:2,yys_status:1", "pay_status:1,type:3,yys_status:2"};
        String[] out = {"未生成", "已生成", "未同步", "已同步", "已生成"};
        for (int i = 0; i < in.length; i++) {
            // Every pass rebinds the same inflated view, so the text read always comes from the
            // current input.
            HistoryFragment.newInstance(1).initDefaultConvert(new BaseViewHolder(v), GsonUtil.JsonToBean("{" + in[i] + "}", ListBean.class));
            assertEquals(in[i], "报告状态：" + out[i], text(v, R.id.tv_status));
        }
    }

    @Test
    public void historyOfExactlyOnePageEndsWithoutAnotherRequest() {
        newUser();
        orders(10);
        HistoryFragment f = history(open(HistoryActivity.class, new Intent()));
        // Eleven items are the ten orders plus the load-more footer.
        assertEquals(11, f.baseAdapter.getItemCount());
        // Binding a load-more row that has not ended requests the next page and hides the end text.
        assertEquals(View.VISIBLE, row(f.recyclerView, 10).findViewById(R.id.list_load_end).getVisibility());
        // Binding the footer added no rows, so a full first page with nothing behind it ends
        // without another page.
        assertEquals(10, f.baseAdapter.getData().size());
    }

    static void orders(int n) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", NAME);
        m.put("id_card", ID);
        m.put("phone", PHONE);
        m.put("type", 1);
        m.put("pay_type", 2);
        // blockingFirst waits for each reply, so all n orders exist before any screen opens.
        for (int i = 0; i < n; i++) NetUtils.getApi().createOrder(m).blockingFirst();
    }

    static ListBean newest() {
        // get(0) throws when the first page is empty.
        return newestPage().getList().get(0);
    }

    static DataBean newestPage() {
        return NetUtils.getApi().getReporList(1, 10, 1).blockingFirst().getData();
    }

    /**
     * Reads the current user's token, so it needs newUser or loginDemo first; token "t" with id 12
     * gives "token=t&reportId=12".
     */
    static String tokenAndId(int id) {
        return "token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + id;
    }

    static <T extends Activity> T openStarted(Class<T> cls) {
        // Building from the started intent itself carries its extras into the screen; if nothing
        // was started, i is null and getComponent throws.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    /** The url of the report page started next, or null when none was started. */
    static String startedUrl() {
        // Idling first gives pending work the chance to start the report page before the queue is
        // read.
        TestSupport.idle();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        assertEquals(BaseAgentActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    static void fill(SearchActivity s, String id, String phone) {
        type(s, R.id.edt_name, NAME);
        type(s, R.id.edt_number, id);
        type(s, R.id.edt_phone, phone);
    }

    static HistoryFragment history(HistoryActivity h) {
        // Waiting for the refresh spinner to stop means the first page is in the adapter before
        // rows are read.
        HistoryFragment f = (HistoryFragment) h.getSupportFragmentManager().getFragments().get(0);
        await(() -> !f.swipeRefreshLayout.isRefreshing());
        return f;
    }

    /** The laid-out row of a loaded report. */
    static View report(HistoryFragment f, int id) {
        List<ListBean> d = f.baseAdapter.getData();
        // Looks a report up by id, not by position; one not yet paged in fails with an
        // AssertionError.
        for (int p = 0; p < d.size(); p++) if (d.get(p).getId() == id) return row(f.recyclerView, p);
        throw new AssertionError("no report " + id);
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
        // The intent send() started is built into WXPayEntryActivity with the token extra added,
        // and the activity must be finishing once setup completes.
        Intent i = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get().isFinishing());
        // Idling lets the toast or report start caused by the result happen before the caller
        // checks it.
        TestSupport.idle();
    }
}

/*
 * Drives the home tab, the category screen, the market tab with its filter dialog, the product
 * detail list and the web page against ApiServer, started before each test. Lists load
 * asynchronously, so checks wait through await on adapter data and read laid-out rows through
 * row(). A tap that should open a page goes through clickOpens, which checks the started
 * BaseAgentActivity's url and also waits for ApiServer to log the click. Refreshes are forced by
 * emptying an adapter and calling the swipe layout's listener directly, so a refilled list shows
 * that a new request was made.
 */
package com.sj.rpqb;

import static com.sj.rpqb.TestSupport.await;
import static com.sj.rpqb.TestSupport.baseUrl;
import static com.sj.rpqb.TestSupport.row;
import static com.sj.rpqb.TestSupport.startServer;
import static com.sj.rpqb.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.model.CategoryBean;
import com.sj.rpqb.model.DemandBean;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.model.ProductDetailModel;
import com.sj.rpqb.model.TitleBean;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.TypeActivity;
import com.sj.rpqb.ui.activity.home.HomeFragment;
import com.sj.rpqb.ui.activity.product.ProductDetailActivity;
import com.sj.rpqb.ui.dialog.ProductTypeDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/** Home, category, market, product detail and web page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void homeTabShowsServerDataAndOpensPages() throws Exception {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View home = a.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        RecyclerView rv = home.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ProductBean, ?> ad = adapter(rv);
        await(() -> ad.getData().size() > 0);
        // Products keep the server's order, one row each after the header at row 0.
        assertEquals(Arrays.asList("星河贷", "快鹿钱包", "小熊快贷", "百川信用", "蓝鲸贷"), names(ad));
        // The banner view's first child is its pager, with one page per banner.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        View header = row(rv, 0);
        int[] ids = {R.id.item_parent_1, R.id.item_parent_2, R.id.item_parent_3, R.id.item_parent_4, R.id.item_parent_5};
        // Each of the five category views must get its image.
        for (int id : ids) await(() -> ((ImageView) header.findViewById(id)).getDrawable() != null);
        ViewFlipper flipper = home.findViewById(R.id.viewFlipper);
        assertEquals(5, flipper.getChildCount());
        assertColored(flipper.getChildAt(0).findViewById(R.id.tv_content), "138****1234 成功借款5000元", "5000");
        TextView hint = home.findViewById(R.id.tv_hint);
        // The count varies, so its digits are taken from the hint itself and must be exactly the
        // coloured part; a hint holding 123 gives "123".
        String count = hint.getText().toString().replaceAll("\\D", "");
        assertColored(hint, "今日已有" + count + "人下款", count);

        // Emptying the adapter first means only a new load brings the five products back; the
        // flipper still holds five messages rather than a second set.
        ad.setNewData(new ArrayList<>());
        pull(home.findViewById(R.id.swipe_refresh));
        await(() -> ad.getData().size() == 5);
        assertEquals(5, flipper.getChildCount());

        // Row 1 is the first product, since row 0 is the header.
        clickOpens(row(rv, 1), a, "星河贷", baseUrl() + "apply/1");
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        clickOpens(banner.getChildAt(0), a, "新人专享", baseUrl() + "page/banner1");
        clickOpens(flipper.getChildAt(1), a, "159****8810", baseUrl() + "page/roll2");

        // The third category opens TypeActivity with id 3 and its title as extras.
        row(rv, 0).findViewById(R.id.item_parent_3).performClick();
        Intent type = shadowOf(a).getNextStartedActivity();
        assertEquals(TypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(3, type.getIntExtra("categoryId", 0));
        assertEquals("高通过率", type.getStringExtra("title"));

        RadioGroup tabs = a.findViewById(R.id.rg_tab);
        // The header's more link switches to the market tab; after switching back, the view at row
        // 6, past the header and five products, does the same.
        row(rv, 0).findViewById(R.id.tv_more).performClick();
        assertEquals(R.id.rb_market, tabs.getCheckedRadioButtonId());
        a.switchPage(0);
        ((ViewGroup) row(rv, 6)).getChildAt(0).performClick();
        assertEquals(R.id.rb_market, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void typeScreenShowsCategoryProducts() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TypeActivity.class).putExtra("categoryId", 1).putExtra("title", "最新口子");
        TypeActivity a = Robolectric.buildActivity(TypeActivity.class, i).setup().get();
        assertEquals("最新口子", ((TextView) a.findViewById(R.id.bar_title_tv)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ProductBean, ?> ad = adapter(rv);
        await(() -> ad.getData().size() > 0);
        // Category 1 holds two products.
        assertEquals(Arrays.asList("星河贷", "青松借"), names(ad));
        await(() -> ((ImageView) a.findViewById(R.id.bg_type)).getDrawable() != null);
        ad.setNewData(new ArrayList<>());
        pull(a.findViewById(R.id.swipe_refresh));
        await(() -> ad.getData().size() == 2);
        // Row 2 is the second product, so one row sits before the products.
        clickOpens(row(rv, 2), a, "青松借", baseUrl() + "apply/2");

        // Leaving while the request is answered drops the reply instead of writing to unbound views.
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are collected instead of thrown, and io work runs on the
        // calling thread, so the request is made inside create() rather than on a pool thread.
        RxJavaPlugins.setErrorHandler(crashes::add);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            Robolectric.buildActivity(TypeActivity.class, i).create().destroy();
            TestSupport.idle();
        } finally {
            // Resetting in finally restores the default schedulers and error handler for later
            // tests even when the activity throws.
            RxJavaPlugins.reset();
        }
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void marketTabFiltersByTabAndDialog() throws Exception {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        a.findViewById(R.id.rb_market).performClick();
        View market = a.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        await(market::isShown);
        RecyclerView rv = market.findViewById(R.id.recyclerView);
        BaseQuickAdapter<ProductBean, ?> ad = adapter(rv);
        // The unfiltered list holds 14 products.
        await(() -> ad.getData().size() == 14);
        int[] tabs = {R.id.radio_type2, R.id.radio_type3, R.id.radio_type4};
        String[][] expect = {{"蓝鲸贷", "稻香借"}, {"晨曦分期", "极光钱包"}, {"暖阳借", "海燕快贷"}};
        // Each of tabs 2 to 4 narrows the list to its own two products.
        for (int t = 0; t < 3; t++) {
            market.findViewById(tabs[t]).performClick();
            List<String> want = Arrays.asList(expect[t]);
            await(() -> names(ad).equals(want));
        }
        // A refresh reloads the tab still checked, the fourth, not the full list.
        ad.setNewData(new ArrayList<>());
        pull(market.findViewById(R.id.swipe_refresh));
        await(() -> names(ad).equals(Arrays.asList("暖阳借", "海燕快贷")));

        TestSupport.idle();
        market.findViewById(R.id.view_type_more).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Chip 4 of the first box and chip 1 of the other two leave one product, and applying them
        // checks the first tab again.
        chip(d, R.id.flexBoxLayout, 4);
        chip(d, R.id.flexBoxLayout2, 1);
        chip(d, R.id.flexBoxLayout3, 1);
        d.findViewById(R.id.tv_sure).performClick();
        await(() -> names(ad).equals(Arrays.asList("百川信用")));
        assertEquals(R.id.radio_type1, ((RadioGroup) market.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        // Row 1 is that product; one row sits before it.
        clickOpens(row(rv, 1), a, "百川信用", baseUrl() + "apply/7");
        // a refresh after the search reloads what the checked 全部 tab shows, not the earlier tab 9
        ad.setNewData(new ArrayList<>());
        pull(market.findViewById(R.id.swipe_refresh));
        await(() -> ad.getData().size() == 14);
    }

    @Test
    public void productDetailShowsHeaderConditionsAndTwoColumns() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "1");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<Object, ?> ad = adapter(rv);
        await(() -> ad.getData().size() > 0);
        View h = row(rv, 0);
        // Header fields as composed from the product's data, each with its label.
        String[] header = {"星河贷", "申请人数：12580人", "可借额度：1000~5000", "借款期限：1~6个月", "参考利率：0.03%/日", "新用户首借免息"};
        int[] ids = {R.id.tv_name, R.id.tv_person, R.id.tv_money, R.id.tv_date, R.id.tv_rate, R.id.tv_des};
        for (int k = 0; k < ids.length; k++) assertEquals(header[k], text(h, ids[k]));
        assertEquals("申请条件 年龄：|18-55周岁 信用：|无逾期 所需材料 身份证：|本人二代身份证 手机号：|实名半年以上 相关推荐 青松借 快鹿钱包 云朵借款 小熊快贷",
                describe(ad.getData()));
        // Rows 8 to 11 are the four recommended products, after the header and seven title and
        // condition entries; p takes 8 and 10, and each pair must share a top with the first on
        // the left.
        for (int p = 8; p <= 10; p += 2) {
            assertEquals(row(rv, p).getTop(), row(rv, p + 1).getTop());
            assertTrue(row(rv, p).getLeft() < row(rv, p + 1).getLeft());
        }
    }

    @Test
    public void webPageLoadsTheUrl() {
        String url = baseUrl() + "page/help";
        // The helper only starts an intent; the activity is built from it so the WebView's last
        // loaded URL can be read.
        BaseAgentActivity.startAgentWebActivity(RuntimeEnvironment.getApplication(), url);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BaseAgentActivity a = Robolectric.buildActivity(BaseAgentActivity.class, i).setup().get();
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void filterChipRulesAndPackedValues() {
        Activity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ProductTypeDialog dialog = new ProductTypeDialog(a).createDialog();
        dialog.showDialog();
        List<String[]> sent = new ArrayList<>();
        dialog.setSureOnClickLister((m, t, p) -> sent.addAll(Arrays.asList(m, t, p)));
        Dialog d = ShadowDialog.getLatestDialog();
        // Each step clicks a chip of the first box and expects one digit per chip: chips 2 and 3
        // can be checked together, clicking a checked chip clears it, clearing the last one falls
        // back to chip 0, any other chip clears chip 0, and chip 0 clears the rest.
        String[][] steps = {{"2", "001000"}, {"3", "001100"}, {"2", "000100"}, {"3", "100000"},
                {"1", "010000"}, {"2", "011000"}, {"0", "100000"}};
        for (String[] s : steps) {
            chip(d, R.id.flexBoxLayout, Integer.parseInt(s[0]));
            assertEquals(s[0], s[1], checked(d, R.id.flexBoxLayout));
        }
        // Clicking chips 1 to 5 of the third box in turn leaves only chip 0 checked.
        for (int k = 1; k <= 5; k++) chip(d, R.id.flexBoxLayout3, k);
        assertEquals("100000", checked(d, R.id.flexBoxLayout3));
        // From 100000, chips 2 and 4 of the first box and chip 6 of the second are checked before
        // confirming.
        chip(d, R.id.flexBoxLayout, 2);
        chip(d, R.id.flexBoxLayout, 4);
        chip(d, R.id.flexBoxLayout2, 6);
        d.findViewById(R.id.tv_sure).performClick();
        // Confirming hands over one array per box in box order: each checked chip gives one
        // pipe-joined value in chip order, unused slots stay null, and a box left at chip 0 gives
        // one empty string.
        assertArrayEquals(new String[]{"3000|5000", "10000|30000", null, null, null, null}, sent.get(0));
        assertArrayEquals(new String[]{"36|1000", null, null, null, null, null, null}, sent.get(1));
        assertArrayEquals(new String[]{"", null, null, null, null, null}, sent.get(2));
        assertFalse(d.isShowing());
    }

    @Test
    public void detailRowsSplitOnColon() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "0");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        String p = "{\"name\":\"P%d\",\"apply\":\"[\\\"a:b:c\\\",\\\"plain\\\"]\",\"datum\":\"[]\"}";
        // initData gets a model built here from template p, with the product as P0 and three
        // nominated products P1 to P3.
        a.initData(new Gson().fromJson("{\"code\":1,\"data\":{\"info\":" + String.format(p, 0) + ",\"nominate\":["
                + String.format(p, 1) + "," + String.format(p, 2) + "," + String.format(p, 3) + "]}}", ProductDetailModel.class));
        // "a:b:c" gives title "a：" and description "b", dropping the rest; "plain" has no colon
        // and gets an empty description; the empty datum adds no rows.
        assertEquals("申请条件 a：|b plain：| 所需材料 相关推荐 P1 P2 P3", describe(adapter(a.findViewById(R.id.recyclerView)).getData()));
    }

    @Test
    public void homeIgnoresCategoryListNotFiveLong() {
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView rv = home.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<ProductBean, ?> ad = adapter(rv);
        await(() -> ad.getData().size() > 0);
        List<CategoryBean> four = new ArrayList<>();
        for (int k = 0; k < 4; k++) four.add(new Gson().fromJson("{\"id\":" + (k + 6) + ",\"name\":\"x\"}", CategoryBean.class));
        // Four categories (ids 6 to 9) are not applied: the first item still opens category 1
        // under its first title.
        home.initCategory(four);
        row(rv, 0).findViewById(R.id.item_parent_1).performClick();
        Intent type = shadowOf(a).getNextStartedActivity();
        assertEquals(1, type.getIntExtra("categoryId", 0));
        assertEquals("最新口子", type.getStringExtra("title"));
    }

    @SuppressWarnings("unchecked")
    static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView rv) {
        // Unchecked cast; the element type is whatever the caller asks for.
        return (BaseQuickAdapter<T, ?>) rv.getAdapter();
    }

    static List<String> names(BaseQuickAdapter<ProductBean, ?> ad) {
        List<String> out = new ArrayList<>();
        for (ProductBean p : ad.getData()) out.add(p.getName());
        return out;
    }

    /**
     * Entries are joined by single spaces: TitleBean gives its title, DemandBean gives title|des,
     * and anything else is cast to ProductBean, so another type throws ClassCastException.
     */
    static String describe(List<?> rows) {
        StringBuilder s = new StringBuilder();
        for (Object o : rows) {
            s.append(s.length() > 0 ? " " : "").append(o instanceof TitleBean ? ((TitleBean) o).getTitle()
                    : o instanceof DemandBean ? ((DemandBean) o).getTitle() + "|" + ((DemandBean) o).getDes() : ((ProductBean) o).getName());
        }
        return s.toString();
    }

    static void pull(SwipeRefreshLayout s) throws Exception {
        // Calls the listener a pull gesture would trigger, read from the private field by
        // reflection, so no touch events are needed; a layout with no listener throws
        // NullPointerException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
    }

    static void chip(Dialog d, int box, int index) {
        ((ViewGroup) d.findViewById(box)).getChildAt(index).performClick();
    }

    static String checked(Dialog d, int box) {
        ViewGroup g = d.findViewById(box);
        StringBuilder s = new StringBuilder();
        // One digit per child, 1 when checked, so six chips with chips 2 and 3 checked read
        // "001100"; every child must be a CompoundButton.
        for (int k = 0; k < g.getChildCount(); k++) s.append(((CompoundButton) g.getChildAt(k)).isChecked() ? 1 : 0);
        return s.toString();
    }

    static void assertColored(TextView v, String text, String part) {
        Spanned s = (Spanned) v.getText();
        assertEquals(text, s.toString());
        // Only the first ForegroundColorSpan is checked, and it must cover exactly the first
        // occurrence of part, in the price colour.
        ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(text.indexOf(part), s.getSpanStart(span));
        assertEquals(text.indexOf(part) + part.length(), s.getSpanEnd(span));
        assertEquals(v.getResources().getColor(R.color.color_price), span.getForegroundColor());
    }

    static void clickOpens(View v, Activity a, String name, String url) {
        List<String> c = ApiServer.clicks();
        // Clicks logged before the tap are counted, so the wait below needs an entry "name url" at
        // index n or later and an earlier matching click does not satisfy it.
        int n = c.size();
        v.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseAgentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
        await(() -> c.lastIndexOf(name + " " + url) >= n);
    }
}

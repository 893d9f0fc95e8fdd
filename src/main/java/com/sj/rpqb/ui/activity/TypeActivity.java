/*
 * Lists the loan products of one category. The launch bundle supplies the category id and title;
 * the id picks a background picture and is sent with the product request. The result fills a
 * RecyclerView placed below a transparent spacer header. Both the first load and pull-to-refresh
 * go through loadData(), which stops the spinner on success or failure. Tapping a product opens
 * its link in the web activity and reports the click, and onDestroy disposes every entry collected
 * in mDisposable.
 */
package com.sj.rpqb.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.TextUtil;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.model.MarketModel;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.utils.PushTaskUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bg_type)
    ImageView bgType;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    BaseQuickAdapter<ProductBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Passed to every SysCallBack created in loadData; onDestroy disposes each entry it holds.
     */
    List<Disposable> mDisposable = new ArrayList<>();
    String title;
    int categoryId;
@Override
protected void initBeforeContentView(@NonNull Bundle bundle) {
    super.initBeforeContentView(bundle);
    categoryId=bundle.getInt("categoryId");
    title=bundle.getString("title");
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        cuToolBar.setBarTitle(title).setOnLeftOnClickListener(v -> finish());
        // Ids 1 to 5 each pick a background drawable, and any other id leaves bgType as the layout
        // defines it; case 2 also sets the drawable as the view background before loading it as
        // the image.
        switch (categoryId){
            case 1:
                AppImageLoader.diaplayFitXy(this,R.drawable.bg_zuixin,bgType);
                break;
            case 2:
                bgType.setBackgroundResource(R.drawable.bg_daikuan);
                AppImageLoader.diaplayFitXy(this,R.drawable.bg_daikuan,bgType);
                break;
            case 3:
                AppImageLoader.diaplayFitXy(this,R.drawable.bg_tongguo,bgType);
                break;
            case 4:
                AppImageLoader.diaplayFitXy(this,R.drawable.bg_jishu,bgType);
                break;
            case 5:
                AppImageLoader.diaplayFitXy(this,R.drawable.bg_big,bgType);
                break;
        }
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product) {
            @Override
            protected void convert(BaseViewHolder helper, ProductBean item) {
                helper.setBackgroundRes(R.id.frameLayout,R.color.transparent);
                ImageView imageView = helper.getView(R.id.item_iv);

                AppImageLoader.displayRoundImageView(mContext, imageView, item.getImg());
                // Only the leading count is colored: for person 1200 the text is "1200人已经下款" and
                // the span starts at 0 and ends at 4, the length of "1200".
                SpannableString personText = TextUtil.setSpsColor(item.getPerson() + "人已经下款", getResources().getColor(R.color.color_price), 0, (item.getPerson() + "").length());
                // Start index 5 skips the five-character label "可借额度：", so only the amount is
                // colored.
                SpannableString quotaText = TextUtil.setSpsColor("可借额度：" + item.getQuota(), getResources().getColor(R.color.color_price), 5);
                initItem(helper, item.getName(), item.getDesc(), personText, quotaText, "参考利率：" + item.getRate(), item.getLend_time(), "贷款期限：" + item.getTerm());

            }
        };
        baseQuickAdapter.setOnItemClickListener(this);
        baseQuickAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(baseQuickAdapter);
        // The spinner is shown by hand for the first load because setRefreshing does not fire the
        // refresh listener; later loads come from the user's pull.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
        swipeRefreshLayout.setOnRefreshListener(() -> loadData());
    }

    private void loadData() {
        NetUtils.subScribe(NetUtils.getApi().getProduct("android", categoryId), new SysCallBack<MarketModel>(mDisposable) {
            @Override
            protected void onSuccess(MarketModel t) {
                swipeRefreshLayout.setRefreshing(false);
                // Replaces the whole list rather than appending, so a refresh and the first load
                // give the same result.
                baseQuickAdapter.setNewData(t.getData());
            }

            @Override
            protected void onFail(int code, String msg) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(msg);
            }
        });
    }


    private View getHeaderView() {
        View view = new View(this);
        // One fifth of the screen height, for example 384 px on a 1920 px screen; if the metrics
        // report 0, a fixed 400 px is used instead.
        int height = getResources().getDisplayMetrics().heightPixels / 5;
        LogUtil.v("==============" + height);
        if (height == 0) {
            height = 400;
        }
        LogUtil.v("==============" + height);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return view;
    }

    public void initItem(BaseViewHolder helper, String title, String title_hint,
                         CharSequence content1, CharSequence price, String content2,
                         String price_hint, String content3) {
        helper.setText(R.id.tv_title, title).setText(R.id.tv_title_hint, title_hint)
                .setText(R.id.tv_content1, content1)
                .setText(R.id.tv_price, price).setText(R.id.tv_content2, content2)
                .setText(R.id.tv_price_hint, price_hint)
                .setText(R.id.tv_content3, content3);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the product's URL in the web activity, then records the click with the product's
        // name and URL.
        ProductBean productBean = baseQuickAdapter.getItem(position);
        BaseAgentActivity.startAgentWebActivity(this, productBean.getUrl());
        PushTaskUtil.pushProductClick(productBean.getName(), productBean.getUrl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription collected by loadData, including ones that have already
        // finished.
        for (Disposable disposable : mDisposable) {
            disposable.dispose();
        }
    }
}

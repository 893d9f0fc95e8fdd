/*
 * Shows the product list screen: a RecyclerView of product cards with a header, a radio group that
 * picks a category, pull-to-refresh and a filter dialog. A category change, a refresh or a dialog
 * confirmation each asks MarketPresenter for data, and the presenter answers through setNewData,
 * setRefresh and setCheckIndex. The category_id field is the state these paths share, so a refresh
 * reloads whichever category was chosen last. Tapping a product opens its URL in a web activity
 * and reports the click.
 */
package com.sj.rpqb.ui.activity.market;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.TextUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.mvp.MVPBaseFragment;
import com.sj.rpqb.ui.dialog.ProductTypeDialog;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.utils.PushTaskUtil;

import java.util.List;

public class MarketFragment extends MVPBaseFragment<MarketContract.View,MarketPresenter> implements MarketContract.View,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Built in initData before the first loadData call; setNewData and onItemClick read it
     * afterwards.
     */
    BaseQuickAdapter<ProductBean,BaseViewHolder> baseQuickAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        cuToolBar.setBarTitle("贷款超市").setLeftIvVisible(View.GONE);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter = new BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product) {
            @Override
            protected void convert(BaseViewHolder helper, ProductBean item) {
                AppImageLoader.displayRoundImageView(getActivity(), helper.getView(R.id.item_iv),item.getImg());
                // The colour range runs from 0 to the length of the person count as text, so only
                // the number is coloured; for 120 the text is "120人已经下款" and the range is 0 to 3.
                SpannableString personText = TextUtil.setSpsColor(item.getPerson() + "人已经下款", getResources().getColor(R.color.color_price), 0, (item.getPerson() + "").length());
                // Offset 5 is the length of the five-character label "可借额度：", so colouring starts
                // at the quota value.
                SpannableString quotaText = TextUtil.setSpsColor("可借额度：" + item.getQuota(), getResources().getColor(R.color.color_price), 5);
                initItem(helper, item.getName(), item.getDesc(), personText, quotaText, "参考利率：" + item.getRate(), item.getLend_time(), "贷款期限：" + item.getTerm());
            }
        };
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        baseQuickAdapter.setOnItemClickListener(this);
        // The header becomes part of the adapter, so it scrolls with the list.
        baseQuickAdapter.addHeaderView(getHeaderView());
        recyclerView.setAdapter(baseQuickAdapter);
        // The first tab is checked before the change listener is attached, so this does not fire
        // onCheckedChanged and start a second load with the loading dialog.
        radioGroup.check(R.id.radio_type1);
        // The refresh spinner is shown by hand for the first load; the presenter clears it on
        // success or failure.
        refreshLayout.setRefreshing(true);
        mPresenter.loadData(category_id);
        radioGroup.setOnCheckedChangeListener(this);
        // Listeners are attached only after the first load has been requested, so neither one can
        // trigger an overlapping initial request.
        refreshLayout.setOnRefreshListener(this);

    }

    private View getHeaderView() {
        // Inflating against recyclerView with attachToRoot false gives the header the list's
        // layout params while leaving the adapter to attach it.
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_mareket_header, recyclerView, false);
    }

    @OnClick(R.id.view_type_more)
    public void onClick() {
        ProductTypeDialog productTypeDialog = new ProductTypeDialog(getActivity());
        productTypeDialog.createDialog();
        productTypeDialog.showDialog();
        // The dialog hands back amount, term and lend_source, and they are passed on in the
        // presenter's order: lend_source, term, amount.
        productTypeDialog.setSureOnClickLister((amount, term, lend_source)->{
            LogUtil.v(lend_source);
            LogUtil.v(term);
            LogUtil.v(amount);
            mPresenter.searchProduct(lend_source,term,amount);
        });
    }

    /**
     * Writes the seven card texts in one chain; the argument order must match the view ids below.
     */
    public void initItem(BaseViewHolder helper, String title, String title_hint, CharSequence content1, CharSequence price, String content2, String price_hint, String content3) {
        helper.setText(R.id.tv_title, title)
                .setText(R.id.tv_title_hint, title_hint)
                .setText(R.id.tv_content1, content1)
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_content2, content2)
                .setText(R.id.tv_price_hint, price_hint)
                .setText(R.id.tv_content3, content3);
    }
    @Override
    public void setNewData(List<ProductBean> list) {
        // The empty view is set before the data, so an empty or cleared result shows item_empty
        // instead of a blank list.
        baseQuickAdapter.setEmptyView(R.layout.item_empty,recyclerView);
        baseQuickAdapter.setNewData(list);
    }

    @Override
    public void setRefresh(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    @Override
    public void setCheckIndex(int index) {
        // The listener is removed while the tab is changed in code, so the change does not run
        // onCheckedChanged and reload the category.
        radioGroup.setOnCheckedChangeListener(null);
        // Only index 0 is handled: it selects the first tab and resets category_id to 0, which a
        // later pull-to-refresh will load.
        switch (index){
            case 0:
                radioGroup.check(R.id.radio_type1);
                category_id = 0;
                break;
        }

        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the category last picked or set by setCheckIndex; the presenter stops the
        // spinner when the call ends.
        mPresenter.loadData(category_id);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The product comes from the adapter's data list; its URL drives both the web page and the
        // click report.
        ProductBean bean = baseQuickAdapter.getItem(position);
        BaseAgentActivity.startAgentWebActivity(getActivity(), bean.getUrl());
        PushTaskUtil.pushProductClick(bean.getName(),bean.getUrl());
    }
    /**
     * Category sent to the server; 0 belongs to the first tab and is the starting value.
     */
    int category_id = 0;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab to its category id: type1 to 0, type2 to 7, type3 to 8 and type4 to 9. Any
        // other id leaves category_id unchanged.
        switch (checkedId) {
            case R.id.radio_type1:
                category_id = 0;
                break;
            case R.id.radio_type2:
                category_id = 7;
                break;
            case R.id.radio_type3:
                category_id = 8;
                break;
            case R.id.radio_type4:
                category_id = 9;
                break;
        }
        // The loading dialog is opened here because loadData does not open one itself; the
        // presenter's success and failure paths both close it.
        showLoadingDialog();
        mPresenter.loadData(category_id);
    }


}

/*
 * Shows one product's details in a two-column grid. The product id comes from the launch bundle,
 * and loadData requests the detail by that id. On success, initData adds a header view built from
 * the product info. It then fills the adapter with, in order, a title and conditions, a title and
 * materials, and a title and the recommended products. The span lookup reads the same adapter
 * data, so the recommended products sit two per row and every other row spans the full width.
 * Pending requests are kept in mDisposable and disposed in onDestroy.
 */
package com.sj.rpqb.ui.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.TextUtil;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.model.DemandBean;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.model.ProductDetailModel;
import com.sj.rpqb.model.TitleBean;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;
import com.sj.rpqb.ui.activity.adapter.DetailAdapter;
import com.sj.rpqb.ui.widget.CuToolBar;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*
 * 产品详情
 * */
public class ProductDetailActivity extends BaseActivity {
    /**
     * Every SysCallBack created here receives this list, and onDestroy disposes each entry so no
     * request outlives the screen.
     */
    List<Disposable> mDisposable = new ArrayList<>();
    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    DetailAdapter baseQuickAdapter;
    String productId;
    GridLayoutManager gridLayoutManager;
    ProductBean info;

    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        productId = bundle.getString("productId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cuToolBar.setBarTitle("产品详情")
                .setOnLeftOnClickListener(view -> finish());
        // Pull-to-refresh is switched off here; the layout appears to use the refresh view only as
        // a container.
        swipeRefresh.setEnabled(false);
        // The grid has 2 columns. The span lookup below decides per position whether an item takes
        // 1 column or both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        baseQuickAdapter = new DetailAdapter(null);
        recyclerView.setAdapter(baseQuickAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 位置 0 是头部；推荐产品（类型 2）占一列，其余占满一行
                if (position >= 1) {
                    // Adapter positions are shifted by one for the header, so data index is
                    // position minus 1. For example, adapter position 5 reads data item 4; if that
                    // item's type is 2 it gets 1 column, so two such items share a row.
                    if (baseQuickAdapter.getData().get(position - 1).getItemType() == 2)
                        return 1;
                }
                // Header, titles and condition rows return the full span count of 2 and fill the
                // whole row.
                return gridLayoutManager.getSpanCount();
            }
        });
        // Called after the adapter and span lookup are in place, so initData can add the header
        // and set the data straight away.
        loadData();
    }


    @OnClick(R.id.tv_commit)
    public void doCommit() {

    }

    //请求产品详情
    public void loadData() {
        // Sends the platform string "android" with productId. A successful reply is handed whole
        // to initData, and a failure only shows the server message.
        NetUtils.subScribe(NetUtils.getApi().getProductDetail("android", productId), new SysCallBack<ProductDetailModel>(mDisposable) {
            @Override
            protected void onSuccess(ProductDetailModel bean) {
                initData(bean);
            }

            @Override
            protected void onFail(int code, String msg) {
                ToastUtil.show(msg);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription collected through the callbacks after the base class has
        // finished its own teardown.
        for (Disposable disposable : mDisposable) {
            disposable.dispose();
        }
    }

    /**
     * Inflates the header against recyclerView without attaching it, so the adapter can add it as
     * its header. It then copies image, name, applicant count, quota, term, rate and description
     * from info.
     */
    private View getHeaderView(ProductBean info) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_detail_header, recyclerView, false);
        AppImageLoader.displayImage(this, headerView.findViewById(R.id.iv1), info.getImg());
        TextView tvName = headerView.findViewById(R.id.tv_name);
        TextView tvPerson = headerView.findViewById(R.id.tv_person);
        TextView tvMoney = headerView.findViewById(R.id.tv_money);
        tvName.setText(info.getName());
        tvPerson.setText(String.format("申请人数：%s人", info.getPerson()));
        // The 5 equals the character count of each label prefix, such as "可借额度：". The term and
        // rate lines below use the same count with a different color.
        tvMoney.setText(TextUtil.setSpsColor("可借额度：" + info.getQuota(), getResources().getColor(R.color.color_price), 5));

        TextView tvDate = headerView.findViewById(R.id.tv_date);
        TextView tvRate = headerView.findViewById(R.id.tv_rate);
        TextView tvDes = headerView.findViewById(R.id.tv_des);
        tvDate.setText(TextUtil.setSpsColor("借款期限：" + info.getTerm(), getResources().getColor(R.color.color_5196FD), 5));
        tvRate.setText(TextUtil.setSpsColor("参考利率：" + info.getRate(), getResources().getColor(R.color.color_5196FD), 5));
        tvDes.setText(info.getDesc());
        return headerView;
    }

    /**
     * Builds the flat list the adapter renders. TitleBean rows separate three sections, DemandBean
     * rows hold label/value pairs, and the recommended products come last.
     */
    public void initData(ProductDetailModel bean) {
        this.info = bean.getData().getInfo();
        List<MultiItemEntity> list = new ArrayList<>();
        //标题1--申请条件
        list.add(new TitleBean("申请条件"));
        // When info is null, no header is added and the first two sections hold only their titles.
        // Position 0 is then a data item, not a header.
        if (info != null) {
            baseQuickAdapter.addHeaderView(getHeaderView(info));
            List<String> apply = GsonUtil.parseJsonArrayWithGson(info.getApply(), String.class);
            if (apply != null) {
                for (String s : apply) {
                    // Each entry is split on ":". For example, "年龄:22-55周岁" gives the label "年龄："
                    // with a full-width colon and the value "22-55周岁". An entry without ":" gets
                    // an empty value, and any text after a second ":" is dropped.
                    String[] split = s.split(":");
                    DemandBean demandBean;
                    if (split.length > 1) {
                        demandBean = new DemandBean(split[0] + "：", split[1]);
                    } else
                        demandBean = new DemandBean(split[0] + "：", "");
                    list.add(demandBean);
                }
            }

        }
        //标题--所需材料
        list.add(new TitleBean("所需材料"));
        if (info != null) {
            // Materials use the same label/value split as the conditions above.
            List<String> datum = GsonUtil.parseJsonArrayWithGson(info.getDatum(), String.class);
            if (datum != null) {
                for (String s : datum) {
                    String[] split = s.split(":");
                    if (split.length > 1) {
                        DemandBean demandBean = new DemandBean(split[0] + "：", split[1]);
                        list.add(demandBean);
                    } else {
                        DemandBean demandBean = new DemandBean(split[0] + "：", "");
                        list.add(demandBean);
                    }
                }
            }
        }
        //标题--相关推荐
        list.add(new TitleBean("相关推荐"));
        // These recommended items are the type-2 entries that the span lookup places one per
        // column.
        list.addAll(bean.getData().getNominate());

        // Replaces any earlier list with the newly built one.
        baseQuickAdapter.setNewData(list);

    }

}

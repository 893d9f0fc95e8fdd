/*
 * Shows the home page: a banner carousel, a flipping notice strip, a list header of five category
 * images, and a product list with a footer, all filled in by the presenter through the contract
 * callbacks. initWidget starts the first load and wires pull-to-refresh to reload. initData builds
 * the adapter and list header that initProduct and initCategory later fill, so it has to run
 * before results arrive. Category clicks open TypeActivity, while banner, notice and product
 * clicks open the item URL in a web page and report the click through PushTaskUtil. Banner
 * autoplay and notice flipping start and stop with the fragment's visibility and lifecycle.
 */
package com.sj.rpqb.ui.activity.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.TextUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.model.BannerBean;
import com.sj.rpqb.model.CategoryBean;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.model.RollBean;
import com.sj.rpqb.mvp.MVPBaseFragment;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.TypeActivity;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.utils.PushTaskUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.Date;
import java.util.List;

/**
 * @describe 首页
 */

public class HomeFragment extends MVPBaseFragment<HomeContract.View, HomePresenter>
        implements HomeContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cuToolBar)
    CuToolBar tooBar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.bar_title_tv)
    TextView titleText;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.xbanner)
    XBanner xBanner;


    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * The five category images in the list header, assigned in getHeaderView and filled by
     * initCategory; their order matches category indices 0 to 4.
     */
    ImageView headerImageView1, headerImageView2, headerImageView3, headerImageView4, headerImageView5;

    BaseQuickAdapter<ProductBean, BaseViewHolder> baseQuickAdapter;


    /**
     * Set only when a list of exactly five categories arrives; while null, header image clicks do
     * nothing.
     */
    List<CategoryBean> mCategoryData = null;
    /**
     * Banners from the latest load, as stored by initBanner.
     */
    List<BannerBean> bannerData;

    public static final String date_key = "date_time";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home1;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initViewFlipper();

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pulling down reloads every section; the presenter turns the spinner off again in both
        // its success and failure paths.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadData();
        });

        // An offset of 0 means the app bar is fully expanded; once it scrolls up the offset goes
        // negative and pull-to-refresh is disabled.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            swipeRefreshLayout.setEnabled(verticalOffset >= 0);
        });

        // First load when the view is created; results come back through the contract callbacks
        // below.
        mPresenter.loadData();
    }



    /**
     * Maps the clicked header image to a category index: item_parent_2 to item_parent_5 give 1 to
     * 4, and item_parent_1 or any other id keeps the default 0.
     */
    View.OnClickListener imageOnClickListener = view -> {
        int index = 0;
        switch (view.getId()) {
            case R.id.item_parent_2:
                index = 1;
                break;
            case R.id.item_parent_3:
                index = 2;
                break;
            case R.id.item_parent_4:
                index = 3;
                break;
            case R.id.item_parent_5:
                index = 4;
                break;
        }
        // mCategoryData is only ever a five-item list, so indices 0 to 4 stay in range; before it
        // is set the click is ignored.
        if (mCategoryData != null) {
            CategoryBean categoryBean = mCategoryData.get(index);

            Bundle bundle = new Bundle();
            bundle.putInt("categoryId", categoryBean.getId());
            bundle.putString("title", categoryBean.getName());
            startActivity(TypeActivity.class, bundle);
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The else pairs with the inner if, so flipping stops when the fragment is hidden and
        // resumes when shown, and nothing happens before the flipper is bound.
        if (viewFlipper != null)
            if (hidden) {
                viewFlipper.stopFlipping();
            } else {
                viewFlipper.startFlipping();
            }
    }

    private void initViewFlipper() {
    }

    /**
     * Keeps the colour's RGB and scales only its alpha; for example alpha 255 with fraction 0.5
     * gives 127.5, truncated to 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseQuickAdapter = new BaseQuickAdapter<ProductBean, BaseViewHolder>(R.layout.item_product) {
            @Override
            protected void convert(BaseViewHolder helper, ProductBean item) {
                AppImageLoader.displayRoundImageView(getActivity(), helper.getView(R.id.item_iv), item.getImg());

                // Colours only the leading person count: for a count of 1234 the span covers
                // characters 0 to 4 of "1234人已经下款".
                CharSequence content1 = TextUtil.setSpsColor(item.getPerson() + "人已经下款", getResources().getColor(R.color.color_price), 0, (item.getPerson() + "").length());
                // Starts the coloured span at index 5, just after the five-character label, so
                // only the quota value is highlighted.
                CharSequence content2 = TextUtil.setSpsColor("可借额度：" + item.getQuota(), getResources().getColor(R.color.color_price), 5);
                String content3 = "参考利率：" + item.getRate();
                // Arguments land by position, not by parameter name: the quota text goes to
                // tv_price, the rate to tv_content2, the lend time to tv_price_hint and the term
                // to tv_content3.
                initItem(helper, item.getName(), item.getDesc(), content1, content2, content3, item.getLend_time(), "贷款期限：" + item.getTerm());
            }
        };

        // The header is added once here, so the five image fields exist before initCategory writes
        // to them.
        baseQuickAdapter.addHeaderView(getHeaderView());
        baseQuickAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * Builds the product list footer; clicking it casts the host to IndexActivity and calls
     * switchPage(1), so the fragment must be hosted there or the click throws ClassCastException.
     */
    public View addFooter() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        footerView.setOnClickListener(v -> {
            IndexActivity activity = (IndexActivity) getActivity();
            activity.switchPage(1);
        });
        return footerView;
    }

    private View getHeaderView() {
        // Inflating against the RecyclerView without attaching gives the header that parent's
        // layout params while the adapter adds it itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header1, recyclerView, false);
        headerImageView1 = view.findViewById(R.id.item_parent_1);
        headerImageView2 = view.findViewById(R.id.item_parent_2);
        headerImageView3 = view.findViewById(R.id.item_parent_3);
        headerImageView4 = view.findViewById(R.id.item_parent_4);
        headerImageView5 = view.findViewById(R.id.item_parent_5);

        headerImageView1.setOnClickListener(imageOnClickListener);
        headerImageView2.setOnClickListener(imageOnClickListener);
        headerImageView3.setOnClickListener(imageOnClickListener);
        headerImageView4.setOnClickListener(imageOnClickListener);
        headerImageView5.setOnClickListener(imageOnClickListener);

        // Same page switch as the footer, with the same requirement that the host is
        // IndexActivity.
        view.findViewById(R.id.tv_more).setOnClickListener(v -> {
            IndexActivity activity = (IndexActivity) getActivity();
            activity.switchPage(1);
        });
        return view;
    }

    /**
     * Writes seven texts into one product row; the position of each argument, not its meaning,
     * decides which view shows it.
     */
    public void initItem(BaseViewHolder holder, String title, String titleHint, CharSequence content1, CharSequence price, String content2, String price_hint, String content3) {
        holder.setText(R.id.tv_title, title)
                .setText(R.id.tv_title_hint, titleHint)
                .setText(R.id.tv_content1, content1)
                .setText(R.id.tv_price, price)
                .setText(R.id.tv_content2, content2)
                .setText(R.id.tv_price_hint, price_hint)
                .setText(R.id.tv_content3, content3);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Driven by the presenter, which sets true before each request and false when it ends.
        swipeRefreshLayout.setRefreshing(refreshing);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        xBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        xBanner.stopAutoPlay();
    }

    @Override
    public void initBanner(List<BannerBean> banners) {
        // initHint runs on every banner load, so the hint count is recomputed for the current day
        // on each refresh.
        this.bannerData = banners;
        initHint();

        xBanner.setData(banners, null);

        //设置广告图片
        xBanner.loadImage((banner, model, view, position) -> {
            // Each page's model is the BannerBean at that position, loaded into the page's
            // ImageView with Glide.
            BannerBean bean = (BannerBean) model;
            Glide.with(getActivity())
                    .load(bean.getImg())
                    .into((ImageView) view);
        });

        // Tapping a banner opens its URL in the in-app web page and reports the banner's name and
        // URL.
        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            BannerBean bannerBean = (BannerBean) model;
            BaseAgentActivity.startAgentWebActivity(getActivity(), bannerBean.getUrl());
            PushTaskUtil.pushProductClick(bannerBean.getName(),bannerBean.getUrl());
        });
    }

    @Override
    public void initRoll(List<RollBean> list) {
        // drop items from a previous load so a refresh doesn't duplicate them
        viewFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View flipperView = LayoutInflater.from(getActivity()).inflate(R.layout.item_flipper, null);
            // Tags each notice view with its position in the list.
            flipperView.setTag(i);
            ImageView imageView = flipperView.findViewById(R.id.iv1);
            TextView tvName = flipperView.findViewById(R.id.tv_name);
            TextView tvContent = flipperView.findViewById(R.id.tv_content);
            RollBean rollBean = list.get(i);
            AppImageLoader.displayRoundImageView(getActivity(), imageView, rollBean.getImg());
            tvName.setText(rollBean.getName());
            String content = rollBean.getStr();
            // A '%' in the text is a placeholder for the money value: str "借到%元" with money "5000"
            // becomes "借到5000元" and characters 2 to 6 are coloured. replace swaps every '%', but
            // only the span starting at the first one is coloured.
            if (content.contains("%")) {
                int index = content.indexOf("%");
                CharSequence content1 = TextUtil.setSpsColor(content.replace("%", rollBean.getMoney()), getResources().getColor(R.color.color_price), index, index + rollBean.getMoney().length());
                tvContent.setText(content1);
            } else {
                tvContent.setText(content);
            }
            // The lambda captures this iteration's rollBean, so each notice opens its own URL.
            flipperView.setOnClickListener(v -> {
                BaseAgentActivity.startAgentWebActivity(getActivity(), rollBean.getUrl());
                PushTaskUtil.pushProductClick(rollBean.getName(),rollBean.getUrl());
            });
            viewFlipper.addView(flipperView);
        }
        // Flipping starts only after every notice view is added; onHiddenChanged stops and
        // restarts it later.
        viewFlipper.startFlipping();

    }

    @Override
    public void initCategory(List<CategoryBean> categories) {
        // A list whose size is not exactly five is ignored, leaving the header images and
        // mCategoryData as they were.
        if (categories.size() == 5) {
            this.mCategoryData = categories;
            loadImage(headerImageView1, categories.get(0).getImg());
            loadImage(headerImageView2, categories.get(1).getImg());
            loadImage(headerImageView3, categories.get(2).getImg());
            loadImage(headerImageView4, categories.get(3).getImg());
            loadImage(headerImageView5, categories.get(4).getImg());
        }
    }

    @Override
    public void initProduct(List<ProductBean> products) {
        // Replaces the whole list on each load rather than appending to it.
        baseQuickAdapter.setNewData(products);
        if (products != null && products.size() > 0) {
            // The footer count check keeps repeated refreshes from stacking footers; an empty load
            // keeps any footer already added.
            if (baseQuickAdapter.getFooterLayoutCount() == 0) {
                baseQuickAdapter.addFooterView(addFooter());
            }
        }
    }

    /**
     * Loads the full-size bitmap and resizes the view so the image keeps its aspect ratio at the
     * view's current width.
     */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Example: a 200x100 bitmap in a view 300 wide gives height 300*100/200 =
                        // 150; a view not yet laid out has width 0, which gives height 0.
                        int perHeight = imageView.getWidth() * height / width;
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = perHeight;
                        params.width = imageView.getWidth();
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's data by position and opens its URL the same way banner
        // and notice clicks do.
        ProductBean productBean = baseQuickAdapter.getItem(position);
        BaseAgentActivity.startAgentWebActivity(getActivity(), productBean.getUrl());
        PushTaskUtil.pushProductClick(productBean.getName(),productBean.getUrl());

    }

    /**
     * 初始化提示语
     */
    public void initHint() {
        // Date.getDay gives 0 for Sunday through 6 for Saturday.
        int weekday = new Date().getDay();
        // Even days use 7 in both terms, odd days use 3*weekday and 3: Wednesday (3) gives temp 9
        // and count 8000 - 189 + 30 = 7841, Tuesday (2) gives 8000 - 147 + 70 = 7923.
        int temp = weekday % 2 == 0 ? 7 : (3 * weekday);
        int count = 8000 - 21 * temp + 10 * (weekday % 2 == 0 ? 7 : 3);
        // "今日已有" is four characters, so the coloured span runs from index 4 over the digits of
        // count, e.g. 4 to 8 for 7841.
        CharSequence content = TextUtil.setSpsColor("今日已有" + count + "人下款", getResources().getColor(R.color.color_price), 4, (count + "").length() + 4);
        tvHint.setText(content);
    }
}

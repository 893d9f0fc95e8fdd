/*
 * Defines how the home screen and its presenter talk: the presenter's loadData fetches the page
 * and pushes results back through the view's refresh flag and its four init calls for banners,
 * notices, categories and products.
 */
package com.sj.rpqb.ui.activity.home;

import com.sj.rpqb.model.BannerBean;
import com.sj.rpqb.model.CategoryBean;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.model.RollBean;
import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

import java.util.List;

public class HomeContract {
    interface View extends BaseView {
        void setRefreshing(boolean refreshing);

        void initBanner(List<BannerBean> banners);

        void initRoll(List<RollBean> list);

        void initCategory(List<CategoryBean> categories);

        void initProduct(List<ProductBean> products);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData();

    }
}

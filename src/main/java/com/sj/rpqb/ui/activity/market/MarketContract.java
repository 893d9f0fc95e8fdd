/*
 * Defines the MVP contract for the loan product list. The presenter loads products either by a
 * category id or by three filter arrays. The view receives the resulting list, the pull-to-refresh
 * state and which category tab to mark as checked.
 */
package com.sj.rpqb.ui.activity.market;

import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

import java.util.List;

///////////////////////////////////////////////////////////////////////////
// 模块的契约类
// MVP 模式，契约类包括两个接口
// View 接口，专门用作界面操作的接口，不要与数据有关系
// Presenter 接口，专门用做数据操作的接口
///////////////////////////////////////////////////////////////////////////
public class MarketContract {

    interface View extends BaseView {
        void setNewData(List<ProductBean> list);
        void setRefresh(boolean refresh);
        void setCheckIndex(int index);

    }

    interface Presenter extends BasePresenter<View> {
        void loadData(int category_id);
        void searchProduct(String[] lend_source, String[] term, String[] amount);
    }

}

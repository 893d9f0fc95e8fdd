/*
 * Loads the home data in one request and hands each section to the view. The spinner is turned on
 * before the request and off in both callbacks; success passes banners, categories, products and
 * notices in that order, failure shows the message.
 */
package com.sj.rpqb.ui.activity.home;

import com.sj.rpqb.model.HomeModel;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {
    @Override
    public void loadData() {
        mView.setRefreshing(true);
        // Passing mDisposables lets the presenter track this subscription with its others.
        NetUtils.subScribe(NetUtils.getApi().getHomeData("android"), new SysCallBack<HomeModel>(mDisposables) {
            @Override
            protected void onSuccess(HomeModel homeModel) {
                mView.setRefreshing(false);
                HomeModel.DataBean dataBean = homeModel.getData();
                mView.initBanner(dataBean.getBanner());
                mView.initCategory(dataBean.getCategory());
                mView.initProduct(dataBean.getProduct());
                mView.initRoll(dataBean.getRoll());

            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                mView.setRefreshing(false);
                mView.showMessage(errorMessage);
            }
        });
    }
}

/*
 * Fetches product lists for the market screen and passes the results to its view. loadData asks
 * the server by category id; searchProduct asks it with the filter arrays. Both send requests
 * through NetUtils with a SysCallBack tied to mDisposables. Each result path closes the loading
 * indicators and then hands over either the product list or the server message.
 */
package com.sj.rpqb.ui.activity.market;

import com.sj.rpqb.model.MarketModel;
import com.sj.rpqb.model.ProductBean;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

import java.util.List;

///////////////////////////////////////////////////////////////////////////
// Presenter 负责完成 View 于 Model 间的交互
// 业务逻辑一般在这里实现
///////////////////////////////////////////////////////////////////////////
public class MarketPresenter extends BasePresenterImpl<MarketContract.View> implements MarketContract.Presenter {


    @Override
    public void loadData(int category_id) {
        // "android" is sent as the first argument of every market request. The refresh spinner or
        // loading dialog is opened by the caller, so both callbacks clear both.
        NetUtils.subScribe(NetUtils.getApi().getMarketData("android",category_id), new SysCallBack<MarketModel>(mDisposables) {


            @Override
            protected void onSuccess(MarketModel model) {
                List<ProductBean> list = model.getData();
                // Both indicators are cleared before the list is set, whichever one the caller had
                // started.
                mView.setRefresh(false);
                mView.stopLoadingDialog();
                mView.setNewData(list);
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.setRefresh(false);
                mView.stopLoadingDialog();
                mView.showMessage(msg);
            }
        });
    }

    @Override
    public void searchProduct(String[] lend_source, String[] term, String[] amount) {
        // Unlike loadData, this path opens its own loading dialog and never touches the refresh
        // spinner.
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().searchProduct("android",lend_source,term,amount), new SysCallBack<MarketModel>(mDisposables) {


            @Override
            protected void onSuccess(MarketModel model) {
                List<ProductBean> list = model.getData();

                // Resetting to the first tab, with the listener detached, marks the results as
                // belonging to no particular category; category_id becomes 0 for the next refresh.
                mView.setCheckIndex(0);
                mView.setNewData(list);
                mView.stopLoadingDialog();
            }

            @Override
            protected void onFail(int code, String msg) {
                // On failure the list and the selected tab stay as they were.
                mView.stopLoadingDialog();
                mView.showMessage(msg);
            }
        });
    }
}

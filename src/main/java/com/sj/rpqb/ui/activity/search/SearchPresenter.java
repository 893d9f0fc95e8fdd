/*
 * Creates a query order for SearchActivity and routes the pay reply to the right view callback.
 */
package com.sj.rpqb.ui.activity.search;

import com.sj.rpqb.model.PayModel;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

import java.util.Map;

public class SearchPresenter extends BasePresenterImpl<SearchContract.View> implements SearchContract.Presenter {
    @Override
    public void sendCode(String api) {
    }

    @Override
    public void createOrder(Map<String, Object> params) {
        // Shows the loading dialog before the request. The success and failure branches both close
        // it.
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().createOrder(params), new SysCallBack<PayModel>(mDisposables) {

            @Override
            protected void onSuccess(PayModel payModel) {
                mView.stopLoadingDialog();
                // The pay string from the reply decides the channel, so the server's reply, not
                // the user's earlier choice, picks the branch.
                String pay = payModel.getData().getResult().getPay();
                // 微信支付参数含 "Sign=WXPay"，否则按支付宝订单串处理
                if (pay.contains("Sign=WXPay"))
                    mView.payByWeixin(pay);
                else
                    mView.createSuccess(payModel.getData().getResult().getPay());
                // Hands the reportId to the view after the pay call has been started. The view
                // uses it when the payment result arrives.
                mView.setSecret(payModel.getData().getReportId());
            }

            @Override
            protected void onFail(int code, String msg) {
                // Closes the dialog, then shows the server message.
                mView.stopLoadingDialog();
                mView.showMessage(msg);
            }
        });
    }
}

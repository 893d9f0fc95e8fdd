/*
 * Runs the reset screen's two network calls through NetUtils and turns their results into view
 * callbacks. Each call shows a loading dialog first and stops it on both success and failure. Each
 * callback is built with mDisposables from the base presenter. A successful reset saves a new user
 * that holds only the returned token.
 */
package com.sj.rpqb.ui.activity.account.reset;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.model.TokenModel;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

public class ResetPresenter extends BasePresenterImpl<ResetContract.View> implements ResetContract.Presenter {

    @Override
    public void sendCode(String phone) {

        // The send button stays unclickable until one of the callbacks enables it again, so only
        // one code request is pending at a time.
        mView.setSendBtnClickEnable(false);
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().resetPwdSendCode(phone), new SysCallBack<BaseModel>(mDisposables) {
            @Override
            protected void onSuccess(BaseModel entity) {
                mView.stopLoadingDialog();
                mView.setSendBtnClickEnable(true);
                mView.sendCodeSuccess();
            }

            @Override
            protected void onFail(int errCode, String msg) {
                mView.stopLoadingDialog();
                mView.setSendBtnClickEnable(true);
                mView.showMessage(msg);
            }
        });

    }

    @Override
    public void reset(String phone, String pwd, String code) {
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().resetPwd(phone,pwd,code), new SysCallBack<TokenModel>(mDisposables) {
            @Override
            protected void onSuccess(TokenModel entity) {
                mView.stopLoadingDialog();
                // This reads getData() without a check. The token is the only field set on the new
                // UserBean before saveUser.
                String token=entity.getData().getToken();
                UserBean userBean=new UserBean();
                userBean.setToken(token);
                UserManager.getInstance().saveUser(userBean);
                mView.showMessage("重置密码成功");
                mView.resetSuccess();
            }

            @Override
            protected void onFail(int errCode, String msg) {
                mView.stopLoadingDialog();
                mView.showMessage(msg);
                // resetFail lets the activity make the submit button clickable again.
                mView.resetFail();
            }
        });
    }
}

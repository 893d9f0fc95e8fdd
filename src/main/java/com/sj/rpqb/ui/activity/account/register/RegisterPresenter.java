/*
 * Calls the server to send a registration code and to register, opening and closing the view's
 * loading dialog around each request. A successful registration saves a new cached user carrying
 * only the returned token, shows a message, and then calls registerSuccess.
 */
package com.sj.rpqb.ui.activity.account.register;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.model.TokenModel;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.View> implements RegisterContract.Presenter {


    @Override
    public void sendCode(String phone) {
        // The send view is disabled before the request and re-enabled in both outcomes, so it is
        // not left locked after any reply.
        mView.setSendBtnClickEnable(false);
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().registerSendCode(phone), new SysCallBack(mDisposables) {
            @Override
            protected void onSuccess(BaseModel data) {
                mView.stopLoadingDialog();
                mView.setSendBtnClickEnable(true);
                mView.sendCodeSuccess();
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.stopLoadingDialog();
                mView.setSendBtnClickEnable(true);
                mView.showMessage(msg);
            }
        });
    }

    @Override
    public void register(String phone, String pwd, String code) {
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().register(phone, pwd, code), new SysCallBack<TokenModel>(mDisposables) {
            @Override
            protected void onSuccess(TokenModel data) {
                mView.stopLoadingDialog();
                // Only the token is taken from the response, so the saved UserBean has every other
                // field unset.
                String token = data.getData().getToken();
                UserBean user = new UserBean();
                user.setToken(token);
                UserManager.getInstance().saveUser(user);
                mView.showMessage("注册成功");
                mView.registerSuccess();
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.stopLoadingDialog();
                // The server's message is shown before registerFail makes the register button
                // clickable again.
                mView.showMessage(msg);
                mView.registerFail();
            }
        });

    }
}

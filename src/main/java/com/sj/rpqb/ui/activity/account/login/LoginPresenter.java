/*
 * Runs LoginActivity's network requests through NetUtils, tracks subscriptions in mDisposables,
 * and reports results back through the contract's view calls. Code login and password login differ
 * only in the request they build; both go through loginAndLoadMsg, which chains a token request
 * into a user-info request and stores the resulting user.
 */
package com.sj.rpqb.ui.activity.account.login;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.model.TokenModel;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.model.UserModel;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {


    @Override
    public void sendCode(String phone) {
        // The send button stays disabled until either callback turns it back on.
        mView.setSendBtnClickEnable(false);
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().loginSendCode(phone), new SysCallBack(mDisposables) {
            @Override
            protected void onSuccess(BaseModel baseModel) {
                mView.stopLoadingDialog();
                mView.sendCodeSuccess();
                mView.setSendBtnClickEnable(true);
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.stopLoadingDialog();
                mView.showMessage(msg);
                mView.setSendBtnClickEnable(true);
            }
        });
    }

    @Override
    public void loginFast(String phone, String code) {
        Observable<TokenModel> observable = NetUtils.getApi().loginFast(phone, code);
        loginAndLoadMsg(observable);


    }

    public void loginAndLoadMsg(Observable<TokenModel> observable) {
        mView.showLoadingDialog();
        // A code of 1 means success: the token is first saved in a token-only user, then the
        // profile request replaces the stream.
        NetUtils.subScribe(observable.flatMap(tokenModel -> {
                    if (tokenModel.getCode() == 1) {
                        String token = tokenModel.getData().getToken();
                        UserBean user = new UserBean();
                        user.setToken(token);
                        UserManager.getInstance().saveUser(user);
                        return NetUtils.getApi().loadUserInfo();
                    }
                    // Any other code is repackaged as a UserModel carrying the same code and
                    // message, so the single callback typed for UserModel receives it.
                    UserModel userModel = new UserModel();
                    userModel.setCode(tokenModel.getCode());
                    userModel.setMsg(tokenModel.getMsg());
                    return Observable.just(userModel);
                }),
                new SysCallBack<UserModel>(mDisposables) {
                    @Override
                    protected void onSuccess(UserModel userModel) {
                        mView.stopLoadingDialog();
                        // The token is read back from the user saved in flatMap and copied onto
                        // the fetched profile, so the stored user keeps it.
                        String token = UserManager.getInstance().getUser().getToken();
                        UserBean user = userModel.getData().getInfo();
                        user.setToken(token);
                        UserManager.getInstance().saveUser(user);
                        mView.loginSuccess();
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // The loading dialog is closed on this failure path too; the message comes
                        // from the callback.
                        mView.stopLoadingDialog();
                        mView.showMessage(msg);
                    }
                });
    }

    @Override
    public void loginPwd(String phone, String pwd) {
        Observable<TokenModel> observable = NetUtils.getApi().login(phone, pwd);
        loginAndLoadMsg(observable);

    }

}

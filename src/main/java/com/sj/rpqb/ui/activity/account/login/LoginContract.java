/*
 * Declares the calls between login screen and presenter: the view receives send-code and login
 * results, and the presenter takes a code-send request and two kinds of login.
 */
package com.sj.rpqb.ui.activity.account.login;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class LoginContract {
    interface View extends BaseView {
        void sendCodeSuccess();
        void setSendBtnClickEnable(boolean clickable);
        void loginSuccess();


    }

    interface Presenter extends BasePresenter<View> {
        void sendCode(String phone);
        void loginFast(String phone,String code);
        void loginPwd(String phone,String pwd);
    }
}

/*
 * Defines both directions between the register screen and its presenter. The presenter sends codes
 * and registers, and reports back through the send toggle, the countdown start and the success or
 * failure callbacks.
 */
package com.sj.rpqb.ui.activity.account.register;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class RegisterContract {

    interface View extends BaseView {
        void setSendBtnClickEnable(boolean enable);

        void sendCodeSuccess();

        void registerSuccess();

        void registerFail();

    }

    interface Presenter extends BasePresenter<View> {

        void sendCode(String phone);

        void register(String phone, String pwd, String code);
    }

}

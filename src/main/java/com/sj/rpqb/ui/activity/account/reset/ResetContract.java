/*
 * Defines the reset screen's two roles: the view callbacks the presenter drives after network
 * results, and the two requests the activity makes.
 */
package com.sj.rpqb.ui.activity.account.reset;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class ResetContract {

    interface View extends BaseView {

        void sendCodeSuccess();

        void setSendBtnClickEnable(boolean enable);

        void resetSuccess();

        void resetFail();

    }

    interface Presenter extends BasePresenter<View> {

        void sendCode(String phone);

        void reset(String phone,String pwd,String code);

    }
}

/*
 * Pairs the settings screen's callbacks with the presenter's actions: saving the nickname and
 * uploading an avatar, each answered through upMsgSuccess or upFail.
 */
package com.sj.rpqb.ui.activity.account.msg;

import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class MsgContract {

    interface View extends BaseView {

        void upMsgSuccess(boolean isChangeAll);

        void upFail(String msg);

        void initViewData(UserBean user);

    }

    interface Presenter extends BasePresenter<View> {

        void loadUserMsg();

        void upDateImage(String path);

        void saveMsg(String nikeName);
    }

}

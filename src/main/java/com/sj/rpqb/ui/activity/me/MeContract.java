/*
 * Declares the profile screen's MVP pair: loadMsg fetches the user, and the view redraws or
 * reports failure.
 */
package com.sj.rpqb.ui.activity.me;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class MeContract {

    interface View extends BaseView {
        void setUserMsg();
        void loadFail();
    }

    interface Presenter extends BasePresenter<View> {
        void loadMsg();
    }

}

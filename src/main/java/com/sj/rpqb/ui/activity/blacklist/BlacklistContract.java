/*
 * Empty view and presenter roles for the blacklist screen. They add nothing to BaseView or
 * BasePresenter.
 */
package com.sj.rpqb.ui.activity.blacklist;

import com.sj.rpqb.mvp.BasePresenter;
import com.sj.rpqb.mvp.BaseView;

public class BlacklistContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}

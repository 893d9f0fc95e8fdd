/*
 * Presenter for the blacklist screen with no methods of its own. All of its behavior comes from
 * BasePresenterImpl.
 */
package com.sj.rpqb.ui.activity.blacklist;

import com.sj.rpqb.mvp.BasePresenterImpl;

public class BlacklistPresenter extends BasePresenterImpl<BlacklistContract.View> implements BlacklistContract.Presenter {

}

/*
 * Gives the presenter the fragment's lifecycle: it is created and attached in onCreate before
 * EventBus registration, and detached in onDestroy before unregistration.
 */
package com.sj.rpqb.mvp;

import android.os.Bundle;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.base.BaseActivity;
import com.sj.rpqb.base.BaseFragment;

/**
 * Fragment form of MVPBaseActivity; the loading dialog belongs to the host BaseActivity.
 */
public abstract class MVPBaseFragment<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseFragment implements BaseView {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads this fragment's generic superclass, under the same rule as for activities.
        mPresenter = MVPBaseActivity.createPresenter(this);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Throws ClassCastException if the host is not a BaseActivity, and NullPointerException once
     * the fragment is detached and getActivity is null.
     */
    @Override
    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadDialog();
    }

    @Override
    public void stopLoadingDialog() {
        ((BaseActivity) getActivity()).stopLoadDialog();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }
}

/*
 * Activity base that builds its presenter by reflection and routes BaseView calls to the loading
 * dialog and toasts.
 */
package com.sj.rpqb.mvp;

import android.os.Bundle;

import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The presenter is the generic superclass's second type argument, created and attached before
 * the base onCreate runs initView.
 */
public abstract class MVPBaseActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseActivity implements BaseView {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter(this);
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Object owner) {
        // Needs the object's direct superclass to have a concrete presenter class as its second
        // type argument: for class A extends MVPBaseActivity<V1, P1>, this yields P1. A deeper
        // subclass, or a type variable in that position, makes the cast fail.
        Type type = ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // The presenter needs a no-argument constructor; any reflective failure is rethrown
            // unchecked.
            return ((Class<P>) type).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super, so pending requests are disposed while the views are still bound.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
        showLoadDialog();
    }

    @Override
    public void stopLoadingDialog() {
        stopLoadDialog();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(msg);
    }
}

/*
 * Presenter contract: attachView binds a view, and detachView releases it.
 */
package com.sj.rpqb.mvp;

public interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}

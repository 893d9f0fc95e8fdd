/*
 * Holds the attached view and the request disposables; detachView disposes every one, empties the
 * list and drops the view.
 */
package com.sj.rpqb.mvp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    /**
     * Null before attachView and after detachView, so callbacks must check it before use.
     */
    protected V mView;
    /** Handed to each request callback; all are disposed on detach. */
    protected List<Disposable> mDisposables = new ArrayList<>();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        for (Disposable disposable : mDisposables) {
            disposable.dispose();
        }
        mDisposables.clear();
        mView = null;
    }
}

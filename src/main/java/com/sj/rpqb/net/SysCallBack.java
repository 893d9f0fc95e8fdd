/*
 * Adapts an RxJava Observer into a callback with two outcomes. onNext passes a model whose code is
 * 1 to onSuccess and any other to onFail with the model's own code and message. onError turns any
 * throwable into onFail with code -1. Each subscription is added to the caller's list so the
 * caller can dispose of it later.
 */
package com.sj.rpqb.net;

import com.sj.rpqb.model.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/** code 1 goes to onSuccess, any other code or a failed request to onFail. */
public abstract class SysCallBack<T extends BaseModel> implements Observer<T> {
    private final List<Disposable> disposables;

    public SysCallBack(List<Disposable> disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null list is allowed, as PushTaskUtil passes; the Disposable is then not recorded
        // anywhere.
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        if (t.getCode() == 1) onSuccess(t);
        else onFail(t.getCode(), t.getMsg());
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped, so subclasses cannot tell a timeout from other transport
        // errors; -1 never equals the success code 1.
        onFail(-1, "网络连接失败");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFail(int code, String msg);
}

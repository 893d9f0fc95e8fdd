/*
 * Lazily creates one TakePhoto helper with this activity as its result listener. onActivityResult
 * forwards every result to that helper so it can report back through takeSuccess, takeFail or
 * takeCancel, and takeSuccess passes the picked path to the subclass.
 */
package com.sj.rpqb.mvp;

import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.ToastUtil;

/**
 * MVP activity that picks or captures photos; a single picked image goes to setImagePath.
 */
public abstract class TakeMvpBaseActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends MVPBaseActivity<V, P> implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        // Created on first use, so the forwarding in onActivityResult creates it too if nothing
        // did before.
        if (takePhoto == null) takePhoto = new TakePhotoImpl(this, this);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the single result image is read, by its original path.
        setImagePath(result.getImage().getOriginalPath());
    }

    protected abstract void setImagePath(@NonNull String path);

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure only shows the library's message as a toast.
        ToastUtil.show(msg);
    }

    @Override
    public void takeCancel() {
    }

    public void displayHeaderImage(String path, ImageView view) {
        AppImageLoader.displayImage(this, view, path);
    }
}

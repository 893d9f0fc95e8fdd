/*
 * Builds a multipart form from the feedback and its image files, then posts it through the
 * feelBack API call while a loading dialog is shown. Each image path becomes an "img[]" file part;
 * token, content, qq and an empty mobile field follow as text parts. On success the view closes
 * and shows a confirmation. On failure the reason from the callback is shown. Both paths stop the
 * loading dialog first.
 */
package com.sj.rpqb.ui.activity.feelback;

import com.leo.sys.net.RetroFitUtil;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeelBackPresenter extends BasePresenterImpl<FeelBackContract.View> implements FeelBackContract.Presenter {
    @Override
    public void commit(String content, String qq, List<String> imageList) {
        mView.showLoadingDialog();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each path is read as a file with a wildcard image type under the repeated name "img[]";
        // an empty list adds no file parts.
        for (String image : imageList) {
            File file = new File(image);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("img[]", file.getName(), body);
        }
        //text参数，设置类型为MultipartBody.FORM
        builder.setType(MultipartBody.FORM);
        //加入参数到body中
        builder.addFormDataPart("token", UserManager.getInstance().getUser().getToken());
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("qq", qq);
        // The mobile field is always sent as an empty string.
        builder.addFormDataPart("mobile", "");

        //创建请求体
        MultipartBody body = builder.build();
        // The subscription is registered with mDisposables from the base presenter.
        RetroFitUtil.subScribe(NetUtils.getApi().feelBack(body), new SysCallBack<BaseModel>(mDisposables) {
            @Override
            protected void onFail(int errorCode, String reason) {
                mView.stopLoadingDialog();
                mView.showMessage(reason);
            }

            @Override
            protected void onSuccess(BaseModel model) {
                mView.stopLoadingDialog();
                // setSuccess finishes the activity before the confirmation message is shown.
                mView.setSuccess();
                mView.showMessage("反馈成功");
            }
        });
    }
}

/*
 * Sends the settings screen's changes to the server and copies accepted changes into the locally
 * cached user. saveMsg posts the nickname under a loading dialog and writes it to UserManager only
 * once the server accepts it. upDateImage builds a multipart form holding the image and the user's
 * token, then stores the head value that comes back. Both methods report to the view afterwards.
 */
package com.sj.rpqb.ui.activity.account.msg;

import com.leo.sys.net.RetroFitUtil;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.model.HeaderModel;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MsgPresenter extends BasePresenterImpl<MsgContract.View> implements MsgContract.Presenter {

    /**
     * Left empty, because the screen fills itself from the cached user in initView.
     */
    @Override
    public void loadUserMsg() {

    }

    /**
     * The view's loading dialog is opened here and closed in both outcomes before the view is told
     * the result.
     */
    @Override
    public void saveMsg(String nikeName) {
        mView.showLoadingDialog();
        NetUtils.subScribe(NetUtils.getApi().upNikeName(nikeName), new SysCallBack(mDisposables) {
            @Override
            protected void onSuccess(BaseModel model) {
                // The cached user is changed only after success, so a failed request leaves the
                // stored nickname as it was.
                UserBean user = UserManager.getInstance().getUser();
                user.setNickname(nikeName);
                UserManager.getInstance().saveUser(user);
                mView.showMessage(model.getMsg());
                mView.stopLoadingDialog();
                mView.upMsgSuccess(true);
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.stopLoadingDialog();
                mView.upFail(msg);
            }
        });
    }

    @Override
    public void upDateImage(String path) {
        //获取文件
        File file = new File(path);
        //新建一个Requestbody 对象
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part name "img" and the later "token" field are what the server reads; the image
        // part is labelled with a wildcard image media type instead of an exact format.
        builder.addFormDataPart("img", file.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        // The user is fetched before the request, and the success callback writes the new head
        // into this same captured object before saving it.
        UserBean user = UserManager.getInstance().getUser();
        builder.addFormDataPart("token", user.getToken());
        MultipartBody multipartBody = builder.build();
        RetroFitUtil.subScribe(NetUtils.getApi().upDateImage(multipartBody), new SysCallBack<HeaderModel>(mDisposables) {
            @Override
            protected void onFail(int code, String msg) {
                mView.showMessage(msg);
            }

            @Override
            protected void onSuccess(HeaderModel data) {
                user.setHead(data.getData());
                UserManager.getInstance().saveUser(user);
                mView.showMessage("头像更改成功");
                // Unlike saveMsg, no loading dialog is opened or closed around the upload. Passing
                // false keeps the settings screen open.
                mView.upMsgSuccess(false);
            }
        });
    }
}

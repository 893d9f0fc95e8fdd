/*
 * Fetches the signed-in user's profile and stores it for the profile screen. On success it saves
 * the user in UserManager and tells the view to redraw. On failure it stops the view's spinner and
 * shows the server message.
 */
package com.sj.rpqb.ui.activity.me;

import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.model.UserModel;
import com.sj.rpqb.mvp.BasePresenterImpl;
import com.sj.rpqb.net.NetUtils;
import com.sj.rpqb.net.SysCallBack;

public class MePresenter extends BasePresenterImpl<MeContract.View> implements MeContract.Presenter {


    @Override
    public void loadMsg() {
        // The callback is tied to mDisposables, like the other requests in this presenter layer.
        NetUtils.subScribe(NetUtils.getApi().loadUserInfo(), new SysCallBack<UserModel>(mDisposables) {

            @Override
            protected void onSuccess(UserModel model) {
                UserBean info = model.getData().getInfo();
                // The fetched info takes the token of the user already stored, so replacing the
                // saved user keeps the current session token.
                info.setToken(UserManager.getInstance().getUser().getToken());
                UserManager.getInstance().saveUser(info);
                // The view redraws by reading UserManager, so the user is saved before it is told
                // to update.
                mView.setUserMsg();
            }

            @Override
            protected void onFail(int code, String msg) {
                mView.loadFail();
                mView.showMessage(msg);
            }
        });
    }
}

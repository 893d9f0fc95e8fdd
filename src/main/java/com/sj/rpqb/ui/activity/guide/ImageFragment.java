/*
 * One page of the guide: it reads its drawable id and a last-page flag from its arguments, shows
 * the image, and shows btnGo only on the last page. Tapping btnGo saves 1 under isFirstStart in
 * preferences. It then opens IndexActivity if a user is logged in, or LoginActivity otherwise,
 * passing needCheck set to true. Finally it finishes the hosting activity with a fade.
 */
package com.sj.rpqb.ui.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.utils.SharePreferenceUtils;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseFragment;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.account.login.LoginActivity;

public class ImageFragment extends BaseFragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_go)
    TextView btnGo;
    boolean isMaxPosition;
    int imageId;

    /**
     * The values go through the arguments bundle so they survive fragment recreation; initBundle
     * reads them back.
     */
    public static ImageFragment newInstance(int imageId, boolean isMaxPosition) {
        Bundle args = new Bundle();
        args.putInt("imageId", imageId);
        args.putBoolean("isMaxPosition", isMaxPosition);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        isMaxPosition = bundle.getBoolean("isMaxPosition");
        imageId = bundle.getInt("imageId");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        imageView.setImageResource(imageId);
        // GONE so the button takes no space on earlier pages.
        btnGo.setVisibility(isMaxPosition ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_go)
    public void go() {
        SharePreferenceUtils.save("isFirstStart", 1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("needCheck", true);
        if (UserManager.getInstance().isUserLogin()) {
            startActivity(IndexActivity.class, bundle);
        } else {
            startActivity(LoginActivity.class, bundle);
        }
        // Finishing the host removes the guide from the back stack, so pressing back does not
        // return to it.
        getActivity().finish();
        // No enter animation; activity_open_alpha is used as the exit animation.
        getActivity().overridePendingTransition(0,R.anim.activity_open_alpha);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }
}

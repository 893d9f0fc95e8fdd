/*
 * Shows the profile screen: avatar, nickname and account from UserManager, plus tabs that open
 * other screens. On creation it shows the stored user at once and starts a refresh through
 * MePresenter. The presenter saves the fetched user and calls setUserMsg to redraw from
 * UserManager. A UserUpDateEvent sets a flag, and the next onResume acts on that flag to redraw.
 */
package com.sj.rpqb.ui.activity.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.photo.AppImageLoader;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.event.UserUpDateEvent;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.UserBean;
import com.sj.rpqb.mvp.MVPBaseFragment;
import com.sj.rpqb.ui.activity.SetupActivity;
import com.sj.rpqb.ui.activity.SysMsgActivity;
import com.sj.rpqb.ui.activity.account.msg.MsgActivity;
import com.sj.rpqb.ui.activity.feelback.FeelBackActivity;
import com.sj.rpqb.ui.activity.history.HistoryActivity;
import com.sj.rpqb.ui.dialog.WeixinDialog;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.utils.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends MVPBaseFragment<MeContract.View,MePresenter> implements MeContract.View{
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvNmae;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.cuTool_bar)
    CuToolBar toolBar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        toolBar.setBarTitle("个人中心").setLeftIvVisible(View.GONE);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // Pull-to-refresh and the first load both go through loadMsg; the presenter stops the
        // spinner through setUserMsg or loadFail.
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.loadMsg());
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.loadMsg();
        // Renders the stored user right away, without waiting for the network reply.
        initUserMsg();

    }

    private void initUserMsg() {
        // Always reads from UserManager, so it shows whatever the presenter or another screen
        // saved last.
        UserBean user = UserManager.getInstance().getUser();
        AppImageLoader.displayImage(getContext(),ivHeader,user.getHead());
        tvNmae.setText(user.getNickname());
        tvPhone.setText(user.getAccount());
    }

    @OnClick({R.id.iv_header, R.id.tv_search_list, R.id.tab_weixin, R.id.tab_feel_back, R.id.tab_help, R.id.tab_setup, R.id.tab_ysy_msg, R.id.tv_loan})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; every id listed in OnClick has a case here.
        switch (view.getId()) {
            case R.id.iv_header:
                startActivity(MsgActivity.class);
                break;
            case R.id.tv_search_list:
                startActivity(HistoryActivity.class);
                break;
            case R.id.tab_weixin:
                // The fixed text is copied to the clipboard before the dialog is shown.
                cpoy();
                WeixinDialog weixinDialog = new WeixinDialog(getActivity());
                weixinDialog.createDialog();
                weixinDialog.showDialog();
                break;
            case R.id.tab_feel_back:
                startActivity(FeelBackActivity.class);
                break;
            case R.id.tab_help:
                Util.talkWithQQ(getActivity());
                break;
            case R.id.tab_setup:
                startActivity(SetupActivity.class);
                break;
            case R.id.tab_ysy_msg:
                startActivity(SysMsgActivity.class);
                break;
            case R.id.tv_loan:
                // This tab only shows a toast and opens no screen.
                ToastUtil.show("敬请期待");
                break;
        }
    }

    /**
     * Set by userUpdate and cleared in onResume, so several events before a resume cause a single
     * redraw.
     */
    boolean isUserNeedUpdate;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpdate(UserUpDateEvent event){
        isUserNeedUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isUserNeedUpdate){
            initUserMsg();
            isUserNeedUpdate = false;
        }
    }

    @Override
    public void setUserMsg() {
        // Stops the spinner started by initWidget or by a pull-to-refresh, then redraws from the
        // freshly saved user.
        swipeRefreshLayout.setRefreshing(false);
        initUserMsg();
    }

    @Override
    public void loadFail() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void cpoy() {
        // Uses the activity's clipboard service.
        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);// 得到剪贴板管理器
        cmb.setText("人品信用");
    }
}

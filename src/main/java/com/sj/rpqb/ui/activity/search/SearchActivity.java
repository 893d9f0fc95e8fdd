/*
 * Collects name, ID card number and phone for a credit query whose kind comes from the "type"
 * extra. It takes payment through WeChat or Alipay, then opens the report page. On submit, isRegex
 * validates the input, a bottom sheet picks the channel, and the presenter creates an order. The
 * presenter calls back with either payByWeixin or createSuccess, and with setSecret for the
 * reportId. A successful Alipay result, or a WxPayEvent delivered on the main thread, opens the
 * report URL built from the user token and reportId.
 */
package com.sj.rpqb.ui.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.leo.sys.utils.GsonUtil;
import com.leo.sys.utils.LogUtil;
import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.event.WxPayEvent;
import com.sj.rpqb.manager.UserManager;
import com.sj.rpqb.model.AliPayResultBean;
import com.sj.rpqb.model.WxPayBean;
import com.sj.rpqb.mvp.MVPBaseActivity;
import com.sj.rpqb.ui.dialog.BottomSheetRecyclerDialog;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.utils.PayUtils;
import com.sj.rpqb.utils.ShareUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 查询页面
 * */
public class SearchActivity extends MVPBaseActivity<SearchContract.View, SearchPresenter> implements SearchContract.View {

    @BindView(R.id.cuTool_bar)
    CuToolBar cuToolBar;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_agreement_hint)
    TextView tvAgreementHint;
    /**
     * Query kind from 1 to 4, sent unchanged as "type" in the order parameters.
     */
    int type;
    TimeCount timeCount;
    String name;
    String phone;
    String number;
    /**
     * The dialog's position doubles as the channel choice: 0 is WeChat and 1 is Alipay. Position 2
     * cancels.
     */
    String[] payChannel = {"微信", "支付宝", "取消"};
    BottomSheetRecyclerDialog payDialog;
    /**
     * Set by setSecret from the order reply and appended to the report URL after payment.
     */
    String reportId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing. Any value outside 1 to 4 keeps the first title.
        type = getIntent().getIntExtra("type", 1);
        String title = "简版查询";
        switch (type) {
            case 1:
                title = "简版查询";
                break;
            case 2:
                title = "详版查询";
                break;
            case 3:
                title = "精版查询";
                break;
            case 4:
                title = "借条信用查询";
                break;
        }
        cuToolBar.setBarTitle(title)
                .setOnLeftOnClickListener(view -> finish());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void createSuccess(String pay) {
        // Treats the Alipay result status "9000" as paid and opens the report, and "6001" as
        // cancelled. Any other status shows the memo text.
        PayUtils.payByAli(this, pay, new Observer<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Map<String, String> map) {
                AliPayResultBean bean = new AliPayResultBean(map);
                if (bean.getResultStatus().equals("9000")) {
                    ToastUtil.show("支付成功");
                    BaseAgentActivity.startAgentWebActivity(SearchActivity.this, "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + reportId);
                } else if (bean.getResultStatus().equals("6001")) {
                    ToastUtil.show("支付取消");
                } else
                    ToastUtil.show(bean.getMemo());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void payByWeixin(String pay) {
        // Parses the parameter JSON into WxPayBean. The outcome returns later as a WxPayEvent
        // handled by the Event method.
        WxPayBean wxPayBean = GsonUtil.JsonToBean(pay, WxPayBean.class);
        PayUtils.payByWx(this, wxPayBean);
    }

    /**
     * Runs on the main thread. On success it opens the same report page as the Alipay path.
     * Otherwise it shows the event message, or "支付取消" when that message is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxPayEvent wxPayEvent) {
        if (wxPayEvent.isSuccess()) {
            BaseAgentActivity.startAgentWebActivity(this, "https://reports.example/report/index.html#/Mainreport?token=" + UserManager.getInstance().getUser().getToken() + "&reportId=" + reportId);
        } else {
            ToastUtil.show(TextUtils.isEmpty(wxPayEvent.getMsg()) ? "支付取消" : wxPayEvent.getMsg());
        }
    }

    @Override
    public void sendSuccess() {
    }

    @Override
    public void setSecret(String secret) {
        this.reportId = secret;
    }


    @Override
    protected void onDestroy() {
        // Cancels and drops the countdown if one exists, before the base teardown.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_commit, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (isRegex()) {
                    // The dialog is built once and reused. Its listener reads the name, phone and
                    // number fields, which isRegex refreshes on every submit, so later orders send
                    // the current input.
                    if (payDialog == null) {
                        payDialog = new BottomSheetRecyclerDialog(this);
                        payDialog.setNewData(Arrays.asList(payChannel));
                        payDialog.setOnItemClickListener((position1, title1) -> {
                            payDialog.dismiss();
                            // 第 3 项为“取消”
                            if (position1 != 2) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("phone", phone);
                                map.put("name", name);
                                map.put("id_card", number);
                                map.put("type", type);
                                // Maps the tapped row to the pay type sent to the server: WeChat
                                // at 0 becomes 1 and Alipay at 1 becomes 2.
                                map.put("pay_type", position1 + 1);
                                mPresenter.createOrder(map);
                            }
                        });
                    }
                    payDialog.show();
                }
                break;
            case R.id.tv_agreement:
                // Opens the agreement page in the in-app web activity.
                BaseAgentActivity.startAgentWebActivity(this, "http://reports.example/app/android/agreement_select.html");
                break;
            default:
                break;
        }
    }


    private void share() {
        ShareUtil.showShare(this, "我在分享", "alkwdhnlanhdlnawldlawdlanwd",
                "https://www.jianshu.com/p/daf171d57be2", "https://www.baidu.com/img/xinshouye_77c426fce3f7fd448db185a7975efae5.png", new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtil.v("onComplete==" + platform.getName());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtil.v("onError==" + platform.getName() + throwable.getMessage());
                        LogUtil.v("onError==" + throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtil.v("onCancel==" + platform.getName());
                    }
                });
    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast: agreement box
     * ticked, name not empty, 15- or 18-digit ID card, mobile number. Along the way it stores the
     * name, number and phone used to build the order.
     */
    public boolean isRegex() {
        if (!checkbox.isChecked()) {
            ToastUtil.show("请同意相关协议");
            return false;
        }
        name = edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return false;
        }
        number = edtNumber.getText().toString();
        if (!RegexUtils.isIDCard15(number) && !RegexUtils.isIDCard18(number)) {
            ToastUtil.show("请输入正确身份证号");
            return false;
        }
        phone = edtPhone.getText().toString();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show("请输入正确手机号");
            return false;
        }
        return true;
    }

}

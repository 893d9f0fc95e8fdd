/*
 * Runs the registration screen. It checks the phone number, password, verification code and
 * agreement checkbox before asking RegisterPresenter to register. Requesting a code runs the same
 * phone check, and once the presenter reports success it starts a countdown on the send-code view,
 * which onDestroy cancels. The register button is made unclickable during the request and restored
 * by registerSuccess or registerFail. Success posts a LoginEvent and closes the screen.
 */
package com.sj.rpqb.ui.activity.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.base.BaseAgentActivity;
import com.sj.rpqb.event.LoginEvent;
import com.sj.rpqb.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:$注册界面
 */
public class RegisterActivity extends MVPBaseActivity<RegisterContract.View, RegisterPresenter>
        implements RegisterContract.View {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.btn_login)
    TextView btnRegister;
    @BindView(R.id.checkBox_agreement)
    CheckBox agreementCheckBox;
    /**
     * Stays null until a code has been sent successfully; it is held in a field so onDestroy can
     * cancel it.
     */
    TimeCount timeCount;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void sendCodeSuccess() {
        //发送验证码之后的逻辑
        timeCount = new TimeCount(60000, 1000, tvSendCode);
        // A new timer is created on every successful send, and it drives the text of tvSendCode.
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        //页面销毁 计时停止
        if (null != timeCount) {
            // Cancelling it stops any further updates to tvSendCode once the activity is being
            // torn down.
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_sendCode, R.id.tv_back, R.id.btn_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                //发送验证码,如果号码没错误 调用presenter sendCode
                String phone = edtPhone.getText().toString();
                // The same phone check runs again at registration, because the number can be
                // edited after a code was sent.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                mPresenter.sendCode(phone);
                break;
            case R.id.tv_back:
                finish();
                break;
            // The checks run in the order phone, password, code, agreement, and the first failure
            // shows its toast and returns. For example, a valid phone with both the password and
            // the code empty stops at the password toast.
            case R.id.btn_login:
                String register_phone = edtPhone.getText().toString();
                String register_pwd = edtPwd.getText().toString();
                String register_code = edtCode.getText().toString();
                if (!RegexUtils.isMobileSimple(register_phone)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(register_pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(register_code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.show("请先阅读并同意用户注册协议");
                    return;
                }
                //调用注册接口
                btnRegister.setClickable(false);
                // Made unclickable before the call so a second tap cannot send a duplicate
                // registration; registerSuccess or registerFail restores it.
                mPresenter.register(register_phone, register_pwd, register_code);
                break;
            case R.id.tv_agreement:
                //用户注册协议
                BaseAgentActivity.startAgentWebActivity(this, "http://app.example/android/agreement_register.html");
                break;
            default:
                break;
        }
    }

    /**
     * The presenter calls this with false when a code request starts and with true when it ends
     * either way, so the send view cannot be tapped during a request.
     */
    @Override
    public void setSendBtnClickEnable(boolean clickable) {
        tvSendCode.setClickable(clickable);
    }

    @Override
    public void registerSuccess() {
        // By the time this runs, the presenter has already saved the new token to UserManager, so
        // subscribers to the LoginEvent see the new user.
        btnRegister.setClickable(true);
        EventBus.getDefault().post(new LoginEvent(1));
        finish();
    }

    @Override
    public void registerFail() {
        btnRegister.setClickable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}

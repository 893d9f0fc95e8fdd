/*
 * Password-reset screen: it checks the phone, password and code fields, passes requests to
 * ResetPresenter and reacts to its callbacks. The send-code link calls sendCode, and a successful
 * send starts a TimeCount on that link. The submit button cannot be clicked while a reset is in
 * flight, and resetSuccess or resetFail makes it clickable again. A successful reset posts a
 * LoginEvent and closes the screen.
 */
package com.sj.rpqb.ui.activity.account.reset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.event.LoginEvent;
import com.sj.rpqb.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ResetActivity extends MVPBaseActivity<ResetContract.View, ResetPresenter> implements ResetContract.View {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.btn_login)
    TextView btnreset;

    /**
     * Stays null until the first successful code send, and a new instance is made on every
     * success. onDestroy cancels it.
     */
    TimeCount timeCount;


    @Override
    public void sendCodeSuccess() {
        // The timer gets the send-code view along with the arguments 60000 and 1000.
        timeCount = new TimeCount(60000, 1000, tvSendCode);
        timeCount.start();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and cleared here so that it does not outlive the activity.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.tv_sendCode, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sendCode:
                String phone=edtPhone.getText().toString();
                // No code is requested unless the phone passes RegexUtils.isMobileSimple. On
                // failure a toast is shown and the method returns early.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                mPresenter.sendCode(phone);
                break;
            case R.id.btn_login:
                String phone1=edtPhone.getText().toString();
                String pwd=edtPwd.getText().toString();
                String code=edtCode.getText().toString();
                // Checks run in the order phone, password, code. The first one that fails shows
                // its toast and returns, and the button stays clickable.
                if (!RegexUtils.isMobileSimple(phone1)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // The button is disabled only after every check passes. A second tap then cannot
                // start another reset until resetSuccess or resetFail enables it again.
                btnreset.setClickable(false);
                mPresenter.reset(phone1,pwd,code);
                break;
        }
    }

    @Override
    public void setSendBtnClickEnable(boolean enable) {
        // The presenter calls this to block repeat code requests while one is pending.
        tvSendCode.setClickable(enable);
    }

    @Override
    public void resetSuccess() {
        btnreset.setClickable(true);
        // Posted on the default EventBus with the value 0 before the screen closes.
        EventBus.getDefault().post(new LoginEvent(0));
        finish();
    }

    @Override
    public void resetFail() {
        btnreset.setClickable(true);
    }
}

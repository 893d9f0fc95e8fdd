/*
 * Login screen with two tabs, phone plus SMS code and phone plus password, selected by a radio
 * group that swaps which input block is visible. Clicks are checked locally (phone format,
 * non-empty code or password) before going to the presenter, which calls back through
 * sendCodeSuccess, setSendBtnClickEnable and loginSuccess. A finished login, reported either by
 * the presenter or by a posted LoginEvent, opens IndexActivity with any pending url and closes
 * this screen. The url can come from the launch bundle, a new intent or a UrlEvent, and the last
 * one received wins.
 */
package com.sj.rpqb.ui.activity.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.leo.sys.utils.RegexUtils;
import com.leo.sys.utils.TimeCount;
import com.leo.sys.utils.ToastUtil;
import com.sj.rpqb.R;
import com.sj.rpqb.event.LoginEvent;
import com.sj.rpqb.event.UrlEvent;
import com.sj.rpqb.mvp.MVPBaseActivity;
import com.sj.rpqb.ui.activity.IndexActivity;
import com.sj.rpqb.ui.activity.account.register.RegisterActivity;
import com.sj.rpqb.ui.activity.account.reset.ResetActivity;
import com.sj.rpqb.utils.UpdateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.edt_phone)
    EditText edtFastPhone;
    @BindView(R.id.edt_name)
    EditText edtFastCode;
    @BindView(R.id.tv_sendCode)
    TextView tvSendCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.view_code)
    LinearLayout viewCode;
    @BindView(R.id.edt_phone1)
    EditText edtPhone1;
    @BindView(R.id.lay1)
    LinearLayout lay1;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login1)
    TextView btnLogin1;
    @BindView(R.id.view_pwd)
    LinearLayout viewPwd;
    /**
     * Countdown created on each successful send; kept so onDestroy can cancel it.
     */
    TimeCount timeCount;
    /**
     * When true, initView runs an update check; false when the launch bundle lacks the key.
     */
    boolean needCheck;
    /**
     * Destination forwarded to IndexActivity after login; null or empty means none is passed on.
     */
    String url;
    @Override
    protected void initBeforeContentView(@NonNull Bundle bundle) {
        super.initBeforeContentView(bundle);
        needCheck=bundle.getBoolean("needCheck");
        url=bundle.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener is attached before check so that selecting radioBtn1 goes through
        // onCheckedChanged, showing the code block and hiding the password block.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.radioBtn1);
        if(needCheck){
            UpdateUtils updateUtils=new UpdateUtils(this);
            updateUtils.checkIsUpdate();

        }
    }

    @Override
    public void sendCodeSuccess() {
        // 60000 ms in total, stepping every 1000 ms, bound to the send-code view.
        timeCount=new TimeCount(60*1000,1000,tvSendCode);
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the countdown from touching tvSendCode after the screen is destroyed.
        if(timeCount!=null){
            timeCount.cancel();
            timeCount=null;
        }
        super.onDestroy();
    }

    @Override
    public void setSendBtnClickEnable(boolean enable) {
        // The presenter turns this off while a send request is in flight, so repeated taps can't
        // issue duplicate requests.
        tvSendCode.setClickable(enable);
    }

    @Override
    public void loginSuccess() {
       Bundle bundle= new Bundle();
        // A null or empty url is left out, so IndexActivity gets no url key at all.
        if(!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        startActivity(IndexActivity.class,bundle);
        // Finishing takes the login screen off the back stack.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-null url replaces the stored one; an intent without it keeps the earlier
        // value.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                String newUrl= bundle.getString("url");
                if(newUrl!=null){
                    url=newUrl;
                }
            }

        }
    }

    @OnClick({R.id.tv_sendCode, R.id.btn_login, R.id.btn_login1, R.id.tv_go_register, R.id.tv_go_reset})
    public void onViewClicked(View view) {
        // Each login tab reads its own phone field; a failed check shows a toast and returns
        // without calling the presenter.
        switch (view.getId()) {
            case R.id.tv_sendCode:
                String phone = edtFastPhone.getText().toString();
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                mPresenter.sendCode(phone);
                break;
            case R.id.btn_login: {
                String phoneFast = edtFastPhone.getText().toString();
                String code = edtFastCode.getText().toString();
                if (!RegexUtils.isMobileSimple(phoneFast)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                mPresenter.loginFast(phoneFast, code);
                break;
            }
            case R.id.btn_login1:
                String phone1 = edtPhone1.getText().toString();
                String pwd = edtPwd.getText().toString();
                if (!RegexUtils.isMobileSimple(phone1)) {
                    ToastUtil.show("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                mPresenter.loginPwd(phone1, pwd);
                break;
            case R.id.tv_go_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_go_reset:
                startActivity(ResetActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each block is visible only while its own radio button is checked; any other id hides
        // both.
        viewCode.setVisibility(checkedId==R.id.radioBtn1?View.VISIBLE:View.GONE);
        viewPwd.setVisibility(checkedId==R.id.radioBtn2?View.VISIBLE:View.GONE);

    }

    /**
     * Delivered on the main thread; a LoginEvent is handled exactly like a presenter-reported
     * login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event){
        loginSuccess();
    }
    /**
     * Replaces url with the event's value, even if one came from the launch bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void url(UrlEvent event){
        url=event.getUrl();
    }

}

/*
 * Connects RegisterActivity's fields and its single click handler to the layout. The constructor
 * finds each required view by id and casts the ones stored in fields. It attaches debouncing
 * listeners to the send-code, register, back and agreement views, all forwarding to onViewClicked,
 * which tells them apart by id. unbind clears every field and listener and throws if it is called
 * a second time.
 */
package com.sj.rpqb.ui.activity.account.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view7f0901d2;
    private View view7f090041;
    private View view7f0901b1;
    private View view7f0901af;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The search starts from the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        // A single lookup serves both the tvSendCode field and its click listener.
        view7f0901d2 = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view7f0901d2, R.id.tv_sendCode, "field 'tvSendCode'", TextView.class);
        view7f0901d2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view is bound from the btn_login id even though the field is btnRegister, and
        // onViewClicked switches on that same id.
        view7f090041 = Utils.findRequiredView(source, R.id.btn_login, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view7f090041, R.id.btn_login, "field 'btnRegister'", TextView.class);
        view7f090041.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.agreementCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox_agreement, "field 'agreementCheckBox'", CheckBox.class);
        // Only a listener is attached here and no field holds this view, so the reference is kept
        // just so the listener can be removed later.
        view7f0901b1 = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view7f0901b1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7f0901af = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view7f0901af.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // target is cleared on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPhone = null;
        target.edtPwd = null;
        target.edtCode = null;
        target.tvSendCode = null;
        target.btnRegister = null;
        target.agreementCheckBox = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
        view7f090041.setOnClickListener(null);
        view7f090041 = null;
        view7f0901b1.setOnClickListener(null);
        view7f0901b1 = null;
        view7f0901af.setOnClickListener(null);
        view7f0901af = null;
    }
}

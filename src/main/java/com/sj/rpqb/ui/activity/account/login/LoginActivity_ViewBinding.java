/*
 * Binds LoginActivity's annotated fields and click handler to views under a source view. The
 * constructor looks up each view by id, assigns it to the activity and attaches a debouncing click
 * listener to the five clickable ids, each forwarding to onViewClicked. References to those
 * clickable views are kept so unbind can detach their listeners; unbind then clears every bound
 * field and can run only once.
 */
package com.sj.rpqb.ui.activity.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove the listener; the same goes for the four view fields below.
   */
  private View sendCodeView;

  private View loginView;

  private View loginPwdView;

  private View registerView;

  private View resetView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has the wrong type; the quoted text
    // names the field in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.edtFastPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtFastPhone'", EditText.class);
    target.edtFastCode = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtFastCode'", EditText.class);
    // Found as a plain View first because the same view feeds both the field and the listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewCode = Utils.findRequiredViewAsType(source, R.id.view_code, "field 'viewCode'", LinearLayout.class);
    target.edtPhone1 = Utils.findRequiredViewAsType(source, R.id.edt_phone1, "field 'edtPhone1'", EditText.class);
    target.lay1 = Utils.findRequiredViewAsType(source, R.id.lay1, "field 'lay1'", LinearLayout.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login1, "field 'btnLogin1' and method 'onViewClicked'");
    target.btnLogin1 = Utils.castView(view, R.id.btn_login1, "field 'btnLogin1'", TextView.class);
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPwd = Utils.findRequiredViewAsType(source, R.id.view_pwd, "field 'viewPwd'", LinearLayout.class);
    // The register and reset links get only a listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_go_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.edtFastPhone = null;
    target.edtFastCode = null;
    target.tvSendCode = null;
    target.btnLogin = null;
    target.viewCode = null;
    target.edtPhone1 = null;
    target.lay1 = null;
    target.edtPwd = null;
    target.btnLogin1 = null;
    target.viewPwd = null;

    // Listeners are removed so these views stop holding references back to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}

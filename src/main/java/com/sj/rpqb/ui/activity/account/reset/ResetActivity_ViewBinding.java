/*
 * Connects ResetActivity's annotated fields and click handler to views in its layout. The
 * one-argument constructor uses the activity's decor view as the lookup root. The two-argument
 * constructor finds each view by id and stores it in the activity field. It also routes clicks on
 * the send-code, submit and back views to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind clears the activity's fields and removes the listeners, and it
 * may run only once.
 */
package com.sj.rpqb.ui.activity.account.reset;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  /**
   * These are kept only so unbind can remove the listeners. The back view has no field in the
   * activity.
   */
  private View tvSendCodeView;
  private View btnLoginView;
  private View tvBackView;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    // The Utils.findRequired calls fail when an id is absent or a view has another type, so layout
    // mismatches show up at bind time.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // This view is both a field and a click target. It is looked up once, cast for the field, and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sendCode, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_sendCode, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnreset' and method 'onViewClicked'");
    target.btnreset = Utils.castView(view, R.id.btn_login, "field 'btnreset'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    // target is nulled first, so a second unbind hits the IllegalStateException instead of
    // clearing the fields twice.
    ResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edtPwd = null;
    target.edtCode = null;
    target.tvSendCode = null;
    target.btnreset = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}

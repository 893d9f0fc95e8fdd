/*
 * Binds SearchActivity's three inputs, checkbox, hint text and toolbar to its fields. It routes
 * clicks on tv_commit and tv_agreement to the single onViewClicked method, which tells them apart
 * by view id. unbind nulls the fields and removes both listeners.
 */
package com.sj.rpqb.ui.activity.search;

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
import com.sj.rpqb.ui.widget.CuToolBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0901b3;

  private View view7f0901af;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvAgreementHint = Utils.findRequiredViewAsType(source, R.id.tv_agreement_hint, "field 'tvAgreementHint'", TextView.class);
    target.cuToolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'cuToolBar'", CuToolBar.class);
    // Each listener passes the clicked view through, because onViewClicked switches on
    // view.getId().
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler for the agreement link, held in its own field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view7f0901af = view;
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
    SearchActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtNumber = null;
    target.edtPhone = null;
    target.checkbox = null;
    target.tvAgreementHint = null;
    target.cuToolBar = null;

    // Both click listeners are removed so the views no longer hold the activity through them.
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
  }
}

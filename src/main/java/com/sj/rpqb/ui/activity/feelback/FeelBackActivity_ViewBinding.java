/*
 * Wires FeelBackActivity's annotated view fields and click handlers to views in its layout, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to the
 * field's type; if a view is missing, it fails with the quoted field name. It then sets click
 * listeners on iv1 and tv_commit, and both listeners route to onViewClicked. unbind nulls the
 * target's view fields and removes both listeners; a second call throws.
 */
package com.sj.rpqb.ui.activity.feelback;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

public class FeelBackActivity_ViewBinding implements Unbinder {
  private FeelBackActivity target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View iv1View;

  private View tvCommitView;

  @UiThread
  public FeelBackActivity_ViewBinding(FeelBackActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeelBackActivity_ViewBinding(final FeelBackActivity target, View source) {
    this.target = target;

    View view;
    target.cuToolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'cuToolBar'", CuToolBar.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tvProgressText'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.tvProgressPic = Utils.findRequiredViewAsType(source, R.id.tv_progress_pic, "field 'tvProgressPic'", TextView.class);
    target.edtQq = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQq'", EditText.class);
    target.edtFeel = Utils.findRequiredViewAsType(source, R.id.edt_feel, "field 'edtFeel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
    iv1View = view;
    // A debouncing listener drops repeat clicks until the pending one has been handled, so a
    // double tap on commit does not upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    FeelBackActivity target = this.target;
    // The target is cleared on the first unbind, so this guards against a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cuToolBar = null;
    target.tvProgressText = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvProgressPic = null;
    target.edtQq = null;
    target.edtFeel = null;

    iv1View.setOnClickListener(null);
    iv1View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

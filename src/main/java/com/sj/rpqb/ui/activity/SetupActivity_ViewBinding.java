/*
 * Connects SetupActivity to its layout with ButterKnife. The constructor finds the toolbar and the
 * two tab views and stores them on the activity. It also sends clicks from six views to the
 * activity's single onViewClicked(View) method. Each click view is kept here as well, so unbind()
 * can remove its listener. unbind() may run only once, and afterwards the activity's bound fields
 * are null.
 */
package com.sj.rpqb.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.sj.rpqb.ui.widget.CuUserTabView;

public class SetupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already released.
   */
  private SetupActivity target;

  /**
   * These six fields each hold a view whose click listener is set here, kept only so unbind() can
   * detach it; four of them are never stored on the activity itself.
   */
  private View cacheTabClickView;

  private View versionTabClickView;

  private View barLeftClickView;

  private View logoutClickView;

  private View tab1ClickView;

  private View tab2ClickView;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    View view;
    target.tooBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'tooBar'", CuToolBar.class);
    // findRequiredView throws if the id is missing from the layout and puts this description in
    // the message; this one view serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_, "field 'cacheTabView' and method 'onViewClicked'");
    target.cacheTabView = Utils.castView(view, R.id.tv_, "field 'cacheTabView'", CuUserTabView.class);
    cacheTabClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_version, "field 'versionTabView' and method 'onViewClicked'");
    target.versionTabView = Utils.castView(view, R.id.tab_version, "field 'versionTabView'", CuUserTabView.class);
    versionTabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_left_iv, "method 'onViewClicked'");
    barLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "method 'onViewClicked'");
    tab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "method 'onViewClicked'");
    tab2ClickView = view;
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
    SetupActivity target = this.target;
    // A second call fails here instead of dereferencing click views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tooBar = null;
    target.cacheTabView = null;
    target.versionTabView = null;

    cacheTabClickView.setOnClickListener(null);
    cacheTabClickView = null;
    versionTabClickView.setOnClickListener(null);
    versionTabClickView = null;
    barLeftClickView.setOnClickListener(null);
    barLeftClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
  }
}

/*
 * Binds the fragment's toolbar field and routes taps on the search view to search() through a
 * DebouncingOnClickListener. unbind clears both and throws if called a second time. There is no
 * one-argument constructor, so the caller must supply the root view.
 */
package com.sj.rpqb.ui.activity.blacklist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

public class BlacklistFragment_ViewBinding implements Unbinder {
  private BlacklistFragment target;

  /**
   * Held so that unbind can detach the listener. The search view has no field in the fragment.
   */
  private View viewSearch;

  @UiThread
  public BlacklistFragment_ViewBinding(final BlacklistFragment target, View source) {
    this.target = target;

    View view;
    target.cuToolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'cuToolBar'", CuToolBar.class);
    view = Utils.findRequiredView(source, R.id.view_search, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cuToolBar = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}

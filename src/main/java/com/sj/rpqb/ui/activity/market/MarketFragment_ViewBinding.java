/*
 * Connects MarketFragment to its layout. The constructor looks up the four annotated views and
 * assigns them to the fragment's fields. It also routes clicks on view_type_more to the fragment's
 * onClick. unbind releases all of these so the fragment's views are no longer held after teardown.
 */
package com.sj.rpqb.ui.activity.market;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View viewTypeMore;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or has
    // another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cuToolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'cuToolBar'", CuToolBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.view_type_more, "method 'onClick'");
    viewTypeMore = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not open two filter dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // A second unbind is rejected, because the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cuToolBar = null;
    target.radioGroup = null;
    target.refreshLayout = null;

    // Removing the listener breaks the reference from the view back to the fragment captured in
    // the listener.
    viewTypeMore.setOnClickListener(null);
    viewTypeMore = null;
  }
}

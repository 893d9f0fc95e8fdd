/*
 * Connects TypeActivity to its layout with ButterKnife. It finds the toolbar, list, background
 * image and refresh layout and stores them in the activity's fields. unbind() sets those fields
 * back to null and may run only once.
 */
package com.sj.rpqb.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

public class TypeActivity_ViewBinding implements Unbinder {
  private TypeActivity target;

  @UiThread
  public TypeActivity_ViewBinding(TypeActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeActivity_ViewBinding(TypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.cuToolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'cuToolBar'", CuToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bgType = Utils.findRequiredViewAsType(source, R.id.bg_type, "field 'bgType'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cuToolBar = null;
    target.recyclerView = null;
    target.bgType = null;
    target.swipeRefreshLayout = null;
  }
}

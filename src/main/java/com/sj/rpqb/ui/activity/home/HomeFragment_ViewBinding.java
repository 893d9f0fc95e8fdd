/*
 * Connects HomeFragment's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns the result to the matching
 * package-private field, passing the field name so a missing view or one of the wrong type fails
 * with a message naming it. unbind nulls the same eight fields and drops its reference to the
 * fragment.
 */
package com.sj.rpqb.ui.activity.home;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;
import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // A new @BindView field in HomeFragment needs a matching lookup here and a null assignment
        // in unbind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.cuToolBar, "field 'tooBar'", CuToolBar.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.bar_title_tv, "field 'titleText'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.xBanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xBanner'", XBanner.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tooBar = null;
        target.swipeRefreshLayout = null;
        target.appBarLayout = null;
        target.titleText = null;
        target.viewFlipper = null;
        target.xBanner = null;
        target.tvHint = null;
    }
}

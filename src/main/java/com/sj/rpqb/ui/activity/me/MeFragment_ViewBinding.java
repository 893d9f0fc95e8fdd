/*
 * Connects MeFragment to its layout. It finds the toolbar, avatar, name, phone and refresh views
 * and assigns them to the fragment's fields. It gives eight views click listeners that all forward
 * to onViewClicked, which switches on the view id. unbind clears the fields and every listener,
 * and it may run only once.
 */
package com.sj.rpqb.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already cleared.
   */
  private MeFragment target;

  /**
   * One field per clickable view, so unbind can remove each listener; the avatar is both a bound
   * field and a click target.
   */
  private View viewIvHeader;

  private View viewTvSearchList;

  private View viewTabWeixin;

  private View viewTabFeelBack;

  private View viewTabHelp;

  private View viewTabSetup;

  private View viewTabYsyMsg;

  private View viewTvLoan;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.cuTool_bar, "field 'toolBar'", CuToolBar.class);
    // The avatar is looked up once as a plain View for the click listener and then cast for the
    // field. Either step fails with its quoted description if the id is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    viewIvHeader = view;
    // Every listener passes the clicked view p0 to onViewClicked, so the fragment tells the tabs
    // apart by their id alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only and get no click handling.
    target.tvNmae = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNmae'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The remaining seven targets are clickable only: each is looked up, saved for unbind, and
    // given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_search_list, "method 'onViewClicked'");
    viewTvSearchList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_weixin, "method 'onViewClicked'");
    viewTabWeixin = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, so a
    // fast double tap does not copy the text and open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_feel_back, "method 'onViewClicked'");
    viewTabFeelBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_help, "method 'onViewClicked'");
    viewTabHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_setup, "method 'onViewClicked'");
    viewTabSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_ysy_msg, "method 'onViewClicked'");
    viewTabYsyMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan, "method 'onViewClicked'");
    viewTvLoan = view;
    // This is the last of the eight listeners; every id in the fragment's OnClick list now has
    // one.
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
    MeFragment target = this.target;
    // Calling unbind a second time is rejected, because every field would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its layout is torn down.
    target.toolBar = null;
    target.ivHeader = null;
    target.tvNmae = null;
    target.tvPhone = null;
    target.swipeRefreshLayout = null;

    // Each listener holds the fragment, so it is removed before the field is cleared.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewTvSearchList.setOnClickListener(null);
    viewTvSearchList = null;
    viewTabWeixin.setOnClickListener(null);
    viewTabWeixin = null;
    viewTabFeelBack.setOnClickListener(null);
    viewTabFeelBack = null;
    viewTabHelp.setOnClickListener(null);
    viewTabHelp = null;
    viewTabSetup.setOnClickListener(null);
    viewTabSetup = null;
    viewTabYsyMsg.setOnClickListener(null);
    viewTabYsyMsg = null;
    viewTvLoan.setOnClickListener(null);
    viewTvLoan = null;
  }
}

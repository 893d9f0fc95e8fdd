/*
 * Connects GuideActivity to its layout by setting its viewPager and radioGroup fields from the
 * views with ids viewPager and radioGroup. The one-argument constructor searches the window's
 * decor view, so it must run after setContentView. A missing view or a view of the wrong type
 * makes Utils.findRequiredViewAsType throw. unbind clears both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.sj.rpqb.ui.activity.guide;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.rpqb.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind fails fast instead of writing
    // into the activity again.
    this.target = null;

    target.viewPager = null;
    target.radioGroup = null;
  }
}

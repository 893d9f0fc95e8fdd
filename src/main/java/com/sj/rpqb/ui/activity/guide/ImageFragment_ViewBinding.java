/*
 * Binds ImageFragment's image and button fields to views under the given root and routes debounced
 * btn_go clicks to go(). A single lookup serves both the btnGo field and the click listener.
 * unbind nulls both fields and removes the listener; calling it a second time throws
 * IllegalStateException.
 */
package com.sj.rpqb.ui.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.rpqb.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View btnGoView;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'go'");
    // Fails with the quoted field name if the found view is not a TextView.
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", TextView.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnGo = null;

    // Detaching the listener drops its reference to the fragment, since the lambda-like listener
    // captures target.
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}

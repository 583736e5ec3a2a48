package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

/**
 * Fills the category row fields and clears them on unbind.
 */
public class LookingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LookingAdapter.ViewHolder target;

  @UiThread
  public LookingAdapter$ViewHolder_ViewBinding(LookingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Missing ids or a wrong view type throw as soon as the holder is built.
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.categoryImage, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookingAdapter.ViewHolder target = this.target;
    // A second unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;
    target.linear = null;
  }
}

/*
 * Finds GlobalSearch's back button and address text by id, from the decor view or a given root,
 * stores them on the activity, and unbind sets them back to null.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class GlobalSearch_ViewBinding implements Unbinder {
  private GlobalSearch target;

  @UiThread
  public GlobalSearch_ViewBinding(GlobalSearch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlobalSearch_ViewBinding(GlobalSearch target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalSearch target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws rather than
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.address = null;
  }
}

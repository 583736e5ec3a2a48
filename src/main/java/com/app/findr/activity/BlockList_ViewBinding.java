/*
 * Looks up BlockList's back button, list and empty-message view by id, either in the window's
 * decor view or in a given root, and assigns them to the activity. unbind sets them back to null.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class BlockList_ViewBinding implements Unbinder {
  private BlockList target;

  @UiThread
  public BlockList_ViewBinding(BlockList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockList_ViewBinding(BlockList target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or its view is of another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockList target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.list = null;
    target.error_message = null;
  }
}

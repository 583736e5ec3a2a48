/*
 * Attaches a block row's user-id text and Unblock button to its ViewHolder, finding both inside
 * the row view passed in, and clears them on unbind.
 */
package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class BlockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BlockListAdapter.ViewHolder target;

  /**
   * There is no decor-view form: rows are bound against their own inflated view.
   */
  @UiThread
  public BlockListAdapter$ViewHolder_ViewBinding(BlockListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.user_id = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'user_id'", TextView.class);
    target.unblock = Utils.findRequiredViewAsType(source, R.id.unblock, "field 'unblock'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_id = null;
    target.unblock = null;
  }
}

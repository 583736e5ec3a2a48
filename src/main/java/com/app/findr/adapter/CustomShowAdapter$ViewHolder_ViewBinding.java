/*
 * Binds the single checkbox of a selection row to the holder's txtCheck field by resource id;
 * unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class CustomShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomShowAdapter.ViewHolder target;

  @UiThread
  public CustomShowAdapter$ViewHolder_ViewBinding(CustomShowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtCheck = Utils.findRequiredViewAsType(source, R.id.txtCheck, "field 'txtCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomShowAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so repeating it is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCheck = null;
  }
}

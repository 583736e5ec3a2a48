package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

/**
 * Fills the radio field and clears it on unbind.
 */
public class ValueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ValueAdapter.ViewHolder target;

  @UiThread
  public ValueAdapter$ViewHolder_ViewBinding(ValueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks txtCheck or it is not a RadioButton.
    target.txtCheck = Utils.findRequiredViewAsType(source, R.id.txtCheck, "field 'txtCheck'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValueAdapter.ViewHolder target = this.target;
    // A second unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCheck = null;
  }
}

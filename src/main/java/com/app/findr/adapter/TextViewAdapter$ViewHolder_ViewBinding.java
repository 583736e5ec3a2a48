/*
 * Binds the single text view of a row_text cell to TextViewAdapter's ViewHolder and clears it on
 * unbind.
 */
package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class TextViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TextViewAdapter.ViewHolder target;

  @UiThread
  public TextViewAdapter$ViewHolder_ViewBinding(TextViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the row lacks this id or the view is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextViewAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

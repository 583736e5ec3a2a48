/*
 * Finds each annotated view of ProfileDetailNextActivity by id, assigns it to the matching field,
 * and clears those fields again on unbind. The one-argument constructor searches the activity's
 * decor view, so setContentView must already have run; the two-argument form searches any given
 * root. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type.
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

public class ProfileDetailNextActivity_ViewBinding implements Unbinder {
  private ProfileDetailNextActivity target;

  @UiThread
  public ProfileDetailNextActivity_ViewBinding(ProfileDetailNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileDetailNextActivity_ViewBinding(ProfileDetailNextActivity target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.body_type = Utils.findRequiredViewAsType(source, R.id.body_type, "field 'body_type'", TextView.class);
    target.ethnicity = Utils.findRequiredViewAsType(source, R.id.ethnicity, "field 'ethnicity'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.fantasy_list = Utils.findRequiredViewAsType(source, R.id.fantasy_list, "field 'fantasy_list'", RecyclerView.class);
    target.tittle = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'tittle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileDetailNextActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the bound views.
    target.linear = null;
    target.message = null;
    target.age = null;
    target.height = null;
    target.weight = null;
    target.body_type = null;
    target.ethnicity = null;
    target.distance = null;
    target.fantasy_list = null;
    target.tittle = null;
    target.next = null;
    target.back = null;
    target.count = null;
  }
}

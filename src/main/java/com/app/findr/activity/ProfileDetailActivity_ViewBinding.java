/*
 * Wires ProfileDetailActivity's view fields to their layout ids and clears them again.
 * ButterKnife.bind(this) in onCreate reaches the one-argument constructor. Each id is looked up in
 * the source view and cast to the field's type, failing with the field's description if it is
 * missing or of another type. unbind nulls every field and forgets the target, so a second call
 * throws.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;
import com.google.android.gms.ads.AdView;

public class ProfileDetailActivity_ViewBinding implements Unbinder {
  private ProfileDetailActivity target;

  @UiThread
  public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target) {
    // Searches from the window's decor view, so this must run after setContentView, or none of the
    // ids are present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is absent or the view has
    // another type, so a layout change surfaces at bind time rather than on first use.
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
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the fields can still be cleared after this.target is set to
    // null; the null check makes a repeated unbind fail loudly.
    ProfileDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference leaves the activity holding no views after teardown; any later
    // access to these fields will see null.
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
    target.scroll = null;
    target.count = null;
    target.mAdView = null;
  }
}

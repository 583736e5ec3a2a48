/*
 * Finds SettingActivity's back button, ad view and menu text views by id, assigns them to its
 * fields, and clears them in unbind. The one-argument constructor searches the activity's decor
 * view, so setContentView must have run first. A missing id or a view of the wrong type makes the
 * lookup throw an exception naming the field.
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
import com.google.android.gms.ads.AdView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'edit_profile'", TextView.class);
    target.manage_block_user = Utils.findRequiredViewAsType(source, R.id.manage_block_user, "field 'manage_block_user'", TextView.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.support, "field 'support'", TextView.class);
    target.term_and_condition = Utils.findRequiredViewAsType(source, R.id.term_and_condition, "field 'term_and_condition'", TextView.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mAdView = null;
    target.edit_profile = null;
    target.manage_block_user = null;
    target.support = null;
    target.term_and_condition = null;
    target.privacy_policy = null;
    target.version = null;
  }
}

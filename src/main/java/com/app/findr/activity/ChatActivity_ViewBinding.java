/*
 * Connects ChatActivity's annotated view fields to views from a layout and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one accepts
 * any root view. It finds each view by id, checks its type and stores it in the matching
 * package-private field of the target. unbind nulls those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;
import com.google.android.gms.ads.AdView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // A required lookup throws with the field's name when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time rather than later.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.favorite_list = Utils.findRequiredViewAsType(source, R.id.favorite_list, "field 'favorite_list'", RecyclerView.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
    target.linear_all = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linear_all'", LinearLayout.class);
    target.linear_favorite = Utils.findRequiredViewAsType(source, R.id.linear_favorite, "field 'linear_favorite'", LinearLayout.class);
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.view_favorite = Utils.findRequiredView(source, R.id.view_favorite, "field 'view_favorite'");
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.list = null;
    target.favorite_list = null;
    target.error_message = null;
    target.linear_all = null;
    target.linear_favorite = null;
    target.view_all = null;
    target.view_favorite = null;
    target.error_layout = null;
    target.mAdView = null;
  }
}

/*
 * Connects ChatMessageActivity's view fields to the views of its layout and releases them again.
 * Construction looks up every required view by id under the given root, which by default is the
 * window's decor view, and assigns it with the expected type. unbind clears the target reference
 * first and then each field, and refuses a second call.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;
import com.app.findr.methods.CircleImageView;
import com.google.android.gms.ads.AdView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ChatMessageActivity_ViewBinding implements Unbinder {
  private ChatMessageActivity target;

  /**
   * Uses the decor view so the lookup covers the whole content the activity has set; that content
   * must already be in place, or the required lookups fail.
   */
  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
    this.target = target;

    // input is typed as the emoji library's EmojiconEditText, so the layout must declare that
    // class at R.id.input for the typed lookup to pass.
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EmojiconEditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", ImageView.class);
    target.smiley = Utils.findRequiredViewAsType(source, R.id.smiley, "field 'smiley'", ImageView.class);
    target.destruct = Utils.findRequiredViewAsType(source, R.id.destruct, "field 'destruct'", Button.class);
    // Field and id names differ here: linear is bound to R.id.line2, and slideView below is bound
    // to R.id.view.
    target.linear = Utils.findRequiredViewAsType(source, R.id.line2, "field 'linear'", LinearLayout.class);
    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.abuse = Utils.findRequiredViewAsType(source, R.id.abuse, "field 'abuse'", ImageView.class);
    target.pick_image = Utils.findRequiredViewAsType(source, R.id.pick_image, "field 'pick_image'", ImageView.class);
    target.slideView = Utils.findRequiredView(source, R.id.view, "field 'slideView'");
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Button.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", Button.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    // view_video and slideView are kept as plain View, so any widget type at those ids is
    // accepted.
    target.view_video = Utils.findRequiredView(source, R.id.view_video, "field 'view_video'");
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.video_gallery = Utils.findRequiredViewAsType(source, R.id.video_gallery, "field 'video_gallery'", Button.class);
    target.video_camera = Utils.findRequiredViewAsType(source, R.id.video_camera, "field 'video_camera'", Button.class);
    target.block_content = Utils.findRequiredViewAsType(source, R.id.block_content, "field 'block_content'", TextView.class);
    // other_profile_image must be the app's CircleImageView in the layout.
    target.other_profile_image = Utils.findRequiredViewAsType(source, R.id.other_profile_image, "field 'other_profile_image'", CircleImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageActivity target = this.target;
    // Clearing this.target before the fields makes any later unbind throw, so each binding is
    // released once; after that the activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.submit = null;
    target.smiley = null;
    target.destruct = null;
    target.linear = null;
    target.message_list = null;
    target.back = null;
    target.abuse = null;
    target.pick_image = null;
    target.slideView = null;
    target.gallery = null;
    target.camera = null;
    target.location = null;
    target.view_video = null;
    target.video = null;
    target.video_gallery = null;
    target.video_camera = null;
    target.block_content = null;
    target.other_profile_image = null;
    target.mAdView = null;
  }
}

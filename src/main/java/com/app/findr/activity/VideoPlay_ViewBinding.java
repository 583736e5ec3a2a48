/*
 * Binds VideoPlay's image view and full-screen video view by id, from the window's decor view or a
 * given root. unbind sets both back to null.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class VideoPlay_ViewBinding implements Unbinder {
  private VideoPlay target;

  @UiThread
  public VideoPlay_ViewBinding(VideoPlay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlay_ViewBinding(VideoPlay target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The layout view must be a FullScreenVideoView; any other class fails the lookup.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", FullScreenVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlay target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.video = null;
  }
}

/*
 * Connects a chat row's holder to the views in its inflated layout and later detaches them. The
 * constructor looks up twenty views in the source view by resource id, casts each one to its
 * widget class and stores it in the matching holder field. unbind reverses this by dropping the
 * holder reference and nulling the same twenty fields. The binding keeps only one target, so
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.app.findr.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;

public class ChatMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; the constructor sets it and unbind clears it, so null doubles as the
   * marker that unbinding already happened.
   */
  private ChatMessageAdapter.ViewHolder target;

  @UiThread
  public ChatMessageAdapter$ViewHolder_ViewBinding(ChatMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the layout or the view is not of the given
    // class, ButterKnife throws, and the quoted text names the holder field in that error.
    target.to_webView = Utils.findRequiredViewAsType(source, R.id.to_webView, "field 'to_webView'", WebView.class);
    target.from_webView = Utils.findRequiredViewAsType(source, R.id.from_webView, "field 'from_webView'", WebView.class);
    target.linear_right_location = Utils.findRequiredViewAsType(source, R.id.linear_right_location, "field 'linear_right_location'", LinearLayout.class);
    target.linearIn = Utils.findRequiredViewAsType(source, R.id.linearIn, "field 'linearIn'", LinearLayout.class);
    target.linearOut = Utils.findRequiredViewAsType(source, R.id.linearOut, "field 'linearOut'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.to_message = Utils.findRequiredViewAsType(source, R.id.to_message, "field 'to_message'", TextView.class);
    target.from_message = Utils.findRequiredViewAsType(source, R.id.from_message, "field 'from_message'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.from_image = Utils.findRequiredViewAsType(source, R.id.from_image, "field 'from_image'", ImageView.class);
    target.to_image = Utils.findRequiredViewAsType(source, R.id.to_image, "field 'to_image'", ImageView.class);
    target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'll_download'", LinearLayout.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", LinearLayout.class);
    target.tv_read_video_right = Utils.findRequiredViewAsType(source, R.id.tv_read_video_right, "field 'tv_read_video_right'", TextView.class);
    target.tv_read_location_right = Utils.findRequiredViewAsType(source, R.id.tv_read_location_right, "field 'tv_read_location_right'", TextView.class);
    target.ll_play_right = Utils.findRequiredViewAsType(source, R.id.ll_play_right, "field 'll_play_right'", LinearLayout.class);
    target.ll_video_left = Utils.findRequiredViewAsType(source, R.id.ll_video_left, "field 'll_video_left'", LinearLayout.class);
    target.ll_video_right = Utils.findRequiredViewAsType(source, R.id.ll_video_right, "field 'll_video_right'", LinearLayout.class);
    target.progress_download = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progress_download'", ProgressBar.class);
    target.progress_upload = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'progress_upload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the guard and the nulling
    // below work on the same holder even though this.target is reset first.
    ChatMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from pointing at views it no longer owns; holder code
    // that touches these fields afterwards gets null.
    target.to_webView = null;
    target.from_webView = null;
    target.linear_right_location = null;
    target.linearIn = null;
    target.linearOut = null;
    target.date = null;
    target.to_message = null;
    target.from_message = null;
    target.tv_read = null;
    target.from_image = null;
    target.to_image = null;
    target.ll_download = null;
    target.ll_play = null;
    target.tv_read_video_right = null;
    target.tv_read_location_right = null;
    target.ll_play_right = null;
    target.ll_video_left = null;
    target.ll_video_right = null;
    target.progress_download = null;
    target.progress_upload = null;
  }
}

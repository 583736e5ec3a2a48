/*
 * Connects the three delete buttons of DeleteAllDb to its handler methods and later disconnects
 * them. The constructor finds each button by id and keeps it in its own field. It gives each one a
 * ButterKnife debouncing click listener that calls the matching method. unbind() removes those
 * listeners and drops the references.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.findr.R;

public class DeleteAllDb_ViewBinding implements Unbinder {
  private DeleteAllDb target;

  /**
   * Kept only so unbind() can reach this button and remove its listener.
   */
  private View view2131296410;

  private View view2131296411;

  private View view2131296409;

  @UiThread
  public DeleteAllDb_ViewBinding( DeleteAllDb target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The listeners capture the target parameter rather than the field. They keep calling the
   * activity until unbind() detaches them.
   */
  @UiThread
  public DeleteAllDb_ViewBinding( final DeleteAllDb target,  View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteChat, "method 'onDeleteChat'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onDeleteChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteMessage, "method 'onDeleteMessgae'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.onDeleteMessgae();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAll, "method 'deleteAll'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0) {
        target.deleteAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind() throw. Removing the listeners below is what actually
    // drops each listener's hold on the activity.
    target = null;

    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
  }
}

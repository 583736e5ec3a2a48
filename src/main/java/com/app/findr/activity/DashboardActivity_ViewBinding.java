/*
 * Binds the dashboard screen's widgets to fields of DashboardActivity and later releases them,
 * through ButterKnife's Unbinder contract. The constructor looks up each view by its resource id
 * inside a source view, checks its class, and stores it straight into the matching field of the
 * activity. unbind() sets those same fields back to null. The binding keeps the activity in its
 * own target field, and that field also shows whether the binding is still live. The binding must
 * be built after the layout is inflated, and unbind() may run only once.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;
import com.google.android.gms.ads.AdView;

/**
 * The constructor assigns the activity's fields directly, so those fields cannot be private. They
 * must also keep the widget types declared here, or this class stops compiling.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is non-null from construction until unbind(), after which
   * null means the bindings are gone.
   */
  private DashboardActivity target;

  /**
   * Searches the activity's whole window through its decor view, so it works only once
   * setContentView has put the layout in place. If it is called earlier, the first lookup finds
   * nothing and throws.
   */
  @UiThread
  public DashboardActivity_ViewBinding( DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be the decor view or any inflated view that holds every id below. A
   * missing id, or a view of the wrong class, makes ButterKnife throw IllegalStateException naming
   * the field; fields already assigned stay set.
   */
  @UiThread
  public DashboardActivity_ViewBinding( DashboardActivity target, View source) {
    // Stored first, because unbind() reads it back to know which activity to clear.
    this.target = target;

    // Lookups run one per field in this order. The first missing id stops the rest, so the order
    // decides which field is named in the error.
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
    target.setting1 = Utils.findRequiredViewAsType(source, R.id.setting1, "field 'setting1'", ImageView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.fantasy_on_off = Utils.findRequiredViewAsType(source, R.id.fantasy_on_off, "field 'fantasy_on_off'", CheckBox.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", ImageView.class);
    target.listing = Utils.findRequiredViewAsType(source, R.id.listing, "field 'listing'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The id view is bound as a LinearLayout here, so the layout must use that class for it.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", LinearLayout.class);
    target.category_selected_value_listing = Utils.findRequiredViewAsType(source, R.id.category_selected_value_listing, "field 'category_selected_value_listing'", RecyclerView.class);
    target.body_type = Utils.findRequiredViewAsType(source, R.id.body_type, "field 'body_type'", TextView.class);
    target.ethnicity = Utils.findRequiredViewAsType(source, R.id.ethnicity, "field 'ethnicity'", TextView.class);
    target.fantasy_filters = Utils.findRequiredViewAsType(source, R.id.fantasy_filters, "field 'fantasy_filters'", TextView.class);
    // The couple_* views mirror the single-person filter views (body type, ethnicity, fantasy and
    // the ranges) under their own ids, so both sets must be present in the layout.
    target.couple_body_type = Utils.findRequiredViewAsType(source, R.id.couple_body_type, "field 'couple_body_type'", TextView.class);
    target.couple_ethnicity = Utils.findRequiredViewAsType(source, R.id.couple_ethnicity, "field 'couple_ethnicity'", TextView.class);
    target.couple_fantasy_filters = Utils.findRequiredViewAsType(source, R.id.couple_fantasy_filters, "field 'couple_fantasy_filters'", TextView.class);
    target.couple_search = Utils.findRequiredViewAsType(source, R.id.couple_search, "field 'couple_search'", LinearLayout.class);
    target.tittle_gender = Utils.findRequiredViewAsType(source, R.id.tittle_gender, "field 'tittle_gender'", TextView.class);
    target.couple_tittle = Utils.findRequiredViewAsType(source, R.id.couple_tittle, "field 'couple_tittle'", TextView.class);
    target.drop_couple_fantasy = Utils.findRequiredViewAsType(source, R.id.drop_couple_fantasy, "field 'drop_couple_fantasy'", ImageView.class);
    target.drop_couple_ethnicity = Utils.findRequiredViewAsType(source, R.id.drop_couple_ethnicity, "field 'drop_couple_ethnicity'", ImageView.class);
    target.drop_couple_body_type = Utils.findRequiredViewAsType(source, R.id.drop_couple_body_type, "field 'drop_couple_body_type'", ImageView.class);
    target.drop_fantasy = Utils.findRequiredViewAsType(source, R.id.drop_fantasy, "field 'drop_fantasy'", ImageView.class);
    target.drop_ethnicity = Utils.findRequiredViewAsType(source, R.id.drop_ethnicity, "field 'drop_ethnicity'", ImageView.class);
    target.drop_body_type = Utils.findRequiredViewAsType(source, R.id.drop_body_type, "field 'drop_body_type'", ImageView.class);
    target.error_image = Utils.findRequiredViewAsType(source, R.id.error_image, "field 'error_image'", ImageView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    // Range filters come as min and max TextViews for age, weight and height. Each one is paired
    // further down with a drop_* ImageView of the same name.
    target.couple_height_min = Utils.findRequiredViewAsType(source, R.id.couple_height_min, "field 'couple_height_min'", TextView.class);
    target.couple_height_max = Utils.findRequiredViewAsType(source, R.id.couple_height_max, "field 'couple_height_max'", TextView.class);
    target.couple_weight_min = Utils.findRequiredViewAsType(source, R.id.couple_weight_min, "field 'couple_weight_min'", TextView.class);
    target.couple_weight_max = Utils.findRequiredViewAsType(source, R.id.couple_weight_max, "field 'couple_weight_max'", TextView.class);
    target.couple_age_max = Utils.findRequiredViewAsType(source, R.id.couple_age_max, "field 'couple_age_max'", TextView.class);
    target.couple_age_min = Utils.findRequiredViewAsType(source, R.id.couple_age_min, "field 'couple_age_min'", TextView.class);
    target.age_min = Utils.findRequiredViewAsType(source, R.id.age_min, "field 'age_min'", TextView.class);
    target.age_max = Utils.findRequiredViewAsType(source, R.id.age_max, "field 'age_max'", TextView.class);
    target.weight_min = Utils.findRequiredViewAsType(source, R.id.weight_min, "field 'weight_min'", TextView.class);
    target.weight_max = Utils.findRequiredViewAsType(source, R.id.weight_max, "field 'weight_max'", TextView.class);
    target.height_max = Utils.findRequiredViewAsType(source, R.id.height_max, "field 'height_max'", TextView.class);
    target.height_min = Utils.findRequiredViewAsType(source, R.id.height_min, "field 'height_min'", TextView.class);
    // Field and id names differ for several views: txtTotalCount reads R.id.totalCount and btnFind
    // reads R.id.find. Renaming an id in the layout must be matched in this lookup, not in the
    // field name.
    target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'txtTotalCount'", TextView.class);
    target.btnFind = Utils.findRequiredViewAsType(source, R.id.find, "field 'btnFind'", Button.class);
    target.drop_age_min = Utils.findRequiredViewAsType(source, R.id.drop_age_min, "field 'drop_age_min'", ImageView.class);
    target.drop_age_max = Utils.findRequiredViewAsType(source, R.id.drop_age_max, "field 'drop_age_max'", ImageView.class);
    target.drop_weight_max = Utils.findRequiredViewAsType(source, R.id.drop_weight_max, "field 'drop_weight_max'", ImageView.class);
    target.drop_weight_min = Utils.findRequiredViewAsType(source, R.id.drop_weight_min, "field 'drop_weight_min'", ImageView.class);
    target.drop_height_min = Utils.findRequiredViewAsType(source, R.id.drop_height_min, "field 'drop_height_min'", ImageView.class);
    target.drop_height_max = Utils.findRequiredViewAsType(source, R.id.drop_height_max, "field 'drop_height_max'", ImageView.class);
    target.couple_drop_age_min = Utils.findRequiredViewAsType(source, R.id.couple_drop_age_min, "field 'couple_drop_age_min'", ImageView.class);
    target.couple_drop_age_max = Utils.findRequiredViewAsType(source, R.id.couple_drop_age_max, "field 'couple_drop_age_max'", ImageView.class);
    target.couple_drop_weight_max = Utils.findRequiredViewAsType(source, R.id.couple_drop_weight_max, "field 'couple_drop_weight_max'", ImageView.class);
    target.couple_drop_weight_min = Utils.findRequiredViewAsType(source, R.id.couple_drop_weight_min, "field 'couple_drop_weight_min'", ImageView.class);
    target.couple_drop_height_min = Utils.findRequiredViewAsType(source, R.id.couple_drop_height_min, "field 'couple_drop_height_min'", ImageView.class);
    target.couple_drop_height_max = Utils.findRequiredViewAsType(source, R.id.couple_drop_height_max, "field 'couple_drop_height_max'", ImageView.class);
    target.show_custom = Utils.findRequiredViewAsType(source, R.id.show_custom, "field 'show_custom'", LinearLayout.class);
    // mAdView must be the Google Mobile Ads AdView with id adView, and refreshLayout must be the
    // SwipeRefreshLayout with id swiperefresh. Both casts are checked at bind time.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", Button.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    // Once the constructor returns, every field assigned above is non-null. The activity can rely
    // on that only from then on.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  /**
   * Releases the view references taken by the constructor. It removes no listeners, because this
   * binding sets none, and it leaves the views themselves untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the per-view work.
    DashboardActivity target = this.target;
    // A second call finds target already null and throws, so callers must keep track of whether
    // they have already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order. A field added to the
    // constructor needs a matching line here, or the activity keeps holding that view after
    // unbind().
    target.setting = null;
    target.error_message = null;
    target.setting1 = null;
    target.chat = null;
    target.fantasy_on_off = null;
    target.location = null;
    target.listing = null;
    target.progress = null;
    target.view = null;
    target.category_selected_value_listing = null;
    target.body_type = null;
    target.ethnicity = null;
    target.fantasy_filters = null;
    target.couple_body_type = null;
    target.couple_ethnicity = null;
    target.couple_fantasy_filters = null;
    target.couple_search = null;
    target.tittle_gender = null;
    target.couple_tittle = null;
    target.drop_couple_fantasy = null;
    target.drop_couple_ethnicity = null;
    target.drop_couple_body_type = null;
    target.drop_fantasy = null;
    target.drop_ethnicity = null;
    target.drop_body_type = null;
    target.error_image = null;
    target.error_layout = null;
    target.couple_height_min = null;
    target.couple_height_max = null;
    target.couple_weight_min = null;
    target.couple_weight_max = null;
    target.couple_age_max = null;
    target.couple_age_min = null;
    target.age_min = null;
    target.age_max = null;
    target.weight_min = null;
    target.weight_max = null;
    target.height_max = null;
    target.height_min = null;
    target.txtTotalCount = null;
    target.btnFind = null;
    target.drop_age_min = null;
    target.drop_age_max = null;
    target.drop_weight_max = null;
    target.drop_weight_min = null;
    target.drop_height_min = null;
    target.drop_height_max = null;
    target.couple_drop_age_min = null;
    target.couple_drop_age_max = null;
    target.couple_drop_weight_max = null;
    target.couple_drop_weight_min = null;
    target.couple_drop_height_min = null;
    target.couple_drop_height_max = null;
    target.show_custom = null;
    target.mAdView = null;
    target.refreshLayout = null;
    target.clear = null;
    target.relative = null;
    // After this the activity's bound fields are all null, so any code that uses them later must
    // check for null first.
    target.back = null;
  }
}

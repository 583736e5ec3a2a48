/*
 * Binds the edit-profile screen's widgets to fields of EditProfile and later releases them,
 * through ButterKnife's Unbinder contract. The constructor finds each view by resource id inside a
 * source view, checks its class, and writes it directly into the activity's field. unbind() clears
 * the target first and then sets each of those fields back to null. No listeners are attached, so
 * the binding holds only the view references and the activity. It must be built after the layout
 * is inflated and unbound at most once.
 */
package com.app.findr.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.findr.R;
import com.google.android.gms.ads.AdView;

/**
 * The constructor writes the target's fields directly, so EditProfile's bound fields must stay
 * non-private, with these exact names and types, or this class no longer compiles.
 */
public class EditProfile_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() sets it to null and uses that to reject a second call.
   */
  private EditProfile target;

  /**
   * Searches the activity's window decor view, so it is valid only after setContentView. Called
   * before that, the first required lookup throws.
   */
  @UiThread
  public EditProfile_ViewBinding( EditProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent from source or
   * the view has another class. The layout and the field types must therefore agree.
   */
  @UiThread
  public EditProfile_ViewBinding( EditProfile target,  View source) {
    this.target = target;

    // The first failing lookup aborts the constructor, leaving earlier fields set on the activity
    // and later ones untouched.
    target.categoryListing = Utils.findRequiredViewAsType(source, R.id.categoryListing, "field 'categoryListing'", RecyclerView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.body_type = Utils.findRequiredViewAsType(source, R.id.body_type, "field 'body_type'", TextView.class);
    target.ethnicity = Utils.findRequiredViewAsType(source, R.id.ethnicity, "field 'ethnicity'", TextView.class);
    target.fantasy_filters = Utils.findRequiredViewAsType(source, R.id.fantasy_filters, "field 'fantasy_filters'", TextView.class);
    // From couple_search on, the couple_* views repeat the single-person profile fields (age,
    // height, weight, body type, ethnicity, fantasy) under their own ids, and all of them must be
    // present.
    target.couple_search = Utils.findRequiredViewAsType(source, R.id.couple_search, "field 'couple_search'", LinearLayout.class);
    target.couple_age = Utils.findRequiredViewAsType(source, R.id.couple_age, "field 'couple_age'", TextView.class);
    target.couple_height = Utils.findRequiredViewAsType(source, R.id.couple_height, "field 'couple_height'", TextView.class);
    target.couple_weight = Utils.findRequiredViewAsType(source, R.id.couple_weight, "field 'couple_weight'", TextView.class);
    target.couple_body_type = Utils.findRequiredViewAsType(source, R.id.couple_body_type, "field 'couple_body_type'", TextView.class);
    target.couple_ethnicity = Utils.findRequiredViewAsType(source, R.id.couple_ethnicity, "field 'couple_ethnicity'", TextView.class);
    target.couple_fantasy_filters = Utils.findRequiredViewAsType(source, R.id.couple_fantasy_filters, "field 'couple_fantasy_filters'", TextView.class);
    // Image selection comes in two sets, one plain and one couple_*. Each is a LinearLayout with
    // its own gallery and camera Buttons.
    target.img_slection = Utils.findRequiredViewAsType(source, R.id.img_slection, "field 'img_slection'", LinearLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Button.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", Button.class);
    target.img_slection_couple = Utils.findRequiredViewAsType(source, R.id.img_slection_couple, "field 'img_slection_couple'", LinearLayout.class);
    target.gallery_couple = Utils.findRequiredViewAsType(source, R.id.gallery_couple, "field 'gallery_couple'", Button.class);
    target.camera_couple = Utils.findRequiredViewAsType(source, R.id.camera_couple, "field 'camera_couple'", Button.class);
    // slideView is bound as a plain View with no type check, so any widget with id view satisfies
    // it. Its field name also differs from its id.
    target.slideView = Utils.findRequiredView(source, R.id.view, "field 'slideView'");
    target.tittle_gender = Utils.findRequiredViewAsType(source, R.id.tittle_gender, "field 'tittle_gender'", TextView.class);
    target.couple_tittle = Utils.findRequiredViewAsType(source, R.id.couple_tittle, "field 'couple_tittle'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.couple_browse_image = Utils.findRequiredViewAsType(source, R.id.couple_browse_image, "field 'couple_browse_image'", Button.class);
    target.borwse_image = Utils.findRequiredViewAsType(source, R.id.borwse_image, "field 'borwse_image'", Button.class);
    target.show_image = Utils.findRequiredViewAsType(source, R.id.show_image, "field 'show_image'", ImageView.class);
    target.couple_show_image = Utils.findRequiredViewAsType(source, R.id.couple_show_image, "field 'couple_show_image'", ImageView.class);
    // Each drop_* ImageView matches one profile field, and both the couple set and the single set
    // must exist.
    target.drop_couple_fantasy = Utils.findRequiredViewAsType(source, R.id.drop_couple_fantasy, "field 'drop_couple_fantasy'", ImageView.class);
    target.drop_couple_ethnicity = Utils.findRequiredViewAsType(source, R.id.drop_couple_ethnicity, "field 'drop_couple_ethnicity'", ImageView.class);
    target.drop_couple_body_type = Utils.findRequiredViewAsType(source, R.id.drop_couple_body_type, "field 'drop_couple_body_type'", ImageView.class);
    target.drop_couple_weight = Utils.findRequiredViewAsType(source, R.id.drop_couple_weight, "field 'drop_couple_weight'", ImageView.class);
    target.drop_couple_height = Utils.findRequiredViewAsType(source, R.id.drop_couple_height, "field 'drop_couple_height'", ImageView.class);
    target.drop_couple_age = Utils.findRequiredViewAsType(source, R.id.drop_couple_age, "field 'drop_couple_age'", ImageView.class);
    target.drop_age = Utils.findRequiredViewAsType(source, R.id.drop_age, "field 'drop_age'", ImageView.class);
    target.drop_height = Utils.findRequiredViewAsType(source, R.id.drop_height, "field 'drop_height'", ImageView.class);
    target.drop_weight = Utils.findRequiredViewAsType(source, R.id.drop_weight, "field 'drop_weight'", ImageView.class);
    target.drop_fantasy = Utils.findRequiredViewAsType(source, R.id.drop_fantasy, "field 'drop_fantasy'", ImageView.class);
    target.drop_ethnicity = Utils.findRequiredViewAsType(source, R.id.drop_ethnicity, "field 'drop_ethnicity'", ImageView.class);
    target.drop_body_type = Utils.findRequiredViewAsType(source, R.id.drop_body_type, "field 'drop_body_type'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tittke_edit_proifle = Utils.findRequiredViewAsType(source, R.id.tittke_edit_proifle, "field 'tittke_edit_proifle'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.looking_for_listing = Utils.findRequiredViewAsType(source, R.id.looking_for_listing, "field 'looking_for_listing'", RecyclerView.class);
    // checkAgree is a CheckBox and txtAgree a TextView, each with its own id. Below, find reads
    // R.id.find and mAdView reads the AdView with id adView.
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.checkAgree, "field 'checkAgree'", CheckBox.class);
    target.find = Utils.findRequiredViewAsType(source, R.id.find, "field 'find'", Button.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txtAgree, "field 'txtAgree'", TextView.class);
  }

  /**
   * Drops every view reference set by the constructor and leaves the views themselves untouched.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are nulled.
    EditProfile target = this.target;
    // Reached when unbind() runs a second time, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same fields as in the constructor. A field bound there but not nulled here
    // stays referenced by the activity after unbind().
    target.categoryListing = null;
    target.age = null;
    target.height = null;
    target.weight = null;
    target.body_type = null;
    target.ethnicity = null;
    target.fantasy_filters = null;
    target.couple_search = null;
    target.couple_age = null;
    target.couple_height = null;
    target.couple_weight = null;
    target.couple_body_type = null;
    target.couple_ethnicity = null;
    target.couple_fantasy_filters = null;
    target.img_slection = null;
    target.gallery = null;
    target.camera = null;
    target.img_slection_couple = null;
    target.gallery_couple = null;
    target.camera_couple = null;
    target.slideView = null;
    target.tittle_gender = null;
    target.couple_tittle = null;
    target.save = null;
    target.edit = null;
    target.couple_browse_image = null;
    target.borwse_image = null;
    target.show_image = null;
    target.couple_show_image = null;
    target.drop_couple_fantasy = null;
    target.drop_couple_ethnicity = null;
    target.drop_couple_body_type = null;
    target.drop_couple_weight = null;
    target.drop_couple_height = null;
    target.drop_couple_age = null;
    target.drop_age = null;
    target.drop_height = null;
    target.drop_weight = null;
    target.drop_fantasy = null;
    target.drop_ethnicity = null;
    target.drop_body_type = null;
    target.progress = null;
    target.tittke_edit_proifle = null;
    target.back = null;
    target.looking_for_listing = null;
    target.checkAgree = null;
    target.find = null;
    target.mAdView = null;
    // After this line every bound field on EditProfile is null, so code that runs later must not
    // assume they are set.
    target.txtAgree = null;
  }
}

/*
 * View binding for a layout of title, icon, description, image and footer views plus a nested
 * ConstraintLayout content area. inflate creates the tree and bind looks up the six children in
 * declaration order; the first one missing stops binding with a NullPointerException naming its
 * id, and otherwise all six are stored with the root.
 */
package ru.pelraro.android.rateuslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rateus.RateUsIds;
import rateus.RateUsLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RateUsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  /**
   * A second ConstraintLayout found among the root's children, separate from rootView and looked
   * up by its own id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView footerView;

  private RateUsNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionView, @NonNull ImageView imageView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout params for the inflated root.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout
   * @param inflater LayoutInflater for inflating views
   * @param parent Optional parent view
   * @param attachToParent If true, the inflated view is attached to parent
   * @return The inflated RateUsNewBinding instance
   */
  @NonNull
  public static RateUsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below does the attaching; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(RateUsLayouts.rateUsNew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the child views of the given root view
   * @param rootView The root view of the layout
   * @return An instance of RateUsNewBinding
   */
  @NonNull
  public static RateUsNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found, and later views are never searched.
    missingId: {
      id = RateUsIds.newTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = RateUsIds.newIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The lookup's return type is inferred from the variable, so a view with this id that is not
      // a ConstraintLayout fails with ClassCastException.
      id = RateUsIds.newContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = RateUsIds.newDescription;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = RateUsIds.newImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = RateUsIds.newFooter;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, throwing ClassCastException for any other root type.
      return new RateUsNewBinding((ConstraintLayout) rootView, titleView, iconView, contentLayout,
          descriptionView, imageView, footerView);
    }
    // Only reached through a break; getResourceName renders the failing id as text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

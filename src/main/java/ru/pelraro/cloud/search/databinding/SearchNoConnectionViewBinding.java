/*
 * Binds the LayoutIds.searchNoConnectionView layout, a ConstraintLayout root with a close button,
 * an icon, a title, a subtitle and two guidelines. inflate loads the layout and passes the root to
 * bind, which checks the six children in order and exposes the root both through getRoot and as
 * container. It shares the icon and guideline ids with SearchNoConnectionPopupBinding. Its title
 * and subtitle use their own noConnectionTitle and noConnectionSubtitle ids.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class SearchNoConnectionViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final ImageView icon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  /**
   * Holds the same object as rootView, taken from the cast in bind rather than found as a child.
   */
  public final ConstraintLayout container;

  /**
   * container comes last here even though it is the root. The call in bind has to keep this order.
   */
  private SearchNoConnectionViewBinding(ConstraintLayout rootView,
      ImageButton closeButton, ImageView icon, TextView titleText,
      TextView subtitleText, Guideline startGuideline,
      Guideline endGuideline, ConstraintLayout container) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchNoConnectionViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchNoConnectionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchNoConnectionView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchNoConnectionViewBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // The close button is checked first. If it and later children are all missing, only
      // ViewIds.closeButton is reported.
      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.noConnectionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.noConnectionTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.noConnectionSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Unlike the popup binding, the cast comes after all six lookups. A root of the wrong type
      // is therefore reported only once every child has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SearchNoConnectionViewBinding((ConstraintLayout) rootView, closeButton, icon,
          titleText, subtitleText, startGuideline, endGuideline, container);
    }
    // For example, if closeButton and icon are found but the title is absent, id still holds
    // ViewIds.noConnectionTitle and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the LayoutIds.searchNoConnectionPopup layout, a FrameLayout root with an icon, a title, a
 * subtitle and two guidelines. inflate loads the layout and passes the root to bind, which checks
 * the children in order. The root is exposed twice, through getRoot and as container, because
 * container is the cast root rather than a looked-up child. The first missing child ends the walk
 * with a NullPointerException naming its id.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public final class SearchNoConnectionPopupBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView icon;

  /**
   * Refers to the same object that getRoot returns.
   */
  public final FrameLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * The guideline and icon ids are the same ones SearchNoConnectionViewBinding uses. Each bind
   * searches only under its own root, so the two layouts' views are never mixed up.
   */
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  private SearchNoConnectionPopupBinding(FrameLayout rootView, ImageView icon,
      FrameLayout container, TextView titleText, TextView subtitleText,
      Guideline startGuideline, Guideline endGuideline) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SearchNoConnectionPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchNoConnectionPopupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchNoConnectionPopup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchNoConnectionPopupBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = ViewIds.noConnectionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast happens here, after only the icon lookup. A root that is not a FrameLayout
      // therefore throws ClassCastException before the title, subtitle or guidelines are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = ViewIds.popupTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.popupSubtitle;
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

      // rootView and container are passed as the same reference.
      return new SearchNoConnectionPopupBinding((FrameLayout) rootView, icon, container, titleText,
          subtitleText, startGuideline, endGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

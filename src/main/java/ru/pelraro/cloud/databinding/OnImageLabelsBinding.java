/*
 * Binds the on_image_labels layout into typed fields. The root ConstraintLayout is exposed two
 * ways, through getRoot and as labelsLayout, while contentLayout is a separate ConstraintLayout
 * found inside the root. The inflate overloads inflate the layout and call bind. bind looks up the
 * content layout, image, title and subtitle in that order and stops at the first missing one with
 * a NullPointerException naming its id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class OnImageLabelsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ImageView imageView;

  /**
   * Same object as the root: bind assigns it from the cast root rather than from an id lookup.
   */
  public final ConstraintLayout labelsLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  private OnImageLabelsBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ImageView imageView, ConstraintLayout labelsLayout, TextView titleView,
      TextView subtitleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.labelsLayout = labelsLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OnImageLabelsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnImageLabelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_image_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnImageLabelsBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The image field is found at R.id.labels_image, so the field name and the id differ.
      id = R.id.labels_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast comes after the content and image lookups. A root that is not a ConstraintLayout
      // therefore fails first with a missing-id error if either of those views is absent, and with
      // ClassCastException otherwise.
      ConstraintLayout labelsLayout = (ConstraintLayout) rootView;

      id = R.id.labels_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.labels_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // labelsLayout fills both the rootView and the labelsLayout parameters.
      return new OnImageLabelsBinding(labelsLayout, contentLayout, imageView,
          labelsLayout, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

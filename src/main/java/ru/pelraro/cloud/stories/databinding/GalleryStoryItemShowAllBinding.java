/*
 * Binds the show-all gallery item, a ConstraintLayout root that is also exposed as container, with
 * one required showAllText TextView.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.LayoutIds;
import resources.ViewIds;

public final class GalleryStoryItemShowAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView showAllText;

  private GalleryStoryItemShowAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView showAllText) {
    this.rootView = rootView;
    this.container = container;
    this.showAllText = showAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryStoryItemShowAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryStoryItemShowAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so callers must pass a parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.galleryStoryItemShowAll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryStoryItemShowAllBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // A cast, not a lookup: the container is the root itself, so a wrong root class throws
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.showAllText;
      // A missing showAllText breaks to the error path with id still set to ViewIds.showAllText,
      // which the message then names.
      TextView showAllText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllText == null) {
        break missingId;
      }

      // rootView and container are passed the same object.
      return new GalleryStoryItemShowAllBinding((ConstraintLayout) rootView, container,
          showAllText);
    }
    // getResourceName gives the full package, type and entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

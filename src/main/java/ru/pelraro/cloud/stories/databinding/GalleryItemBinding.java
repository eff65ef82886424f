/*
 * Binds the gallery item layout, a SquareConstraintLayout root that must hold a rounded image, an
 * overlay view and an icon.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

import resources.LayoutIds;
import resources.ViewIds;

import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView icon;

  private GalleryItemBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull View overlay, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.image = image;
    this.overlay = overlay;
    this.icon = icon;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so callers must pass a parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.galleryItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order image, overlay, icon, and the first one missing is the one
      // reported.
      id = ViewIds.image;
      RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      // The overlay is kept as a plain View, so any view type with this id is accepted.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is only cast here, so a root of another class throws ClassCastException instead
      // of the missing-view error.
      return new GalleryItemBinding((SquareConstraintLayout) rootView, image, overlay, icon);
    }
    // Reached only through break, with id naming the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

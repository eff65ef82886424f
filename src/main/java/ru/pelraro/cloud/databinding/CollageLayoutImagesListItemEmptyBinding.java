/*
 * Wraps the collage_layout_images_list_item_empty layout: a ConstraintLayout root with a guideline
 * and an ImageView, both required. bind looks them up in that order and, on the first miss, throws
 * a NullPointerException naming the missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;

public final class CollageLayoutImagesListItemEmptyBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Guideline guideline;

  public final ImageView emptyImage;

  private CollageLayoutImagesListItemEmptyBinding(ConstraintLayout root, Guideline guideline,
      ImageView emptyImage) {
    this.root = root;
    this.guideline = guideline;
    this.emptyImage = emptyImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutImagesListItemEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutImagesListItemEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout_images_list_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutImagesListItemEmptyBinding bind(View rootView) {
    int id;
    missingId: {
      // Field guideline maps to id empty_guideline, not guideline; changing either side means
      // keeping the two matched.
      id = R.id.empty_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The image_view id also appears in other item layouts bound as SquareSimpleDraweeView; here
      // it is read as a plain ImageView, and since the generic lookup casts on assignment, a view
      // of an unrelated type would throw ClassCastException.
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The root cast happens last, after both children were found.
      return new CollageLayoutImagesListItemEmptyBinding((ConstraintLayout) rootView, guideline, emptyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

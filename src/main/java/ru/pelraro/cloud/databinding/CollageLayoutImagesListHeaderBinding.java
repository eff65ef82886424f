/*
 * Wraps the collage_layout_images_list_header layout and exposes only its ConstraintLayout root;
 * no child views are bound, so bind just checks for null and casts. The inflate methods inflate
 * unattached and add to parent only when attachToParent is true.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class CollageLayoutImagesListHeaderBinding implements ViewBinding {
  private final ConstraintLayout root;

  private CollageLayoutImagesListHeaderBinding(ConstraintLayout root) {
    this.root = root;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutImagesListHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutImagesListHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding by hand keeps root the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.collage_layout_images_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutImagesListHeaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new CollageLayoutImagesListHeaderBinding((ConstraintLayout) rootView);
  }
}

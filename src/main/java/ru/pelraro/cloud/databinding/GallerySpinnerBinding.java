/*
 * Binds a layout that has no named child views, so the binding holds only its ConstraintLayout
 * root. inflate builds the tree and bind wraps its root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class GallerySpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private GallerySpinnerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Attaching is separate, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131624369, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard. A null root gives a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new GallerySpinnerBinding((ConstraintLayout) rootView);
  }
}

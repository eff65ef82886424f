/*
 * Holds the root of the imageviewer_page_progress layout, which is the only view this binding
 * keeps, so getRoot and coordinatorLayout return the same CoordinatorLayout. Both inflate
 * overloads end in bind, and bind can also wrap a view that was inflated elsewhere.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerPageProgressBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private ImageviewerPageProgressBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself; parent
    // still supplies layout params, and attaching is done by hand, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_page_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    return new ImageviewerPageProgressBinding((CoordinatorLayout) rootView, coordinatorLayout);
  }
}

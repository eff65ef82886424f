/*
 * Wraps the grid-list shimmer layout, whose root is a ShimmerFrameLayout and is also its only
 * bound view. The inflate overloads inflate and optionally attach the layout. Bind checks for null
 * and casts the root once for both fields, without any child lookups.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerGridListFilesBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  /**
   * The same object as root, since bind passes one cast view twice.
   */
  @NonNull
  public final ShimmerFrameLayout contentLayout;

  private ShimmerGridListFilesBinding(@NonNull ShimmerFrameLayout root,
      @NonNull ShimmerFrameLayout contentLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerGridListFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerGridListFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflated root as the return value. addView then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutShimmerGridListFiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridListFilesBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ShimmerFrameLayout.
    ShimmerFrameLayout contentLayout = (ShimmerFrameLayout) rootView;
    return new ShimmerGridListFilesBinding((ShimmerFrameLayout) rootView, contentLayout);
  }
}

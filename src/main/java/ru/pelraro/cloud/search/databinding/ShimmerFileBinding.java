/*
 * Wraps the shimmer file layout, whose only bound view is its FrameLayout root. The inflate
 * overloads inflate and optionally attach it. Bind does no child lookups and casts the root once
 * for both the root field and contentView.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;

import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ShimmerFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The same object as root, since bind passes the one cast view for both.
   */
  @NonNull
  public final FrameLayout contentView;

  private ShimmerFileBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root because it is told not to attach. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutShimmerFile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerFileBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException carrying the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout contentView = (FrameLayout) rootView;
    return new ShimmerFileBinding((FrameLayout) rootView, contentView);
  }
}

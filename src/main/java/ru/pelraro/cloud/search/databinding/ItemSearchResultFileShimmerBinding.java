/*
 * Binds the file result shimmer layout, whose root must be a FrameLayout, to that root and one
 * required overlay view. inflate creates and optionally attaches the tree, then bind checks the
 * overlay and casts the root. bind throws on a missing overlay or on a root of another type.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemSearchResultFileShimmerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View overlay;

  /**
   * The root cast to FrameLayout, the same object as rootView.
   */
  @NonNull
  public final FrameLayout container;

  private ItemSearchResultFileShimmerBinding(@NonNull FrameLayout rootView, @NonNull View overlay,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultFileShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only shapes layout params, then attaches
   * manually. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemSearchResultFileShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_search_result_file_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultFileShimmerBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast comes after the overlay check, so a missing overlay is reported before a wrong
      // root type.
      FrameLayout container = (FrameLayout) rootView;

      return new ItemSearchResultFileShimmerBinding((FrameLayout) rootView, overlay, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

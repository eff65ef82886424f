/*
 * Binds the shimmer blocks placeholder layout: a ShimmerFrameLayout root and a single child View
 * found by ViewIds.shimmerBlocks. Both inflate overloads lead to bind. Bind returns the binding or
 * throws NullPointerException with the missing id's resource name. The child is kept as a plain
 * View, so no child cast can fail; only the root cast can.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBlocksBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  /**
   * Kept as a plain View, so callers get no more specific type; non-null once built.
   */
  @NonNull
  public final View blocksView;

  private ShimmerBlocksBinding(@NonNull ShimmerFrameLayout root, @NonNull View blocksView) {
    this.root = root;
    this.blocksView = blocksView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflated root as the return value. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layoutShimmerBlocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerBlocksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.shimmerBlocks;
      // No cast is applied, so any view type with this id is accepted.
      View blocksView = ViewBindings.findChildViewById(rootView, id);
      if (blocksView == null) {
        break missingId;
      }

      // The root must be a ShimmerFrameLayout, or this cast throws ClassCastException.
      return new ShimmerBlocksBinding((ShimmerFrameLayout) rootView, blocksView);
    }
    // Reached only when ViewIds.shimmerBlocks is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

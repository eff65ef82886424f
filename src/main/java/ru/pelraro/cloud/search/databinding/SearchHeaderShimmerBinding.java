/*
 * Binds a layout whose root is a ShimmerFrameLayout from the com.facebook.shimmer library, with
 * one required content view. bind looks that view up and throws a NullPointerException naming
 * ViewIds.headerShimmerContent if it is absent. SearchBaseShimmerBinding binds two such subtrees,
 * its first and second search headers.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class SearchHeaderShimmerBinding implements ViewBinding {
  private final ShimmerFrameLayout rootView;

  public final View shimmerContent;

  private SearchHeaderShimmerBinding(ShimmerFrameLayout rootView,
      View shimmerContent) {
    this.rootView = rootView;
    this.shimmerContent = shimmerContent;
  }

  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  public static SearchHeaderShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchHeaderShimmerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.searchHeaderShimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHeaderShimmerBinding bind(View rootView) {
    // With only one child to check, no labeled block is used, and the null branch throws directly.
    // The ShimmerFrameLayout cast runs only after that check passes.
    int id = ViewIds.headerShimmerContent;
    View shimmerContent = ViewBindings.findChildViewById(rootView, id);
    if (shimmerContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SearchHeaderShimmerBinding((ShimmerFrameLayout) rootView, shimmerContent);
  }
}

/*
 * Binds the fixed-layout two-page fragment: an R2FXLLayout root holding a left and a right
 * R2BasicWebView. inflate creates the layout and calls bind. bind finds the left view, casts the
 * root, then finds the right view, and throws on the first missing one. The root is exposed both
 * through getRoot() and as fxlLayout.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.epub.fxl.R2FXLLayout;
import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

public final class FragmentFxllayoutDoubleBinding implements ViewBinding {
  @NonNull
  private final R2FXLLayout rootView;

  @NonNull
  public final R2BasicWebView leftWebView;

  @NonNull
  public final R2FXLLayout fxlLayout;

  @NonNull
  public final R2BasicWebView rightWebView;

  /**
   * Only bind calls this, after both web views have been found, so neither web view field is ever
   * null.
   */
  private FragmentFxllayoutDoubleBinding(@NonNull R2FXLLayout rootView,
      @NonNull R2BasicWebView leftWebView, @NonNull R2FXLLayout fxlLayout,
      @NonNull R2BasicWebView rightWebView) {
    this.rootView = rootView;
    this.leftWebView = leftWebView;
    this.fxlLayout = fxlLayout;
    this.rightWebView = rightWebView;
  }

  @Override
  @NonNull
  public R2FXLLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentFxllayoutDouble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first. If both web views are missing, the error names the left one.
      id = ViewIds.fxlDoubleLeftWebView;
      R2BasicWebView leftWebView = ViewBindings.findChildViewById(rootView, id);
      if (leftWebView == null) {
        break missingId;
      }

      // The cast falls between the two lookups. A wrong root type is only detected once the left
      // web view has been found, and before the right one is checked.
      R2FXLLayout fxlLayout = (R2FXLLayout) rootView;

      id = ViewIds.fxlDoubleRightWebView;
      R2BasicWebView rightWebView = ViewBindings.findChildViewById(rootView, id);
      if (rightWebView == null) {
        break missingId;
      }

      // fxlLayout is passed twice because the root also fills the public fxlLayout field.
      return new FragmentFxllayoutDoubleBinding(fxlLayout, leftWebView, fxlLayout,
          rightWebView);
    }
    // id still holds the failed lookup's value here, either the left or the right web view id, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fixed-layout single-page fragment: an R2FXLLayout root containing one R2BasicWebView.
 * inflate creates the layout and passes it to bind. bind casts the root, looks up the web view,
 * and returns a binding that exposes the root as fxlLayout together with the web view.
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

public final class FragmentFxllayoutSingleBinding implements ViewBinding {
  @NonNull
  private final R2FXLLayout rootView;

  @NonNull
  public final R2FXLLayout fxlLayout;

  @NonNull
  public final R2BasicWebView webView;

  private FragmentFxllayoutSingleBinding(@NonNull R2FXLLayout rootView,
      @NonNull R2FXLLayout fxlLayout, @NonNull R2BasicWebView webView) {
    this.rootView = rootView;
    this.fxlLayout = fxlLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public R2FXLLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentFxllayoutSingle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when the web view is present.
      R2FXLLayout fxlLayout = (R2FXLLayout) rootView;

      // The only lookup; a null result breaks out with id pointing at this web view's id.
      id = ViewIds.fxlSingleWebView;
      R2BasicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root fills both the private root and the public fxlLayout, so the two fields refer to
      // one view.
      return new FragmentFxllayoutSingleBinding(fxlLayout, fxlLayout, webView);
    }
    // This is reached only through the break above. It names the missing id and throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

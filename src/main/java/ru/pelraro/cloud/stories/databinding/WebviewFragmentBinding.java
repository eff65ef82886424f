/*
 * Holds typed references to the webview_fragment layout: an image view, a web view and a close
 * button under a ConstraintLayout root. inflate creates the tree from the layout id, optionally
 * adds it to a parent, and calls bind. bind finds each child, throws a NullPointerException naming
 * the first one that is missing, and then builds the binding.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;
import res.ViewIds;

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound through R.id.closeButton and typed only as View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final android.view.View closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final WebView webView;

  private WebviewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull WebView webView, @NonNull android.view.View closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.webview_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Example: if imageView is found but webView is not, the block is left with id equal to
      // ViewIds.webView, and that resource name goes into the exception.
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Unlike the two lookups above, a missing close button throws here directly and not through
      // the break.
      android.view.View _closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (_closeButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeButton)));
      }
      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new WebviewFragmentBinding((ConstraintLayout) rootView, imageView, webView, _closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

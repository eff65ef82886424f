/*
 * Binds the viewer layout. inflate builds the tree, and bind resolves child views under a
 * FrameLayout root. Five views are found through Ids and four through R.id. A missing view ends in
 * a NullPointerException that names it, and the public fields hand the found views to callers.
 */
package team.vk.cloud.r7office.databinding;

import androidx.annotation.NonNull;

import team.vk.cloud.r7office.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Ids;
import resources.Layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;

public final class R7ViewerLayoutBinding implements ViewBinding {
  /**
   * Same object as overlayFrame, typed as the root for getRoot.
   */
  private final FrameLayout rootView;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView errorView;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final android.view.View rootLayout;

  @NonNull
  public final android.view.View webViewContainer;

  /**
   * topFrame and bottomFrame are children found by id; only overlayFrame is the root itself.
   */
  public final FrameLayout topFrame;

  public final ComposeView composeView;

  public final FrameLayout overlayFrame;

  public final ProgressBar progressBar;

  public final FrameLayout bottomFrame;

  public final WebView webView;

  /**
   * Arguments follow the order of bind's return statement, with the four R.id views last.
   */
  private R7ViewerLayoutBinding(FrameLayout rootView, FrameLayout topFrame,
      ComposeView composeView, FrameLayout overlayFrame,
      ProgressBar progressBar, FrameLayout bottomFrame,
      WebView webView, @NonNull androidx.compose.ui.platform.ComposeView errorView, @NonNull android.view.View loadingView, @NonNull android.view.View rootLayout, @NonNull android.view.View webViewContainer) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.webViewContainer = webViewContainer;
    this.topFrame = topFrame;
    this.composeView = composeView;
    this.overlayFrame = overlayFrame;
    this.progressBar = progressBar;
    this.bottomFrame = bottomFrame;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static R7ViewerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static R7ViewerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the inflated layout rather than the parent. Attaching is done by
    // hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.r7ViewerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static R7ViewerLayoutBinding bind(View rootView) {
    int id;
    // Lookups run in order, and the first null breaks out with id naming that view. If progressBar
    // and webView are both absent, id still holds Ids.progressBar, and the message names it.
    missingId: {
      id = Ids.topFrame;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = Ids.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root view itself serves as the overlay frame.
      FrameLayout overlayFrame = (FrameLayout) rootView;

      id = Ids.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Ids.bottomFrame;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = Ids.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // These four are checked after the labelled lookups. They throw directly instead of breaking
      // out, using the same message form.
      androidx.compose.ui.platform.ComposeView _errorView = ViewBindings.findChildViewById(rootView, R.id.errorView);
      if (_errorView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.errorView)));
      }
      android.view.View _loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
      if (_loadingView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.loadingView)));
      }
      android.view.View _rootLayout = ViewBindings.findChildViewById(rootView, R.id.rootLayout);
      if (_rootLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rootLayout)));
      }
      android.view.View _webViewContainer = ViewBindings.findChildViewById(rootView, R.id.webViewContainer);
      if (_webViewContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webViewContainer)));
      }
      // The cast requires the root to be a FrameLayout, and overlayFrame and rootView are passed
      // as the same reference.
      return new R7ViewerLayoutBinding((FrameLayout) rootView, topFrame, composeView, overlayFrame,
          progressBar, bottomFrame, webView, _errorView, _loadingView, _rootLayout, _webViewContainer);
    }
    // Reached only through a break, so id is the first missing Ids view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

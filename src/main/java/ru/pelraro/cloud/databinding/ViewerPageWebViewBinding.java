package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.viewer.webview.WebViewWrapperFrameLayout;

/**
 * Binds a web viewer page whose root FrameLayout holds an error area, a WebView, its wrapper and a
 * web view container. inflate creates the root, optionally attaches it, and calls bind. bind wraps
 * the error-area view in an ErrorAreaImageviewerBinding and treats the root as container. It then
 * requires the WebView, the wrapper and the container view, in that order. The first one not found
 * is named in a NullPointerException.
 */
public final class ViewerPageWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers needing a subtype must cast it.
   */
  @NonNull
  public final android.view.View webviewContainer;

  /**
   * The same FrameLayout instance that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ErrorAreaImageviewerBinding errorArea;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebViewWrapperFrameLayout webViewWrapper;

  /**
   * The web view container comes last because bind looks it up last, after the numbered views.
   */
  private ViewerPageWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorAreaImageviewerBinding errorArea, @NonNull FrameLayout container,
      @NonNull WebView webView, @NonNull WebViewWrapperFrameLayout webViewWrapper, @NonNull android.view.View webviewContainer) {
    this.rootView = rootView;
    this.webviewContainer = webviewContainer;
    this.container = container;
    this.errorArea = errorArea;
    this.webView = webView;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewerPageWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewerPageWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attachToParent set to true a non-null parent is
    // needed for addView.
    View root = inflater.inflate(R.layout.viewer_page_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewerPageWebViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // The same ID value that ViewerPageTextBinding uses for its error area, and both wrap it
      // with ErrorAreaImageviewerBinding.
      id = 2131428705;
      View errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }
      ErrorAreaImageviewerBinding binding_errorArea = ErrorAreaImageviewerBinding.bind(errorArea);

      // A root that is not a FrameLayout fails here with ClassCastException before the WebView
      // lookups run.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131431483;
      // The WebView is checked before its wrapper, so if both are missing the message names the
      // WebView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = 2131431484;
      WebViewWrapperFrameLayout webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      // Looked up by its R.id constant and checked outside the labelled block, but it fails with
      // the same message form.
      android.view.View _webviewContainer = ViewBindings.findChildViewById(rootView, R.id.webviewContainer);
      if (_webviewContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webviewContainer)));
      }
      return new ViewerPageWebViewBinding((FrameLayout) rootView, binding_errorArea, container,
          webView, webViewWrapper, _webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

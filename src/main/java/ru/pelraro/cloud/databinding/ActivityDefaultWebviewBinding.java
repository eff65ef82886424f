/*
 * Generated binding for a LinearLayout holding a toolbar and a web view. inflate creates the tree
 * and bind resolves toolbar and then webView by ID. The first absent view aborts with a
 * NullPointerException naming it, so a fully built binding never holds a null field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.activity_default_webview} layout.
 */
public final class ActivityDefaultWebviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final WebView webView;

  private ActivityDefaultWebviewBinding(LinearLayout rootView,
      Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityDefaultWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDefaultWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is separate from inflation, so the same root is bound whether or not it was added
    // to parent. Passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_default_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDefaultWebviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookup ID is R.id.webView, distinct from the web_view ID used by
      // ActivityBillingWebviewBinding, so the two layouts are not interchangeable.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityDefaultWebviewBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

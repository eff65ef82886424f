/*
 * Generated binding exposing a Toolbar and a WebView under a RelativeLayout root. inflate builds
 * the tree and passes it to bind, which looks up the toolbar first and then the web view.
 * Whichever lookup fails first ends binding with a NullPointerException carrying its resource
 * name.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;

/**
 * A view binding for the {@code R.layout.activity_billing_webview} layout.
 */
public final class ActivityBillingWebviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Toolbar toolbar;

  public final WebView webView;

  private ActivityBillingWebviewBinding(RelativeLayout rootView,
      Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBillingWebviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBillingWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachment waits until after inflation. The view
    // returned and bound is therefore always the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_billing_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBillingWebviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityBillingWebviewBinding((RelativeLayout) rootView, toolbar, webView);
    }
    // Reached only via break. getResourceName turns the stored int ID into a readable name, and it
    // throws if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

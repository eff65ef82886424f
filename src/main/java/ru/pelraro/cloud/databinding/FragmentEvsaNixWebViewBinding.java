/*
 * Binds a layout with an icon, a text and a WebView under a ConstraintLayout root, which is also
 * exposed as container. bind looks up the icon, then the text, then the WebView, and constructs
 * the binding only after all three are found. A missing one breaks out to a NullPointerException
 * that names its id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentEvsaNixWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; no separate container child is looked up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final WebView webView;

  private FragmentEvsaNixWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView text,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvsaNixWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvsaNixWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624333, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvsaNixWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427964;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Placed between two lookups but uses no id, so id still holds the icon's value until the
      // text lookup resets it. This cast can fail only with ClassCastException, never through the
      // missing-id path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131430912;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131431485;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout a second time; the earlier cast has already proven
      // the type.
      return new FragmentEvsaNixWebViewBinding((ConstraintLayout) rootView, container, icon, text,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

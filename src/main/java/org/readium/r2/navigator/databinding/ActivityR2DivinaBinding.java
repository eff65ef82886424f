/*
 * Binds the Divina layout, a ConstraintLayout root holding one R2BasicWebView, into an object that
 * exposes the web view as a field. inflate creates the layout and hands it to bind. bind also
 * accepts a view created elsewhere and throws if the web view is missing.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

public final class ActivityR2DivinaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final R2BasicWebView webView;

  private ActivityR2DivinaBinding(@NonNull ConstraintLayout rootView,
      @NonNull R2BasicWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2DivinaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2DivinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is a separate step, so the view
    // passed to bind is always the layout's own root.
    View root = inflater.inflate(LayoutIds.activityR2Divina, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2DivinaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; on null, control breaks to the error path with id still set to
      // the web view's id.
      id = ViewIds.divinaWebView;
      R2BasicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type fails here with
      // ClassCastException.
      return new ActivityR2DivinaBinding((ConstraintLayout) rootView, webView);
    }
    // Converts the id to its resource name for the message, then throws NullPointerException
    // rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a FrameLayout-rooted popup holding a text view and two image views, okImg and img. bind
 * checks text, okImg and img in that order. The first one absent stops the search and its resource
 * name goes into the thrown NullPointerException; otherwise all three references are stored.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupAutoUploadOnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * okImg has no counterpart in the other auto-upload popup bindings, which hold just text and
   * img.
   */
  @NonNull
  public final ImageView okImg;

  @NonNull
  public final ImageView img;

  private PopupAutoUploadOnBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull ImageView okImg, @NonNull ImageView img) {
    this.rootView = rootView;
    this.text = text;
    this.okImg = okImg;
    this.img = img;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAutoUploadOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoUploadOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624730, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoUploadOnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427618;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Example: with text present and okImg absent, the break happens here and the error names
      // okImg's ID, so img is never searched.
      id = 2131427958;
      ImageView okImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (okImg == null) {
        break missingId;
      }

      id = 2131429134;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new PopupAutoUploadOnBinding((FrameLayout) rootView, text, okImg, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

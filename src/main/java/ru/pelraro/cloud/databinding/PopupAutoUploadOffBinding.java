/*
 * Binds a FrameLayout-rooted popup with a text view and an img image view. bind requires both: it
 * searches for text, then img. On the first miss it leaves the labeled block, and the shared error
 * path reports that view's resource name in a NullPointerException.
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

public final class PopupAutoUploadOffBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView img;

  private PopupAutoUploadOffBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.text = text;
    this.img = img;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAutoUploadOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoUploadOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the popup's own root; attaching, if
    // requested, follows as a separate addView.
    View root = inflater.inflate(2131624729, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoUploadOffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427618;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after text was found, so a missing img is reported by its own ID here.
      id = 2131429134;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException even though both
      // children exist.
      return new PopupAutoUploadOffBinding((FrameLayout) rootView, text, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

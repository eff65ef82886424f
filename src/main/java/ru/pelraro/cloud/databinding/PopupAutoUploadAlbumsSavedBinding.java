/*
 * Binds a FrameLayout-rooted popup with a text view and an img image view, either by inflating the
 * layout or by wrapping a view already built. bind looks for text first and img second. It throws
 * a NullPointerException with the resource name of whichever is missing first; otherwise it
 * returns the binding.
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

public final class PopupAutoUploadAlbumsSavedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView img;

  private PopupAutoUploadAlbumsSavedBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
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
  public static PopupAutoUploadAlbumsSavedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not converted to LayoutParams; a container
    // it is later added to supplies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAutoUploadAlbumsSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same parent is passed for layout params whether or not attachToParent is set, so the
    // root's size attributes apply in both cases.
    View root = inflater.inflate(2131624727, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAutoUploadAlbumsSavedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view ID is shared with the text fields of the other auto-upload popup bindings.
      id = 2131427618;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131429134;
      ImageView img = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new PopupAutoUploadAlbumsSavedBinding((FrameLayout) rootView, text, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps album_empty_block, whose root is a SimpleEmptyAreaView holding an ImageView and a
 * TextView. It is reached through its own inflate overloads, and AlbumDetailFragmentBinding.bind
 * also calls bind directly on the included block. So a missing image or text surfaces as an
 * exception from that parent's bind as well.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;

public final class AlbumEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final SimpleEmptyAreaView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private AlbumEmptyBlockBinding(@NonNull SimpleEmptyAreaView rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public SimpleEmptyAreaView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout params; attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.album_empty_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumEmptyBlockBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // This id is written as an integer literal rather than an R.id constant. Like the others, it
      // is assigned before the search so that the error path can pass it to getResourceName.
      id = 2131428634;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      // Checked after the image, so when both are missing the message names the image's id.
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast to SimpleEmptyAreaView runs only after both children are found; any other
      // root type throws ClassCastException.
      return new AlbumEmptyBlockBinding((SimpleEmptyAreaView) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

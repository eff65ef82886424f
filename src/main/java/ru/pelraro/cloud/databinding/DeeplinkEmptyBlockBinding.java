/*
 * Binds the deeplink_empty_block layout, whose root is a SimpleEmptyAreaView holding an ImageView
 * and a TextView. It is used both on its own through inflate and as the nested emptyBlock of
 * DeepLinkFragmentBinding. There it is reached through bind on the included block's root.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView;

/**
 * The root has the custom SimpleEmptyAreaView type, so getRoot gives callers that class's own API
 * without a cast.
 */
public final class DeeplinkEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final SimpleEmptyAreaView root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private DeeplinkEmptyBlockBinding(@NonNull SimpleEmptyAreaView root, @NonNull ImageView image,
      @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public SimpleEmptyAreaView getRoot() {
    return root;
  }

  @NonNull
  public static DeeplinkEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the SimpleEmptyAreaView root itself; when attachToParent is
    // true the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.deeplink_empty_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkEmptyBlockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The image ID is checked before the text ID, so if both are missing the error names the
      // image.
      id = 2131428634;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131428635;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // When bind is called from a parent binding, this cast is what rejects an included block
      // whose root is not a SimpleEmptyAreaView, with ClassCastException rather than the
      // missing-view message.
      return new DeeplinkEmptyBlockBinding((SimpleEmptyAreaView) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

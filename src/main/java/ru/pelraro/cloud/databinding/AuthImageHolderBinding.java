/*
 * Binds a layout whose root is a FrameLayout holding one ImageView, using ViewBinding rather than
 * data binding: inflate builds the tree, and bind finds the ImageView by id or throws.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class AuthImageHolderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView holderImage;

  private AuthImageHolderBinding(FrameLayout rootView, ImageView holderImage) {
    this.rootView = rootView;
    this.holderImage = holderImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthImageHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthImageHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; it is then added by hand, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131624022, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthImageHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427594;
      ImageView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      return new AuthImageHolderBinding((FrameLayout) rootView, holderImage);
    }
    // When the view is missing, the labeled block is left by break and the id becomes a resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that is merged into a caller's container. inflate adds the layout's views under
 * parent and then binds parent, so the binding's root is the caller's view rather than a new one.
 * bind requires a background view and a RelativeLayout container, both found by id, and throws a
 * NullPointerException naming the first missing id.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class FabBgBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final RelativeLayout container;

  private FabBgBinding(@NonNull View rootView, @NonNull View background,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabBgBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A parent is mandatory: the layout is inflated into it and it becomes the root. There is no
    // parentless overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent and binds parent itself as the root.
    inflater.inflate(2131624292, parent);
    return bind(parent);
  }

  @NonNull
  public static FabBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428835;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = 2131428946;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new FabBgBinding(rootView, background, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

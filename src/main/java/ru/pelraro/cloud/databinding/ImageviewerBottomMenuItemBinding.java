/*
 * Wraps the imageviewer_bottom_menu_item layout, whose root is itself an ActionMenuItemView with
 * no child views bound. inflate builds that view, and bind only checks it for null and casts it,
 * so the binding gives access to nothing beyond getRoot.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.viewbinding.ViewBinding;

import ru.pelraro.cloud.R;

public final class ImageviewerBottomMenuItemBinding implements ViewBinding {
  @NonNull
  private final ActionMenuItemView rootView;

  private ImageviewerBottomMenuItemBinding(@NonNull ActionMenuItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActionMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_bottom_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerBottomMenuItemBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null argument would yield a binding
    // with a null root. The @NonNull annotation does not stop that at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageviewerBottomMenuItemBinding((ActionMenuItemView) rootView);
  }
}

/*
 * Wraps the imageviewer_bottom_menu_item_old layout, whose root view is an ActionMenuItemView and
 * which binds no children. inflate creates the view from that layout and bind checks it for null
 * and casts it. getRoot is therefore the only way to reach the inflated view.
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

public final class ImageviewerBottomMenuItemOldBinding implements ViewBinding {
  @NonNull
  private final ActionMenuItemView rootView;

  private ImageviewerBottomMenuItemOldBinding(@NonNull ActionMenuItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActionMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerBottomMenuItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerBottomMenuItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached during inflation and is added to parent afterwards only if
    // attachToParent is true, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.imageviewer_bottom_menu_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerBottomMenuItemOldBinding bind(@NonNull View rootView) {
    // Throws before the cast because casting null would not fail and would leave getRoot returning
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageviewerBottomMenuItemOldBinding((ActionMenuItemView) rootView);
  }
}

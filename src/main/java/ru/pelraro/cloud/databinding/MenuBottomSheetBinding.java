/*
 * Binds a layout rooted in a CoordinatorLayout and exposes an image and a RecyclerView from it as
 * typed fields. The inflate overloads inflate the layout and pass the root to bind, which looks up
 * the children by id in order and throws a NullPointerException naming the first missing id. The
 * root is also exposed as coordinatorLayout, so getRoot and that field return the same view.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from the id icon.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Bound from the id options.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MenuBottomSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imageView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.menu_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast here, before options is looked up, so a root of the wrong type fails with
      // ClassCastException even when options exists.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.options;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MenuBottomSheetBinding((CoordinatorLayout) rootView, imageView, coordinatorLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

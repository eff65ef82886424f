/*
 * Binds a folder list screen whose LinearLayout root carries a bottom panel, a shadow view and a
 * FrameLayout container, all found by id. bind checks those three in order, while the content
 * layout needs no lookup. The binding is constructed only after every lookup succeeds; otherwise a
 * NullPointerException names the id that failed.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FolderlistActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final FrameLayout container;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Plain View type, so bind takes it from the lookup without a cast.
   */
  @NonNull
  public final View shadow;

  private FolderlistActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull FrameLayout container,
      @NonNull LinearLayout contentLayout, @NonNull View shadow) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.container = container;
    this.contentLayout = contentLayout;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderlistActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderlistActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624327, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderlistActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bottom panel, shadow and container ids here are the same values used in
      // FilepickerActivityBinding, so both layouts share these child ids.
      id = 2131427718;
      LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131427722;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = 2131428976;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root view itself serves as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root is cast to LinearLayout twice, once for the content layout and once here; a root
      // of another type fails at the first cast.
      return new FolderlistActivityBinding((LinearLayout) rootView, bottomPanel, container,
          contentLayout, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

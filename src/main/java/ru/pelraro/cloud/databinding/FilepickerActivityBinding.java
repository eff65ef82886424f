/*
 * Binds a picker screen layout whose RelativeLayout root holds a toolbar, a content LinearLayout,
 * a FrameLayout container, a bottom panel and a shadow view. Both inflate overloads delegate to
 * bind, which fetches the five children in a fixed order and constructs the binding only when all
 * of them are present. A missing child ends the labeled block early, and the resulting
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class FilepickerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Held as a generic View; bind assigns it without a cast, so its concrete class in the layout
   * can change without touching this field.
   */
  @NonNull
  public final View shadow;

  /**
   * This is the AppCompat Toolbar, so the layout must use that class at this id, or the cast in
   * bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private FilepickerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull FrameLayout container,
      @NonNull LinearLayout contentLayout, @NonNull View shadow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.container = container;
    this.contentLayout = contentLayout;
    this.shadow = shadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624322, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the bottom panel and shadow are found but the container is not, id is left at
    // the container's value when the break runs, and only that id is named in the exception.
    missingId: {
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

      id = 2131430957;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131430985;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new FilepickerActivityBinding((RelativeLayout) rootView, bottomPanel, container,
          contentLayout, shadow, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a header whose LinearLayout root holds a title text and a subtitle text. Both inflate
 * overloads end in bind. bind finds the title, then the subtitle, and returns a holder whose
 * fields never change, or throws naming whichever view was absent.
 */
package ru.pelraro.cloud.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class ZeroCategoriesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The subtitle precedes the title, opposite to the lookup order in bind. Both are TextViews, so
   * a swapped call would still compile and fill the wrong fields.
   */
  private ZeroCategoriesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZeroCategoriesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeroCategoriesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, and attaching relies on addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.zero_categories_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeroCategoriesHeaderBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: if categories_title is found and categories_subtitle is not, id equals
    // categories_subtitle at the break, and the exception names that id.
    missingId: {
      id = ViewIds.categories_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.categories_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Arguments follow the constructor's subtitle-then-title order. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ZeroCategoriesHeaderBinding((LinearLayout) rootView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

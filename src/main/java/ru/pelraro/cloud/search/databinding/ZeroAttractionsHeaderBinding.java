/*
 * Binds a header whose LinearLayout root holds a title text and a subtitle text. Both inflate
 * overloads end in bind. bind looks up the title first, then the subtitle, and returns a holder
 * whose fields never change, or throws naming the missing view.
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

public final class ZeroAttractionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The subtitle comes before the title here, the reverse of the lookup order in bind. Both are
   * TextViews, so swapped arguments would compile and show each text in the other's view.
   */
  private ZeroAttractionsHeaderBinding(@NonNull LinearLayout rootView,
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
  public static ZeroAttractionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeroAttractionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only, and addView attaches the view, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.zero_attractions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeroAttractionsHeaderBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: a layout that has attractions_title but no attractions_subtitle leaves id equal to
    // attractions_subtitle, and the message names it.
    missingId: {
      id = ViewIds.attractions_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.attractions_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Arguments follow the constructor's subtitle-then-title order. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ZeroAttractionsHeaderBinding((LinearLayout) rootView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

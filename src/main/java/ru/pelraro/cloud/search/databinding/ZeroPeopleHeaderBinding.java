/*
 * Binds a header whose LinearLayout root holds a title text and a subtitle text, and also exposes
 * the root as contentLayout. Both inflate overloads end in bind. bind finds the title, then the
 * subtitle, and returns a holder whose fields never change, or throws naming the missing view.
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

public final class ZeroPeopleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The parameters run root, content, subtitle, title. The two TextViews sit next to each other,
   * so bind must keep this order because a swap would compile.
   */
  private ZeroPeopleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZeroPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZeroPeopleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.zero_people_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZeroPeopleHeaderBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: with people_header_title present and people_header_subtitle missing, id equals
    // people_header_subtitle at the break, and the message names it.
    missingId: {
      id = ViewIds.people_header_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.people_header_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so contentLayout and getRoot() always return
      // the same object. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ZeroPeopleHeaderBinding((LinearLayout) rootView, contentLayout, subtitleView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

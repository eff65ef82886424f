/*
 * Binds the view pager activity layout, whose ConstraintLayout root holds one R2ViewPager. The
 * root is exposed twice, as the private root and as contentLayout, next to the pager. inflate
 * creates the layout and passes it to bind. bind resolves the pager by id and throws if it is
 * missing.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;
import org.readium.r2.navigator.pager.R2ViewPager;

public final class ActivityR2ViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final R2ViewPager pager;

  private ActivityR2ViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull R2ViewPager pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2ViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which the cast in bind
    // expects. When attachToParent is true, the root is then added to parent.
    View root = inflater.inflate(LayoutIds.activityR2Viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2ViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly, with no lookup. A root of another type throws
      // ClassCastException before the pager is even searched for.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Only the pager is searched for; on null, the error path reports this id.
      id = ViewIds.pager;
      R2ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The same object goes in as both root and contentLayout, so getRoot() and contentLayout are
      // identical.
      return new ActivityR2ViewpagerBinding(contentLayout, contentLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

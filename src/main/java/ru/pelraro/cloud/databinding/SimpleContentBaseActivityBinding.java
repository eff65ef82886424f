/*
 * Wraps the simple_content_base_activity layout, a CoordinatorLayout root with an AppBarLayout, a
 * FrameLayout content frame and a Toolbar. inflate creates the tree and passes its root to bind.
 * bind finds appBarLayout, contentFrame and toolbar in that order. It constructs the binding only
 * when all three exist and otherwise throws with the first missing ID's resource name.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;

public final class SimpleContentBaseActivityBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentFrame;

  public final Toolbar toolbar;

  private SimpleContentBaseActivityBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, FrameLayout contentFrame,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static SimpleContentBaseActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SimpleContentBaseActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view as
    // the CoordinatorLayout root, which bind casts. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.simple_content_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SimpleContentBaseActivityBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The Toolbar type here is the androidx.appcompat one, so the view with this ID must be that
      // Toolbar or a subclass of it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SimpleContentBaseActivityBinding((CoordinatorLayout) rootView, appBarLayout,
          contentFrame, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

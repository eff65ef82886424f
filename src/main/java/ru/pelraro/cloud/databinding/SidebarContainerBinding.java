/*
 * Wraps the sidebar_container layout, whose root is a CoordinatorLayout holding a floating action
 * button, two RelativeLayouts and a LinearLayout list container. inflate creates the tree and
 * passes its root to bind. bind finds the four children by ID in a fixed order and stops at the
 * first one not found. A successful bind stores the root twice, as getRoot's value and as the
 * public coordinatorLayout field, so both refer to one view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;

public final class SidebarContainerBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FloatingActionButton fab;

  public final RelativeLayout contentLayout;

  public final RelativeLayout bottomLayout;

  public final LinearLayout listContainer;

  /**
   * Same object as rootView, so changes through either reference affect the one view.
   */
  public final CoordinatorLayout coordinatorLayout;

  private SidebarContainerBinding(CoordinatorLayout rootView,
      FloatingActionButton fab, RelativeLayout contentLayout,
      RelativeLayout bottomLayout, LinearLayout listContainer,
      CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.listContainer = listContainer;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static SidebarContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarContainerBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // Lookups run fab, contentLayout, bottomLayout, then listContainer. If fab and listContainer
      // were both absent, only fab would be reported, because the first break ends the block.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new SidebarContainerBinding(coordinatorLayout, fab, contentLayout,
          bottomLayout, listContainer, coordinatorLayout);
    }
    // Reached only by a break, so id is the ID whose lookup returned null. getResourceName turns
    // it into a readable name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

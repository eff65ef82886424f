/*
 * Wraps the sidebar_separator layout, a LinearLayout root containing top, middle and bottom
 * LinearLayouts. inflate builds the tree and forwards the root to bind. bind looks up the three
 * inner layouts by ID and returns a binding holding all of them plus the root. The first lookup
 * that returns null ends the search and becomes an exception naming that ID's resource.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.pelraro.cloud.R;

public final class SidebarSeparatorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout topLayout;

  public final LinearLayout middleLayout;

  public final LinearLayout bottomLayout;

  private SidebarSeparatorBinding(LinearLayout rootView,
      LinearLayout topLayout, LinearLayout middleLayout,
      LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SidebarSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarSeparatorBinding bind(View rootView) {
    // id holds the view being looked up, so a miss reports its resource name.
    int id;
    missingId: {
      // These IDs use underscores (top_layout, middle_layout and bottom_layout) while the fields
      // use camel case. The error message shows the underscore names.
      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast needs the layout root itself to be a LinearLayout, or ClassCastException is
      // thrown.
      return new SidebarSeparatorBinding((LinearLayout) rootView, topLayout, middleLayout,
          bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

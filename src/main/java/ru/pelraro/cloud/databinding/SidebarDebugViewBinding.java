/*
 * Wraps the sidebar_debug_view layout, whose root is itself a RecyclerView, so no child lookup is
 * needed. bind checks for null and returns a binding in which getRoot and the recyclerView field
 * are the same view.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class SidebarDebugViewBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private SidebarDebugViewBinding(RecyclerView rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static SidebarDebugViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SidebarDebugViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_debug_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SidebarDebugViewBinding bind(View rootView) {
    // Rejects null up front, with the parameter name as the message, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new SidebarDebugViewBinding((RecyclerView) rootView, recyclerView);
  }
}

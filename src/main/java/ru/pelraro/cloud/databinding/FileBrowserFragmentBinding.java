/*
 * Binds the file_browser_fragment layout, whose root is a FrameLayout, to typed fields for a
 * RelativeLayout container and a RecyclerView. inflate builds the view tree and passes its root to
 * bind. bind looks up both children under the root and throws a NullPointerException naming the
 * first id it cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class FileBrowserFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Unlike the fast scroller binding, container here is a child found by id, not the root.
   */
  public final RelativeLayout container;

  public final RecyclerView recyclerView;

  private FileBrowserFragmentBinding(FrameLayout rootView,
      RelativeLayout container, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FileBrowserFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FileBrowserFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Kept detached so the returned view is the layout root. Adding it below makes attachToParent
    // behave like attaching during inflation.
    View root = inflater.inflate(R.layout.file_browser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FileBrowserFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The container is checked first, so if both views are absent the error names its id rather
      // than the list's.
      id = 2131428633;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131429401;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed. A root of another type throws
      // ClassCastException here.
      return new FileBrowserFragmentBinding((FrameLayout) rootView, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the my_documents_tablet_recyclerview layout by inflating it directly into the caller's
 * parent and using that parent as the root. bind requires one child, recycler_view, and throws
 * NullPointerException naming it when it is absent.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MyDocumentsTabletRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This field is typed as a plain View, so bind accepts whatever view carries recycler_view
   * without any type check.
   */
  @NonNull
  public final View recyclerView;

  private MyDocumentsTabletRecyclerviewBinding(@NonNull View rootView,
      @NonNull View recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsTabletRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent, because the layout has nowhere to be
    // inflated into without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views into parent, so parent, not the inflated
    // view, is then searched and stored as the root.
    inflater.inflate(R.layout.my_documents_tablet_recyclerview, parent);
    return bind(parent);
  }

  @NonNull
  public static MyDocumentsTabletRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.recycler_view;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No cast is applied to either view, so only a missing recycler_view can make bind fail.
      return new MyDocumentsTabletRecyclerviewBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the my_documents_tablet_add_button layout by inflating it straight into a given parent,
 * then treating that parent as the root. getRoot() therefore returns the caller's parent, not a
 * view created from the layout. The only required view is add_button, searched for under that
 * parent.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MyDocumentsTabletAddButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout addButton;

  private MyDocumentsTabletAddButtonBinding(@NonNull View rootView,
      @NonNull RelativeLayout addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDocumentsTabletAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the inflated views are added into it. A null parent is rejected
    // up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind receives parent
    // and not the inflated view.
    inflater.inflate(R.layout.my_documents_tablet_add_button, parent);
    return bind(parent);
  }

  @NonNull
  public static MyDocumentsTabletAddButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.add_button;
      RelativeLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so a parent of any ViewGroup type can be
      // bound.
      return new MyDocumentsTabletAddButtonBinding(rootView, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

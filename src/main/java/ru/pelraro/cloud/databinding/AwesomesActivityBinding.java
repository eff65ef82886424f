/*
 * Binds the awesomes_activity layout, whose CoordinatorLayout root holds a single required
 * InsetApplierView. inflate creates the tree, and bind finds that child and wraps both views.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.tariffscreen.delete.InsetApplierView;

public final class AwesomesActivityBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * The child found under R.id.awesomes_fragment_container; the field name drops the awesomes_
   * prefix.
   */
  public final InsetApplierView fragmentContainer;

  private AwesomesActivityBinding(CoordinatorLayout rootView,
      InsetApplierView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AwesomesActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AwesomesActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets this layout's root even when a parent is given.
    View root = inflater.inflate(R.layout.awesomes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A single lookup, so any failure names awesomes_fragment_container; a root that is not a
   * CoordinatorLayout fails later at the cast with ClassCastException.
   */
  public static AwesomesActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.awesomes_fragment_container;
      InsetApplierView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new AwesomesActivityBinding((CoordinatorLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

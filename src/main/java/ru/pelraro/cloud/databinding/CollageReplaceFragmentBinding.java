/*
 * Holds typed references to the views of the collage_replace_fragment layout. Both inflate
 * overloads build the view tree and pass its root to bind; a caller that already has the root can
 * call bind directly. bind resolves the child views once, and the binding then only exposes them
 * through final fields.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class CollageReplaceFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout containerLayout;

  public final RecyclerView recyclerView;

  private CollageReplaceFragmentBinding(ConstraintLayout rootView,
      ConstraintLayout containerLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollageReplaceFragmentBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  public static CollageReplaceFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false so the parent only supplies layout params. The root is
    // added by hand below, so the method always returns the layout root and never the parent. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.collage_replace_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageReplaceFragmentBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131427681);
      if (recyclerView == null) {
        id = 2131427681;
        break missingId;
      }

      // containerLayout is the root itself cast, not a looked-up child, so it and getRoot return
      // the same object.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new CollageReplaceFragmentBinding((ConstraintLayout) rootView, containerLayout,
          recyclerView);
    }
    // Reached only through the break; getResourceName turns the numeric id into its resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Wraps the collage_layout_fragment layout: a ConstraintLayout root, exposed again as
 * contentLayout, holding a guideline and two RecyclerViews. bind resolves the children one at a
 * time inside a labelled block, and the first one not found breaks out with its id still held so
 * the thrown NullPointerException can name it.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class CollageLayoutFragmentBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final Guideline guideline;

  public final RecyclerView recyclerViewOne;

  public final RecyclerView recyclerViewTwo;

  private CollageLayoutFragmentBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      Guideline guideline, RecyclerView recyclerViewOne, RecyclerView recyclerViewTwo) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.recyclerViewOne = recyclerViewOne;
    this.recyclerViewTwo = recyclerViewTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollageLayoutFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollageLayoutFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollageLayoutFragmentBinding bind(View rootView) {
    // Declared outside the block so the id of the failed lookup survives the break.
    int id;
    missingId: {
      // The root is taken by cast, not looked up, because ViewBindings.findChildViewById searches
      // only beneath rootView and would not return rootView itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Checks run in this order, so if several children are missing only the first, starting with
      // the guideline, is reported.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.recycler_view_one;
      RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOne == null) {
        break missingId;
      }

      id = R.id.recycler_view_two;
      RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      return new CollageLayoutFragmentBinding((ConstraintLayout) rootView, contentLayout, guideline, recyclerViewOne, recyclerViewTwo);
    }
    // getResourceName gives the package:type/name form, for example one ending in
    // id/recycler_view_two when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

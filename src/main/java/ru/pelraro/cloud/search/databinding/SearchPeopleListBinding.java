/*
 * Binds the people list layout to a ConstraintLayout root and one RecyclerView found by
 * ViewIds.peopleList. Both inflate overloads inflate the layout, attach it on request and pass the
 * result to bind. Bind returns a new instance or throws NullPointerException naming the missing
 * id. The private constructor keeps creation inside these factories, so the recyclerView field is
 * always set.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids.LayoutIds;
import resourceids.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchPeopleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Set only after bind has confirmed the view exists under the root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private SearchPeopleListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false here keeps the return value the inflated root and not the parent. The
    // manual addView then attaches it only on request, and needs a non-null parent whenever the
    // flag is true.
    View root = inflater.inflate(LayoutIds.layoutSearchPeopleList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPeopleListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ViewIds.peopleList;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast fails with ClassCastException.
      return new SearchPeopleListBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Reached only through the break, with id set to ViewIds.peopleList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

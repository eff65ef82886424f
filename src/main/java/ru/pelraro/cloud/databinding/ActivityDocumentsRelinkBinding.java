/*
 * Generated binding for a ConstraintLayout screen with an app bar, a toolbar, a list, and separate
 * error and progress areas. inflate builds the layout and bind resolves five children by ID in a
 * fixed order: appBarLayout, recycler, error_area, progress_area, toolbar. The binding is built
 * only when all five exist.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.documents.ui.relink.ChangeDocLinkRecycler;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

/**
 * A view binding for the {@code R.layout.activity_documents_relink} layout.
 */
public final class ActivityDocumentsRelinkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ChangeDocLinkRecycler recycler;

  public final CloudErrorAreaView errorArea;

  public final CloudProgressAreaView progressArea;

  public final Toolbar toolbar;

  private ActivityDocumentsRelinkBinding(ConstraintLayout rootView,
      AppBarLayout appBarLayout, ChangeDocLinkRecycler recycler,
      CloudErrorAreaView errorArea, CloudProgressAreaView progressArea,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recycler = recycler;
    this.errorArea = errorArea;
    this.progressArea = progressArea;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDocumentsRelinkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDocumentsRelinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent; attaching is done after inflation, so bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_documents_relink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDocumentsRelinkBinding bind(View rootView) {
    // After a failed lookup, id holds the ID of that view, and the code after the block turns it
    // into a resource name for the message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      ChangeDocLinkRecycler recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The error and progress areas are required like the rest. A layout without either fails
      // binding at this point rather than leaving a null field.
      id = R.id.error_area;
      CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = R.id.progress_area;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the named error.
      return new ActivityDocumentsRelinkBinding((ConstraintLayout) rootView, appBarLayout, recycler,
          errorArea, progressArea, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

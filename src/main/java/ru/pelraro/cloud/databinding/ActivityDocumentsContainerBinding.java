/*
 * Generated binding for a CoordinatorLayout with an app bar, a content frame and a custom
 * documents toolbar. inflate builds the tree and bind finds each child by ID in turn. The binding
 * exists only if all three are present; otherwise a NullPointerException names the first missing
 * one. Field names differ from the IDs: contentFrame comes from R.id.container and
 * documentsToolbar from R.id.toolbar.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.documents.ui.main.DocumentsContainerToolbar;

/**
 * A view binding for the {@code R.layout.activity_documents_container} layout.
 */
public final class ActivityDocumentsContainerBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final FrameLayout contentFrame;

  public final DocumentsContainerToolbar documentsToolbar;

  private ActivityDocumentsContainerBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, FrameLayout contentFrame,
      DocumentsContainerToolbar documentsToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
    this.documentsToolbar = documentsToolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityDocumentsContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDocumentsContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView follows when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_documents_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDocumentsContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The contentFrame field is bound to the view with ID container, so renaming either in the
      // layout must keep this lookup in step.
      id = R.id.container;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById is generic, so the view found under toolbar is used as
      // DocumentsContainerToolbar. A view of another type there fails with ClassCastException
      // rather than the missing-view error.
      DocumentsContainerToolbar documentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (documentsToolbar == null) {
        break missingId;
      }

      return new ActivityDocumentsContainerBinding((CoordinatorLayout) rootView, appBarLayout,
          contentFrame, documentsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

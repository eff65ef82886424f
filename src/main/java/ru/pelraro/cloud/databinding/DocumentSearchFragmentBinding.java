/*
 * Binds the document_search_fragment layout, whose root is a CloudSimpleStateDrawer, to typed
 * fields. These are a search recycler, an empty-search view, a status text and a second
 * DocumentSearchRecycler found under the id documentSearchFragmentData. inflate creates the layout
 * unattached and delegates to bind, which finds each child by id and returns the binding or throws
 * NullPointerException naming a missing id. The root is held twice, as the private rootView
 * returned by getRoot and as the public drawer field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.documents.ui.search.DocumentEmptySearchView;
import ru.pelraro.cloud.documents.ui.search.DocumentSearchRecycler;
import ru.pelraro.cloud.ui.widget.CloudSimpleStateDrawer;

public final class DocumentSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final CloudSimpleStateDrawer rootView;

  @NonNull
  public final ru.pelraro.cloud.documents.ui.search.DocumentSearchRecycler documentSearchFragmentData;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final CloudSimpleStateDrawer drawer;

  @NonNull
  public final DocumentSearchRecycler recycler;

  @NonNull
  public final DocumentEmptySearchView emptySearchView;

  @NonNull
  public final TextView statusText;

  private DocumentSearchFragmentBinding(@NonNull CloudSimpleStateDrawer rootView,
      @NonNull CloudSimpleStateDrawer drawer, @NonNull DocumentSearchRecycler recycler,
      @NonNull DocumentEmptySearchView emptySearchView, @NonNull TextView statusText, @NonNull ru.pelraro.cloud.documents.ui.search.DocumentSearchRecycler documentSearchFragmentData) {
    this.rootView = rootView;
    this.documentSearchFragmentData = documentSearchFragmentData;
    this.drawer = drawer;
    this.recycler = recycler;
    this.emptySearchView = emptySearchView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CloudSimpleStateDrawer getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout root rather than the parent; passing
    // true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.document_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before any missing-id check runs.
      CloudSimpleStateDrawer drawer = (CloudSimpleStateDrawer) rootView;

      // Lookups run in the order recycler, empty_search_view, status_text, and a null breaks out
      // with id set to the one that failed. For example, a missing status_text leaves id at
      // R.id.status_text, so the final exception names it.
      id = R.id.recycler;
      DocumentSearchRecycler recycler =
          (DocumentSearchRecycler) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_search_view;
      DocumentEmptySearchView emptySearchView =
          (DocumentEmptySearchView) ViewBindings.findChildViewById(rootView, id);
      if (emptySearchView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This lookup is outside the id/break scheme and is tried only after the three above
      // succeed. It throws its own NullPointerException naming documentSearchFragmentData and
      // leaves id unchanged.
      ru.pelraro.cloud.documents.ui.search.DocumentSearchRecycler _documentSearchFragmentData = ViewBindings.findChildViewById(rootView, R.id.documentSearchFragmentData);
      if (_documentSearchFragmentData == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentSearchFragmentData)));
      }
      return new DocumentSearchFragmentBinding((CloudSimpleStateDrawer) rootView, drawer, recycler,
          emptySearchView, statusText, _documentSearchFragmentData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

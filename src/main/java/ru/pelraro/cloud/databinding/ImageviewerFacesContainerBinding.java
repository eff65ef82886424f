/*
 * Binds the imageviewer_faces_container layout: a FrameLayout root with a LinearLayout, a
 * RecyclerView and a TextView. inflate builds the tree and passes it to bind. bind looks up the
 * three children in the order container, faces_list, empty_text and builds the binding only when
 * all exist; the first missing id ends the lookup with a NullPointerException.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class ImageviewerFacesContainerBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout after the lookups succeed, so a root of another type
   * fails with a ClassCastException only once every child has been found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView facesList;

  private ImageviewerFacesContainerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView facesList,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.container = container;
    this.facesList = facesList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerFacesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerFacesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params but does not attach. Attachment is done by
    // addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_faces_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerFacesContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.faces_list;
      RecyclerView facesList = ViewBindings.findChildViewById(rootView, id);
      if (facesList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ImageviewerFacesContainerBinding((FrameLayout) rootView, container, facesList,
          emptyText);
    }
    // Example: a tree holding container and faces_list but not empty_text reaches here with id set
    // to R.id.empty_text, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

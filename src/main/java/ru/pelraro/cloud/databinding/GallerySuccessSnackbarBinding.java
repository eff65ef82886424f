/*
 * Binds a snackbar-style layout with a FrameLayout root, a success icon, a message, and two
 * guidelines. inflate creates the tree and bind resolves the children. Unlike most sibling
 * bindings, bind casts the root before any lookup. A missing child aborts with a
 * NullPointerException naming its resource ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

public final class GallerySuccessSnackbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate view: bind assigns it from the same cast as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconSuccess;

  @NonNull
  public final TextView message;

  @NonNull
  public final Guideline snackbarEnd;

  @NonNull
  public final Guideline snackbarStart;

  private GallerySuccessSnackbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView iconSuccess, @NonNull TextView message,
      @NonNull Guideline snackbarEnd, @NonNull Guideline snackbarStart) {
    this.rootView = rootView;
    this.container = container;
    this.iconSuccess = iconSuccess;
    this.message = message;
    this.snackbarEnd = snackbarEnd;
    this.snackbarStart = snackbarStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySuccessSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySuccessSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params. Attaching is handled by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624374, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySuccessSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout throws ClassCastException before
      // any child is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131427983;
      ImageView iconSuccess = ViewBindings.findChildViewById(rootView, id);
      if (iconSuccess == null) {
        break missingId;
      }

      id = 2131427984;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = 2131429092;
      // Guidelines are views, so they are found and checked like any other child.
      Guideline snackbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (snackbarEnd == null) {
        break missingId;
      }

      id = 2131429093;
      Guideline snackbarStart = ViewBindings.findChildViewById(rootView, id);
      if (snackbarStart == null) {
        break missingId;
      }

      return new GallerySuccessSnackbarBinding((FrameLayout) rootView, container, iconSuccess,
          message, snackbarEnd, snackbarStart);
    }
    // id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the CBZ page fragment layout: a ConstraintLayout root holding a PhotoView. The root is
 * exposed both as getRoot() and as contentLayout, alongside the PhotoView. inflate creates the
 * layout and passes it to bind. bind casts the root, finds the PhotoView by id, and throws if it
 * is missing.
 */
package org.readium.r2.navigator.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import org.readium.r2.navigator.LayoutIds;
import org.readium.r2.navigator.ViewIds;

public final class ViewpagerFragmentCbzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PhotoView photoView;

  private ViewpagerFragmentCbzBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, which bind then casts. Adding
    // the root to parent is a separate step.
    View root = inflater.inflate(LayoutIds.viewpagerFragmentCbz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes the lookup, so a non-ConstraintLayout root throws ClassCastException
      // even if the image view is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The PhotoView is found under the generic image id; on null, the error path reports that
      // id.
      id = ViewIds.image;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // contentLayout is passed for both the root and the public field, so the two always refer to
      // one view.
      return new ViewpagerFragmentCbzBinding(contentLayout, contentLayout, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

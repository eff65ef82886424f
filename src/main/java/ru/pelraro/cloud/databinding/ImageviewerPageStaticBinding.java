/*
 * Binds the imageviewer_page_static layout, whose FrameLayout root contains a coordinator_layout
 * and an imageView of type ImageViewWithDrawDelegates. inflate creates the views and hands the
 * root to bind. bind resolves the two children in that order, and a missing one aborts with a
 * NullPointerException carrying that view's resource name. The root is kept twice, as getRoot and
 * as frameLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.ImageViewWithDrawDelegates;

public final class ImageviewerPageStaticBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageViewWithDrawDelegates imageView;

  @NonNull
  public final FrameLayout frameLayout;

  private ImageviewerPageStaticBinding(@NonNull FrameLayout root,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageViewWithDrawDelegates imageView,
      @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent shape layout params while the root
    // is returned; if attachToParent is true, the root is then added, so parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.imageviewer_page_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageStaticBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageViewWithDrawDelegates imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must itself be a FrameLayout or this
      // cast throws ClassCastException.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new ImageviewerPageStaticBinding((FrameLayout) rootView, coordinatorLayout, imageView,
          frameLayout);
    }
    // id here is whichever lookup failed, for example R.id.imageView when only the coordinator was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

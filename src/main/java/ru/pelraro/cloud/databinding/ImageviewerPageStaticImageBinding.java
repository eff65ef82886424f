/*
 * Binds the imageviewer_page_static_image layout, whose root is a CoordinatorLayout, so getRoot
 * and coordinatorLayout are one view. bind finds an ImageView under id content and an
 * icon_container view, and wraps the latter in an ImageviewerLayoutIconBinding, giving callers the
 * icon views through iconBinding.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import ru.pelraro.cloud.R;

public final class ImageviewerPageStaticImageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageviewerLayoutIconBinding iconBinding;

  private ImageviewerPageStaticImageBinding(@NonNull CoordinatorLayout root,
      @NonNull ImageView imageView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageviewerLayoutIconBinding iconBinding) {
    this.root = root;
    this.imageView = imageView;
    this.coordinatorLayout = coordinatorLayout;
    this.iconBinding = iconBinding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageStaticImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageStaticImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the returned view is the layout root;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.imageviewer_page_static_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageStaticImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      // content is searched first; if it is absent, the root is never cast and icon_container is
      // never searched.
      id = R.id.content;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast falls between the two lookups, so a root of another type fails with
      // ClassCastException after content was found but before icon_container is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.icon_container;
      View iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }
      ImageviewerLayoutIconBinding binding_iconBinding = ImageviewerLayoutIconBinding.bind(iconBinding);

      return new ImageviewerPageStaticImageBinding((CoordinatorLayout) rootView, imageView,
          coordinatorLayout, binding_iconBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

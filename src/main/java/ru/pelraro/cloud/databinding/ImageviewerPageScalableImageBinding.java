/*
 * Binds the imageviewer_page_scalable_image layout: a FrameLayout root holding a
 * SubsamplingScaleImageView with id content and an icon_container view. bind finds both by id and
 * turns the icon container into a nested ImageviewerLayoutIconBinding, so the icon views are
 * reached through iconBinding rather than through fields of this class.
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

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;

public final class ImageviewerPageScalableImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SubsamplingScaleImageView scaleImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageviewerLayoutIconBinding iconBinding;

  private ImageviewerPageScalableImageBinding(@NonNull FrameLayout root,
      @NonNull SubsamplingScaleImageView scaleImageView, @NonNull FrameLayout frameLayout,
      @NonNull ImageviewerLayoutIconBinding iconBinding) {
    this.root = root;
    this.scaleImageView = scaleImageView;
    this.frameLayout = frameLayout;
    this.iconBinding = iconBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageScalableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageScalableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attaching by hand afterwards keeps the returned view the
    // layout root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_page_scalable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageScalableImageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    missingId: {
      id = R.id.content;
      SubsamplingScaleImageView scaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageView == null) {
        break missingId;
      }

      // The cast happens before icon_container is searched, so a root that is not a FrameLayout
      // fails with ClassCastException even if the icon container is absent.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.icon_container;
      View iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }
      // The nested binding receives the found container view, not rootView.
      ImageviewerLayoutIconBinding binding_iconBinding = ImageviewerLayoutIconBinding.bind(iconBinding);

      return new ImageviewerPageScalableImageBinding((FrameLayout) rootView, scaleImageView,
          frameLayout, binding_iconBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

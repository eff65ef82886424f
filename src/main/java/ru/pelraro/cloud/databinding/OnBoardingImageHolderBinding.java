/*
 * Binds the on_boarding_image_holder layout, a FrameLayout root with one image view, and exposes
 * the image as a typed field. Either inflate overload inflates the layout and passes the root to
 * bind. bind searches for R.id.imageView and raises NullPointerException naming that id if it is
 * not found.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ru.pelraro.cloud.R;

public final class OnBoardingImageHolderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView imageView;

  private OnBoardingImageHolderBinding(FrameLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  public static OnBoardingImageHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnBoardingImageHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_boarding_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnBoardingImageHolderBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException when bind receives a root of
      // another type.
      return new OnBoardingImageHolderBinding((FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

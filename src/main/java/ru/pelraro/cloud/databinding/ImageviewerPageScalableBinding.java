/*
 * Wraps a FrameLayout-rooted imageviewer_page_scalable layout and exposes its animation view,
 * coordinator layout and scale image view as typed fields. inflate builds the views and passes the
 * root to bind, which looks up each child by id, stops at the first one absent and throws naming
 * it. When all three are found, the root is returned both as getRoot and as frameLayout.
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

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.SubsamplingScaleImageViewWIthDrawDelegate;

public final class ImageviewerPageScalableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SubsamplingScaleImageViewWIthDrawDelegate scaleImageView;

  @NonNull
  public final FrameLayout frameLayout;

  private ImageviewerPageScalableBinding(@NonNull FrameLayout root,
      @NonNull LottieAnimationView animationView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SubsamplingScaleImageViewWIthDrawDelegate scaleImageView,
      @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.animationView = animationView;
    this.coordinatorLayout = coordinatorLayout;
    this.scaleImageView = scaleImageView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageScalableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageScalableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that the inflater returns the layout root, not the
    // parent; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.imageviewer_page_scalable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageScalableBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // Lookups run in a fixed order: animationView, coordinator_layout, imageView. Leaving the
    // block early skips the constructor and falls through to the error report, so if
    // coordinator_layout is missing, the message names it and imageView is never searched.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      SubsamplingScaleImageViewWIthDrawDelegate scaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a FrameLayout or a ClassCastException is
      // thrown.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new ImageviewerPageScalableBinding((FrameLayout) rootView, animationView,
          coordinatorLayout, scaleImageView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

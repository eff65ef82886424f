/*
 * Binds the albums_promo_feature_geo_view layout: a ConstraintLayout holding a FrameLayout and
 * ImageView for the close control, two TextViews, a LottieAnimationView and a
 * CircleProgressBarNew. bind looks each child up by id in order and throws a NullPointerException
 * naming the first missing one. rootLayout is the exception: it is not looked up but taken from
 * the root itself, so rootLayout and the value of getRoot() are the same ConstraintLayout object.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CircleProgressBarNew;

public final class AlbumsPromoFeatureGeoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ImageView closeButtonImage;

  /**
   * Same object as rootView, set from the cast root in bind rather than found among its children,
   * so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView description;

  /**
   * The view under id imageView must be a LottieAnimationView; any other type makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final CircleProgressBarNew loadProgress;

  @NonNull
  public final TextView title;

  private AlbumsPromoFeatureGeoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeButton, @NonNull ImageView closeButtonImage,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView description,
      @NonNull LottieAnimationView imageView, @NonNull CircleProgressBarNew loadProgress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonImage = closeButtonImage;
    this.rootLayout = rootLayout;
    this.description = description;
    this.imageView = imageView;
    this.loadProgress = loadProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsPromoFeatureGeoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsPromoFeatureGeoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.albums_promo_feature_geo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsPromoFeatureGeoViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonImage;
      ImageView closeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImage == null) {
        break missingId;
      }

      // The cast happens here, after the close lookups but before the rest. A root that is not a
      // ConstraintLayout fails here with ClassCastException, even when description, imageView,
      // loadProgress or title would be missing.
      ConstraintLayout rootLayout_ = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView;
      LottieAnimationView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadProgress;
      CircleProgressBarNew loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held in rootLayout_.
      return new AlbumsPromoFeatureGeoViewBinding((ConstraintLayout) rootView, closeButton,
          closeButtonImage, rootLayout_, description, imageView, loadProgress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

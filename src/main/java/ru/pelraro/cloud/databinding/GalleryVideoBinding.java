/*
 * Binds a square grid cell for a video thumbnail, with check, duration, favorite, and selection
 * overlays. inflate builds the tree and hands it to bind. bind finds eight required children in a
 * fixed order and constructs the binding, throwing a NullPointerException naming the first ID it
 * cannot find.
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
import androidx.percentlayout.widget.PercentFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class GalleryVideoBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final View checkBackground;

  @NonNull
  public final View checkOverlay;

  @NonNull
  public final ImageView duration;

  @NonNull
  public final ImageView durationShadow;

  /**
   * A PercentFrameLayout, found under its own ID like the other children. The thumbnail view below
   * is found separately.
   */
  @NonNull
  public final PercentFrameLayout thumbnailContainer;

  @NonNull
  public final SimpleDraweeView thumbnailSimpleDraweeWidth;

  @NonNull
  public final ImageView videoFavorites;

  @NonNull
  public final ImageView videoSelected;

  private GalleryVideoBinding(@NonNull SquareConstraintLayout rootView,
      @NonNull View checkBackground, @NonNull View checkOverlay, @NonNull ImageView duration,
      @NonNull ImageView durationShadow, @NonNull PercentFrameLayout thumbnailContainer,
      @NonNull SimpleDraweeView thumbnailSimpleDraweeWidth,
      @NonNull ImageView videoFavorites, @NonNull ImageView videoSelected) {
    this.rootView = rootView;
    this.checkBackground = checkBackground;
    this.checkOverlay = checkOverlay;
    this.duration = duration;
    this.durationShadow = durationShadow;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailSimpleDraweeWidth = thumbnailSimpleDraweeWidth;
    this.videoFavorites = videoFavorites;
    this.videoSelected = videoSelected;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can create suitable layout params. addView below then
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(2131624376, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryVideoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID. The remaining views are then
    // skipped.
    missingId: {
      id = 2131427703;
      View checkBackground = ViewBindings.findChildViewById(rootView, id);
      if (checkBackground == null) {
        break missingId;
      }

      id = 2131427911;
      View checkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkOverlay == null) {
        break missingId;
      }

      id = 2131427912;
      ImageView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = 2131428875;
      ImageView durationShadow = ViewBindings.findChildViewById(rootView, id);
      if (durationShadow == null) {
        break missingId;
      }

      id = 2131429032;
      PercentFrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = 2131429165;
      SimpleDraweeView thumbnailSimpleDraweeWidth = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSimpleDraweeWidth == null) {
        break missingId;
      }

      id = 2131429735;
      ImageView videoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (videoFavorites == null) {
        break missingId;
      }

      id = 2131431156;
      ImageView videoSelected = ViewBindings.findChildViewById(rootView, id);
      if (videoSelected == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a SquareConstraintLayout is reported only
      // after all eight children were found.
      return new GalleryVideoBinding((SquareConstraintLayout) rootView, checkBackground,
          checkOverlay, duration, durationShadow, thumbnailContainer, thumbnailSimpleDraweeWidth,
          videoFavorites, videoSelected);
    }
    // The message names the resource ID that broke the lookup chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

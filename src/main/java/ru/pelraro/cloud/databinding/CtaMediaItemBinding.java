/*
 * Binds the cta_media_item layout: a SimpleDraweeView from com.facebook.drawee and two ImageViews
 * under a root of type OneWidthOnePointTwoHeightByHeightConstraintLayout. bind looks up the three
 * children in ascending id order and builds the binding only when all are present. The root cast
 * runs last, so a wrong root type shows up as ClassCastException and never as a missing view.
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

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.OneWidthOnePointTwoHeightByHeightConstraintLayout;

public final class CtaMediaItemBinding implements ViewBinding {
  @NonNull
  private final OneWidthOnePointTwoHeightByHeightConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final SimpleDraweeView mediaImage;

  @NonNull
  public final ImageView overlayImage;

  /**
   * The parameter order (badge, media, overlay) differs from bind's lookup order (media, badge,
   * overlay). bind passes its locals by position into these slots, so adding a view means keeping
   * both lists in step.
   */
  private CtaMediaItemBinding(
      @NonNull OneWidthOnePointTwoHeightByHeightConstraintLayout rootView,
      @NonNull ImageView badgeImage, @NonNull SimpleDraweeView mediaImage,
      @NonNull ImageView overlayImage) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.mediaImage = mediaImage;
    this.overlayImage = overlayImage;
  }

  @Override
  @NonNull
  public OneWidthOnePointTwoHeightByHeightConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtaMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtaMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.cta_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtaMediaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // mediaImage is looked up first, ahead of badgeImage although its field is declared later,
      // so when both are missing this id is the one reported.
      id = 2131429302;
      SimpleDraweeView mediaImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (mediaImage == null) {
        break missingId;
      }

      id = 2131429306;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131429307;
      ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      // The custom root type is cast only after all three children exist; any other root class
      // throws ClassCastException here.
      return new CtaMediaItemBinding((OneWidthOnePointTwoHeightByHeightConstraintLayout) rootView,
          badgeImage, mediaImage, overlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

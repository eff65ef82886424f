/*
 * Binds a square grid cell made of a thumbnail and check and favorite overlays. inflate builds the
 * tree and calls bind. bind looks up six child views in a fixed order and passes them to the
 * private constructor, throwing a NullPointerException naming the first ID it cannot find.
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

import ru.pelraro.cloud.stories.ui.views.SquareConstraintLayout;

public final class GalleryImageBinding implements ViewBinding {
  @NonNull
  private final SquareConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final View checkBackground;

  @NonNull
  public final View checkOverlay;

  @NonNull
  public final ImageView favorites;

  @NonNull
  public final ImageView sdMotion;

  @NonNull
  public final SimpleDraweeView thumbnail;

  private GalleryImageBinding(@NonNull SquareConstraintLayout rootView, @NonNull ImageView check,
      @NonNull View checkBackground, @NonNull View checkOverlay,
      @NonNull ImageView favorites, @NonNull ImageView sdMotion,
      @NonNull SimpleDraweeView thumbnail) {
    this.rootView = rootView;
    this.check = check;
    this.checkBackground = checkBackground;
    this.checkOverlay = checkOverlay;
    this.favorites = favorites;
    this.sdMotion = sdMotion;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public SquareConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create suitable layout params. Attaching
    // happens below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624363, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it pointing at the missing view.
    missingId: {
      id = 2131427537;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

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
      ImageView favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = 2131428875;
      ImageView sdMotion = ViewBindings.findChildViewById(rootView, id);
      if (sdMotion == null) {
        break missingId;
      }

      id = 2131429165;
      // Only the reference is stored; the binding itself loads nothing into this view.
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // A root that is not a SquareConstraintLayout fails here with ClassCastException, and only
      // once all six children have been found.
      return new GalleryImageBinding((SquareConstraintLayout) rootView, check, checkBackground,
          checkOverlay, favorites, sdMotion, thumbnail);
    }
    // The message gives the resource name of whichever ID broke the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

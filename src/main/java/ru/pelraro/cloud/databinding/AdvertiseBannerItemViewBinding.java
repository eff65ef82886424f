/*
 * Binds the advertise_banner_item_view layout: a ConstraintLayout with a FrameLayout
 * banner_container and two TextViews, disable_ad_button and disable_ad_text. bind finds the three
 * children in that order and either builds the binding or throws a NullPointerException naming the
 * first missing id. The inflate overloads feed it a freshly inflated root.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AdvertiseBannerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so if banner_container is declared as another view type, the assignment
   * in bind fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView disableAdButton;

  @NonNull
  public final TextView disableAdText;

  private AdvertiseBannerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull TextView disableAdButton,
      @NonNull TextView disableAdText) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.disableAdButton = disableAdButton;
    this.disableAdText = disableAdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertiseBannerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertiseBannerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. With attachToParent true it is added to parent
    // just after, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.advertise_banner_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertiseBannerItemViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // If banner_container is absent, the error names banner_container and the two TextViews are
    // never looked up.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.disable_ad_button;
      TextView disableAdButton = ViewBindings.findChildViewById(rootView, id);
      if (disableAdButton == null) {
        break missingId;
      }

      id = R.id.disable_ad_text;
      TextView disableAdText = ViewBindings.findChildViewById(rootView, id);
      if (disableAdText == null) {
        break missingId;
      }

      return new AdvertiseBannerItemViewBinding((ConstraintLayout) rootView, bannerContainer,
          disableAdButton, disableAdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

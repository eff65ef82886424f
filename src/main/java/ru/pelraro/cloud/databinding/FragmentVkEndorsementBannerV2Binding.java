/*
 * Binds the fragment_vk_endorsement_banner_v2 layout with view binding: bind finds two text views,
 * two image views and a guideline by id and wraps them with the root, and both inflate overloads
 * inflate the layout and pass its root to bind. The root must be a ConstraintLayout and all five
 * ids must be present below it, or bind throws. getRoot returns the bound ConstraintLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;

public final class FragmentVkEndorsementBannerV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView secondText;

  /**
   * guideline is looked up by id like the visible views, so a layout without it fails bind even
   * though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  private FragmentVkEndorsementBannerV2Binding(@NonNull ConstraintLayout root,
      @NonNull TextView firstText, @NonNull ImageView firstImage, @NonNull ImageView bannerImage,
      @NonNull TextView secondText, @NonNull Guideline guideline) {
    this.root = root;
    this.firstText = firstText;
    this.firstImage = firstImage;
    this.bannerImage = bannerImage;
    this.secondText = secondText;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVkEndorsementBannerV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVkEndorsementBannerV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachToRoot false so its layout parameters apply, then adds
    // the view only when attachToParent is true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_vk_endorsement_banner_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVkEndorsementBannerV2Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view in field
    // order.
    int id;
    missingId: {
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentVkEndorsementBannerV2Binding((ConstraintLayout) rootView, firstText,
          firstImage, bannerImage, secondText, guideline);
    }
    // The message carries the full resource name of the missing id, e.g. banner_image when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

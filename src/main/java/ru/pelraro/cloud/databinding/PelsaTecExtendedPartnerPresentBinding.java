/*
 * Binds the common_promo_extended_partner_present layout, exposing its partner image and partner
 * text as typed fields beside the ConstraintLayout root. Both inflate overloads lead into bind.
 * bind checks the image first and the text second, and throws a NullPointerException naming
 * whichever id it finds missing first.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PelsaTecExtendedPartnerPresentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView partnerImage;

  @NonNull
  public final TextView partnerText;

  private PelsaTecExtendedPartnerPresentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView partnerImage, @NonNull TextView partnerText) {
    this.rootView = rootView;
    this.partnerImage = partnerImage;
    this.partnerText = partnerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecExtendedPartnerPresentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecExtendedPartnerPresentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches here. Attachment happens only
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_promo_extended_partner_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecExtendedPartnerPresentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Leaving this block by break means one lookup returned null, and id then names that view for
    // the message after the block.
    missingId: {
      id = R.id.partner_image;
      ImageView partnerImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      id = R.id.partner_text;
      TextView partnerText = ViewBindings.findChildViewById(rootView, id);
      if (partnerText == null) {
        break missingId;
      }

      // Both children are non-null here. The cast requires the layout root to be a
      // ConstraintLayout.
      return new PelsaTecExtendedPartnerPresentBinding((ConstraintLayout) rootView, partnerImage,
          partnerText);
    }
    // The message carries the resource name of the missing id, for example one ending in
    // id/partner_text if the image was found but the text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

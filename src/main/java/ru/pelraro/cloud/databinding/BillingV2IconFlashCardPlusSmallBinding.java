/*
 * Binds a card layout with a ConstraintLayout root holding an icon, two TextViews and a plusImage.
 * It looks up the same four ids in the same order as the plus card binding, but inflates a
 * different layout resource. bind throws a NullPointerException naming the first id with no
 * matching descendant.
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

public final class BillingV2IconFlashCardPlusSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageView plusImage;

  private BillingV2IconFlashCardPlusSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ImageView plusImage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2IconFlashCardPlusSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2IconFlashCardPlusSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout id is what separates this binding from the plus card; the two bind methods look
    // up identical ids.
    View root = inflater.inflate(2131624051, parent, false);
    // attachToParent with a null parent would reach addView on null, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2IconFlashCardPlusSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An ImageView must sit under this id in this layout too, or the assignment throws
      // ClassCastException.
      id = 2131430132;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131430137;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131430139;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131430186;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a root of another type fails with
      // ClassCastException.
      return new BillingV2IconFlashCardPlusSmallBinding((ConstraintLayout) rootView, iconImage,
          firstText, secondText, plusImage);
    }
    // id still names the failed lookup, for example 2131430186 when only plusImage was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

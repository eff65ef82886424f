/*
 * Binds a card layout with a ConstraintLayout root holding an icon, two TextViews and a second
 * ImageView named plusImage. inflate creates the view tree, attaches it only when asked and passes
 * the root to bind. bind fetches the four children in field order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class BillingV2IconFlashCardPlusBinding implements ViewBinding {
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

  private BillingV2IconFlashCardPlusBinding(@NonNull ConstraintLayout rootView,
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
  public static BillingV2IconFlashCardPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2IconFlashCardPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root layout params without attaching it; attaching follows only
    // for attachToParent, which requires parent non-null.
    View root = inflater.inflate(2131624050, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2IconFlashCardPlusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Shared with the other icon cards; each layout using this id must hold an ImageView under
      // it or the assignment throws ClassCastException.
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

      // The only id this card looks up that the plain icon card does not.
      id = 2131430186;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not the missing-view error.
      return new BillingV2IconFlashCardPlusBinding((ConstraintLayout) rootView, iconImage, firstText,
          secondText, plusImage);
    }
    // id still holds the lookup that returned null, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

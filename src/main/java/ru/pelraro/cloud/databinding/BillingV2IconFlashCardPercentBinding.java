/*
 * Binds a card layout with a ConstraintLayout root, two ImageViews and two TextViews. inflate
 * creates the view tree, attaches it only when asked and passes the root to bind. bind resolves
 * the four children in order and throws a NullPointerException naming the first id with no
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

public final class BillingV2IconFlashCardPercentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private BillingV2IconFlashCardPercentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2IconFlashCardPercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2IconFlashCardPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root layout params without attaching it; addView runs only for
    // attachToParent, which needs parent non-null.
    View root = inflater.inflate(2131624049, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2IconFlashCardPercentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id here not also looked up by the other icon cards.
      id = 2131430009;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // The id the plain and plus cards bind as iconImage is bound here as secondImage, so the
      // same view under one id is reached through different field names.
      id = 2131430132;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // This id is secondText in the plain card but firstText here, and the next id is thirdText
      // there but secondText here.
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

      // The root cast runs only after every lookup succeeded, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new BillingV2IconFlashCardPercentBinding((ConstraintLayout) rootView, firstImage,
          secondImage, firstText, secondText);
    }
    // id still names the lookup that returned null, for example 2131430137 when both images were
    // found but the first text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a card layout with a ConstraintLayout root holding an icon and three TextViews. inflate
 * creates the view tree, attaches it only when asked, and passes the root to bind. bind fetches
 * the four children in order and throws a NullPointerException naming the first id it fails to
 * find.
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

public final class BillingV2IconFlashCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private BillingV2IconFlashCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV2IconFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV2IconFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params without attaching it; attaching is done
    // separately and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(2131624048, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV2IconFlashCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The percent binding looks up this id as its secondImage, and both plus bindings as
      // iconImage; each layout that uses it must put an ImageView there, or the assignment throws
      // ClassCastException.
      id = 2131430132;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131430135;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The percent binding reads this id as its firstText and the plus bindings read it as
      // theirs, so field names do not line up across these cards.
      id = 2131430137;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131430139;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // All four lookups succeeded; only a root that is not a ConstraintLayout can still fail
      // here, with ClassCastException.
      return new BillingV2IconFlashCardBinding((ConstraintLayout) rootView, iconImage, firstText,
          secondText, thirdText);
    }
    // id holds the lookup that returned null, so the resource name in the message points at that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a dialog layout rooted in a ConstraintLayout. It holds a close button, three
 * buy buttons, an icon, title and subtitle texts, five numbered texts and two ConstraintLayout
 * groups. inflate loads a hard-coded layout ID and always delegates to bind. bind finds the
 * fourteen children by ID in a fixed order inside a labeled block; the first absent one breaks out
 * to a single throw that names its resource. The binding therefore exists only when every view is
 * present, and all fields are non-null once construction succeeds.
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
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.ui.widget.CloudImageButtonView;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

public final class BillingV3BuyInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloudImageButtonView closeButton;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references rather
   * than to one view. The same holds for group.
   */
  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final CloudBuyButtonView buyButtonSecond;

  @NonNull
  public final CloudBuyButtonView buyButtonThird;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Fields are assigned straight from the arguments. The parameter order matches the lookup order
   * in bind, and the two must be kept in step when views are added or removed.
   */
  private BillingV3BuyInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudImageButtonView closeButton, @NonNull Group secondGroup,
      @NonNull TextView firstText, @NonNull Group group, @NonNull TextView fifthText,
      @NonNull CloudBuyButtonView buyButton, @NonNull CloudBuyButtonView buyButtonSecond,
      @NonNull CloudBuyButtonView buyButtonThird, @NonNull TextView fourthText,
      @NonNull TextView secondText, @NonNull TextView subtitleText, @NonNull TextView thirdText,
      @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.secondGroup = secondGroup;
    this.firstText = firstText;
    this.group = group;
    this.fifthText = fifthText;
    this.buyButton = buyButton;
    this.buyButtonSecond = buyButtonSecond;
    this.buyButtonThird = buyButtonThird;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.subtitleText = subtitleText;
    this.thirdText = thirdText;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3BuyInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3BuyInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the inflated root. Attaching then happens by hand
    // and needs a non-null parent.
    View root = inflater.inflate(2131624057, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3BuyInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in ascending order of their ID values, and each sets id first, so the throw
    // after the block reports the first missing view. Example: with closeButton and secondGroup
    // found but firstText absent, the break leaves id at firstText's ID, and getResourceName turns
    // it into the message.
    missingId: {
      id = 2131427961;
      CloudImageButtonView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131430126;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131430130;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131430145;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131430147;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = 2131430149;
      // The three buy buttons share the CloudBuyButtonView type and differ only by ID, so which
      // field holds which button depends entirely on the ID used in each lookup.
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = 2131430151;
      CloudBuyButtonView buyButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonSecond == null) {
        break missingId;
      }

      id = 2131430152;
      CloudBuyButtonView buyButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonThird == null) {
        break missingId;
      }

      id = 2131430153;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131430154;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131430155;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430156;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131430162;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131431119;
      // Last required lookup; if it passes, every field is non-null.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different root type throws ClassCastException
      // instead of the missing-view error.
      return new BillingV3BuyInfoDialogBinding((ConstraintLayout) rootView, closeButton,
          secondGroup, firstText, group, fifthText, buyButton, buyButtonSecond, buyButtonThird,
          fourthText, secondText, subtitleText, thirdText, titleText, iconImage);
    }
    // Reached only by a break. getResourceName resolves the stored ID to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Binding for a row of three buy buttons with prices and two Group-controlled title blocks; all
 * fourteen fields are required and non-null.
 */
public final class BillingTypeBItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CloudBuyButtonView firstBuyButton;

  @NonNull
  public final TextView firstPriceText;

  @NonNull
  public final CloudBuyButtonView secondBuyButton;

  @NonNull
  public final TextView secondPriceText;

  @NonNull
  public final CloudBuyButtonView thirdBuyButton;

  @NonNull
  public final TextView thirdPriceText;

  @NonNull
  public final Group firstGroup;

  @NonNull
  public final TextView firstTitleText;

  @NonNull
  public final TextView firstSubtitleText;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final TextView secondSubtitleText;

  private BillingTypeBItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CloudBuyButtonView firstBuyButton,
      @NonNull TextView firstPriceText, @NonNull CloudBuyButtonView secondBuyButton,
      @NonNull TextView secondPriceText, @NonNull CloudBuyButtonView thirdBuyButton,
      @NonNull TextView thirdPriceText, @NonNull Group firstGroup, @NonNull TextView firstTitleText,
      @NonNull TextView firstSubtitleText, @NonNull Group secondGroup,
      @NonNull TextView secondTitleText, @NonNull TextView secondSubtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstBuyButton = firstBuyButton;
    this.firstPriceText = firstPriceText;
    this.secondBuyButton = secondBuyButton;
    this.secondPriceText = secondPriceText;
    this.thirdBuyButton = thirdBuyButton;
    this.thirdPriceText = thirdPriceText;
    this.firstGroup = firstGroup;
    this.firstTitleText = firstTitleText;
    this.firstSubtitleText = firstSubtitleText;
    this.secondGroup = secondGroup;
    this.secondTitleText = secondTitleText;
    this.secondSubtitleText = secondSubtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingTypeBItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first so bind always receives the layout root, whatever parent is given.
    View root = inflater.inflate(2131624046, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingTypeBItemBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, which is the one named if the bind fails.
    int id;
    missingId: {
      // contentLayout is the root cast, so it and rootView are the same object; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Buttons and prices are fetched in pairs, first, second, third, and each must exist.
      id = 2131430118;
      CloudBuyButtonView firstBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (firstBuyButton == null) {
        break missingId;
      }

      id = 2131430119;
      TextView firstPriceText = ViewBindings.findChildViewById(rootView, id);
      if (firstPriceText == null) {
        break missingId;
      }

      id = 2131430120;
      CloudBuyButtonView secondBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (secondBuyButton == null) {
        break missingId;
      }

      id = 2131430121;
      TextView secondPriceText = ViewBindings.findChildViewById(rootView, id);
      if (secondPriceText == null) {
        break missingId;
      }

      id = 2131430122;
      CloudBuyButtonView thirdBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdBuyButton == null) {
        break missingId;
      }

      id = 2131430123;
      TextView thirdPriceText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPriceText == null) {
        break missingId;
      }

      id = 2131430126;
      // Groups are ConstraintLayout helpers and are looked up like ordinary child views; if one is
      // removed from the layout, bind fails here.
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = 2131430130;
      TextView firstTitleText = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = 2131430140;
      TextView firstSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (firstSubtitleText == null) {
        break missingId;
      }

      id = 2131430145;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = 2131430146;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = 2131430147;
      TextView secondSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondSubtitleText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentLayout.
      return new BillingTypeBItemBinding((ConstraintLayout) rootView, contentLayout, firstBuyButton,
          firstPriceText, secondBuyButton, secondPriceText, thirdBuyButton, thirdPriceText,
          firstGroup, firstTitleText, firstSubtitleText, secondGroup, secondTitleText,
          secondSubtitleText);
    }
    // Reports only the first missing view, even when several ids are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

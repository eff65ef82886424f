package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Binding for a three-tab card; the field names follow the order of the views, not their ids.
 */
public final class BillingV3bThreeTabsItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textThird;

  private BillingV3bThreeTabsItemCardBinding(@NonNull CardView rootView,
      @NonNull CloudBuyButtonView buyButton, @NonNull TextView textFirst,
      @NonNull Group groupFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull Group groupSecond, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.textFirst = textFirst;
    this.groupFirst = groupFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.groupSecond = groupSecond;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3bThreeTabsItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to the parent on request, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.billing_v3b_three_tabs_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3bThreeTabsItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.button_buy;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // textFirst is bound to the id third_text, and the other text fields follow the same shifted
      // naming.
      id = R.id.third_text;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.group_first;
      Group groupFirst = ViewBindings.findChildViewById(rootView, id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.group_second;
      Group groupSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws.
      return new BillingV3bThreeTabsItemCardBinding((CardView) rootView, buyButton, textFirst,
          groupFirst, textSecond, textThird, groupSecond, textFourth, textFifth, textSixth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

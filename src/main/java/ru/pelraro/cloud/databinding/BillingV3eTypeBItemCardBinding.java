package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.widget.CloudBuyButtonView;

/**
 * Binding for a card that uses a radio group to pick among three options, with a single buy
 * button.
 */
public final class BillingV3eTypeBItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CloudBuyButtonView buyButton;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final RadioButton radioButtonFirst;

  @NonNull
  public final RadioButton radioButtonSecond;

  @NonNull
  public final RadioButton radioButtonThird;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private BillingV3eTypeBItemCardBinding(@NonNull CardView rootView,
      @NonNull RadioButton radioButtonFirst, @NonNull RadioGroup radioGroup,
      @NonNull CloudBuyButtonView buyButton, @NonNull TextView textFirst,
      @NonNull Group groupFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull Group groupSecond, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull RadioButton radioButtonSecond, @NonNull RadioButton radioButtonThird) {
    this.rootView = rootView;
    this.radioButtonFirst = radioButtonFirst;
    this.radioGroup = radioGroup;
    this.buyButton = buyButton;
    this.textFirst = textFirst;
    this.groupFirst = groupFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.groupSecond = groupSecond;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.radioButtonSecond = radioButtonSecond;
    this.radioButtonThird = radioButtonThird;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3eTypeBItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3eTypeBItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attaching with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.billing_v3e_type_b_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3eTypeBItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The radio buttons are bound under ids that do not follow their field names; the second and
      // third buttons are looked up last.
      id = R.id.button_1_3_v;
      RadioButton radioButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFirst == null) {
        break missingId;
      }

      // The radio group is looked up from the card root, like every other view, not from the first
      // radio button.
      id = R.id.count_v;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.button_buy;
      CloudBuyButtonView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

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

      id = R.id.radio_button_second;
      RadioButton radioButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonSecond == null) {
        break missingId;
      }

      // radioButtonThird is bound to the id buttonAcode, used exactly as it stands.
      id = R.id.buttonAcode;
      RadioButton radioButtonThird = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonThird == null) {
        break missingId;
      }

      // The constructor takes its arguments in lookup order rather than field order, so any new
      // view must be added to both lists at the same position.
      return new BillingV3eTypeBItemCardBinding((CardView) rootView, radioButtonFirst, radioGroup,
          buyButton, textFirst, groupFirst, textSecond, textThird, groupSecond, textFourth,
          textFifth, radioButtonSecond, radioButtonThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

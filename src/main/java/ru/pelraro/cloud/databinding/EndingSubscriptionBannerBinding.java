/*
 * Binds the ending_subscription_banner layout, rooted in a ConstraintLayout, to typed fields.
 * These are two title/icon pairs, a RecyclerView, an AppCompatButton with its text, and three
 * further views under the ids buttonDescription, buyButton and closeButton. inflate builds the
 * root unattached and passes it to bind. bind resolves seven children through a shared id
 * variable, so that one message reports the first failure. It then resolves the last three with
 * separate checks that throw at once, and the private constructor is reached only when all ten are
 * present.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class EndingSubscriptionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView buttonDescription;

  /**
   * Typed as a plain View, as closeButton is, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final android.view.View buyButton;

  @NonNull
  public final android.view.View closeButton;

  @NonNull
  public final TextView firstTitleText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final ImageView secondIcon;

  /**
   * Found under ending_subscription_recycler; button likewise comes from primary_button.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView buttonText;

  /**
   * The parameter order differs from the field declaration order: the three views that bind
   * resolves last come last here, and the call in bind must match this order.
   */
  private EndingSubscriptionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTitleText, @NonNull ImageView firstIcon,
      @NonNull TextView secondTitleText, @NonNull ImageView secondIcon,
      @NonNull RecyclerView recycler, @NonNull AppCompatButton button,
      @NonNull TextView buttonText, @NonNull android.widget.TextView buttonDescription, @NonNull android.view.View buyButton, @NonNull android.view.View closeButton) {
    this.rootView = rootView;
    this.buttonDescription = buttonDescription;
    this.buyButton = buyButton;
    this.closeButton = closeButton;
    this.firstTitleText = firstTitleText;
    this.firstIcon = firstIcon;
    this.secondTitleText = secondTitleText;
    this.secondIcon = secondIcon;
    this.recycler = recycler;
    this.button = button;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndingSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndingSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root, not the parent, reaches bind; passing true for
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ending_subscription_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndingSubscriptionBannerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order first_title_text, first_icon, second_title_text, second_icon,
    // ending_subscription_recycler, primary_button, button_text. A null breaks out with id at that
    // entry; for example, a missing second_icon leaves id at R.id.second_icon, and the final
    // exception names it.
    missingId: {
      id = R.id.first_title_text;
      TextView firstTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_title_text;
      TextView secondTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.ending_subscription_recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.primary_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The remaining three are tried only after the seven above succeed, in the order
      // buttonDescription, buyButton, closeButton. Each throws on its own and leaves id unchanged.
      android.widget.TextView _buttonDescription = ViewBindings.findChildViewById(rootView, R.id.buttonDescription);
      if (_buttonDescription == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonDescription)));
      }
      android.view.View _buyButton = ViewBindings.findChildViewById(rootView, R.id.buyButton);
      if (_buyButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buyButton)));
      }
      android.view.View _closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (_closeButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeButton)));
      }
      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after all ten lookups pass.
      return new EndingSubscriptionBannerBinding((ConstraintLayout) rootView, firstTitleText,
          firstIcon, secondTitleText, secondIcon, recycler, button, buttonText, _buttonDescription, _buyButton, _closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

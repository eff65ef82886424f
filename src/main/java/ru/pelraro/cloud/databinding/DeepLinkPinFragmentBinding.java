/*
 * Binds the deep_link_pin_fragment layout, a ConstraintLayout root holding a card with text, an
 * image, a button and a PIN input field with its TextInputLayout. bind first resolves ten children
 * by numeric resource ID, using the labeled-block pattern shared by the other bindings. It then
 * resolves deepLinkPasswordHint and wrongPin through R.id constants, each with its own throw. All
 * twelve views must be present or bind throws NullPointerException naming the absent ID.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.pelraro.cloud.R;

public final class DeepLinkPinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed only as View, so presence is checked but no particular widget class is required; callers
   * must cast it themselves to use anything beyond View.
   */
  @NonNull
  public final android.view.View deepLinkPasswordHint;

  @NonNull
  public final android.view.View wrongPin;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextInputLayout pinLayout;

  @NonNull
  public final TextInputEditText pinInput;

  /**
   * The parameter order (button before card, pinLayout before hintText) differs from both the
   * field order and the lookup order, so a change here must be matched at the call inside bind.
   */
  private DeepLinkPinFragmentBinding(@NonNull ConstraintLayout root, @NonNull Button button,
      @NonNull CardView card, @NonNull TextView descriptionText, @NonNull TextView errorText,
      @NonNull TextView footerText, @NonNull ImageView image, @NonNull TextView titleText,
      @NonNull TextInputLayout pinLayout, @NonNull TextInputEditText pinInput,
      @NonNull TextView hintText, @NonNull android.view.View deepLinkPasswordHint, @NonNull android.view.View wrongPin) {
    this.root = root;
    this.deepLinkPasswordHint = deepLinkPasswordHint;
    this.wrongPin = wrongPin;
    this.button = button;
    this.card = card;
    this.descriptionText = descriptionText;
    this.errorText = errorText;
    this.footerText = footerText;
    this.image = image;
    this.titleText = titleText;
    this.pinLayout = pinLayout;
    this.pinInput = pinInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeepLinkPinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepLinkPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the ConstraintLayout itself, which
    // bind then casts; attaching to parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.deep_link_pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkPinFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // These ten IDs ascend numerically, so the first reported failure is the lowest missing ID
      // among them; the two R.id lookups below are only reached once all ten exist.
      id = 2131427679;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131427874;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131428172;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131428173;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428174;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131428175;
      TextInputLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = 2131428176;
      TextInputEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = 2131428177;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131428178;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131431516;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // These lookups use R.id constants and throw directly instead of breaking out. A break would
      // reach the shared error path with id still set to the hintText constant and report the
      // wrong view.
      android.view.View _deepLinkPasswordHint = ViewBindings.findChildViewById(rootView, R.id.deepLinkPasswordHint);
      if (_deepLinkPasswordHint == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.deepLinkPasswordHint)));
      }
      android.view.View _wrongPin = ViewBindings.findChildViewById(rootView, R.id.wrongPin);
      if (_wrongPin == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.wrongPin)));
      }
      // The two plain View children go last, matching the trailing constructor parameters.
      return new DeepLinkPinFragmentBinding((ConstraintLayout) rootView, button, card,
          descriptionText, errorText, footerText, image, titleText, pinLayout, pinInput, hintText, _deepLinkPasswordHint, _wrongPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the common_promo_tariff_view layout, rooted at a CardView, to its button, texts, header,
 * divider and ConstraintLayout helpers. bind resolves eight children by numeric id in ascending
 * order. It casts the root once and passes it as both rootView and innerCard, so getRoot and
 * innerCard always return the same card. The first absent child stops the lookups and produces a
 * NullPointerException with that resource's name.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader;

public final class PelsaTecTariffViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views; bind requires them like any other
   * child, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView innerCard;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as plain View, so bind accepts any widget under this id and applies no cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final PelsaTecSimpleHeader header;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The first and fourth parameters receive the same object from bind.
   */
  private PelsaTecTariffViewBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button button, @NonNull CardView innerCard, @NonNull ConstraintLayout layout,
      @NonNull View divider, @NonNull PelsaTecSimpleHeader header, @NonNull Guideline guideline,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.button = button;
    this.innerCard = innerCard;
    this.layout = layout;
    this.divider = divider;
    this.header = header;
    this.guideline = guideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecTariffViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecTariffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.common_promo_tariff_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecTariffViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131430124;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131430125;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast comes after barrier and button are found, so a non-CardView root fails here with
      // ClassCastException.
      CardView innerCard = (CardView) rootView;

      id = 2131430131;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131430132;
      // No cast here, matching the View-typed divider field.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131430141;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430142;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430147;
      // header's id sorts after subtitleText and titleText, so the lookup order follows the ids,
      // not the field order above.
      PelsaTecSimpleHeader header = (PelsaTecSimpleHeader) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131430148;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // innerCard fills both the rootView and innerCard slots.
      return new PelsaTecTariffViewBinding(innerCard, barrier, button, innerCard,
          layout, divider, header, guideline, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the common_promo_extended_tariff_view layout: an action button, a header widget, three
 * content blocks with their texts and icon, a footer, and two more text views for a discount label
 * and a saving value. Both inflate overloads reach bind, which looks up the children in a fixed
 * order and stops at the first one missing. The first eleven lookups report failure through the
 * shared id variable and the error after the labeled block. The last two throw on the spot with
 * the same message format. The private constructor stores all thirteen views plus the root, and
 * the fields never change afterwards.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.billing.widgets.PelsaTecSimpleHeader;

public final class PelsaTecExtendedTariffViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final PelsaTecSimpleHeader header;

  @NonNull
  public final LinearLayout firstBlock;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstSubtitle;

  @NonNull
  public final ConstraintLayout secondBlock;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final ConstraintLayout thirdBlock;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout footer;

  /**
   * Set from the lookup of pelsa_tec_wide_tariff_view_labels_discount. bind throws before
   * construction if that view is absent, so a built binding always holds a view here.
   */
  @NonNull
  public final TextView pelsaTecWideTariffViewLabelsDiscount;

  @NonNull
  public final TextView pelsaTecWideTariffViewSaving;

  /**
   * The parameter order must match the argument order in bind. The last two parameters are the
   * discount label and the saving text; the body stores them first, and the order of assignments
   * has no effect.
   */
  private PelsaTecExtendedTariffViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull PelsaTecSimpleHeader header,
      @NonNull LinearLayout firstBlock, @NonNull TextView firstTitle,
      @NonNull TextView firstSubtitle, @NonNull ConstraintLayout secondBlock,
      @NonNull TextView secondTitle, @NonNull ConstraintLayout thirdBlock, @NonNull ImageView icon,
      @NonNull TextView caption, @NonNull LinearLayout footer, TextView pelsaTecWideTariffViewLabelsDiscount, TextView pelsaTecWideTariffViewSaving) {
    this.pelsaTecWideTariffViewLabelsDiscount = pelsaTecWideTariffViewLabelsDiscount;
    this.pelsaTecWideTariffViewSaving = pelsaTecWideTariffViewSaving;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.header = header;
    this.firstBlock = firstBlock;
    this.firstTitle = firstTitle;
    this.firstSubtitle = firstSubtitle;
    this.secondBlock = secondBlock;
    this.secondTitle = secondTitle;
    this.thirdBlock = thirdBlock;
    this.icon = icon;
    this.caption = caption;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelsaTecExtendedTariffViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelsaTecExtendedTariffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The root is attached by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.common_promo_extended_tariff_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelsaTecExtendedTariffViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, so when several views are missing the message names the
    // earliest one, for example tariff_action_button even if footer is also absent.
    missingId: {
      id = R.id.tariff_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.header;
      PelsaTecSimpleHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.firstBlock;
      LinearLayout firstBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstBlock == null) {
        break missingId;
      }

      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.firstSubtitle;
      TextView firstSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSubtitle == null) {
        break missingId;
      }

      id = R.id.secondBlock;
      ConstraintLayout secondBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondBlock == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.thirdBlock;
      ConstraintLayout thirdBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlock == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // These two lookups do not touch id. A missing view throws right here with its own resource
      // name and never reaches the shared error after the block.
      TextView _pelsaTecWideTariffViewLabelsDiscount = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.pelsa_tec_wide_tariff_view_labels_discount);
      if (_pelsaTecWideTariffViewLabelsDiscount == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.pelsa_tec_wide_tariff_view_labels_discount)));
      }
      TextView _pelsaTecWideTariffViewSaving = ViewBindings.findChildViewById(rootView, ru.pelraro.cloud.R.id.pelsa_tec_wide_tariff_view_saving);
      if (_pelsaTecWideTariffViewSaving == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ru.pelraro.cloud.R.id.pelsa_tec_wide_tariff_view_saving)));
      }
      // The cast assumes the layout root is a ConstraintLayout. A different root type throws
      // ClassCastException here instead of the missing-view error.
      return new PelsaTecExtendedTariffViewBinding((ConstraintLayout) rootView, actionButton,
          header, firstBlock, firstTitle, firstSubtitle, secondBlock, secondTitle, thirdBlock, icon,
          caption, footer, _pelsaTecWideTariffViewLabelsDiscount, _pelsaTecWideTariffViewSaving);
    }
    // Reached only by a break, so id holds whichever of the first eleven ids had a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

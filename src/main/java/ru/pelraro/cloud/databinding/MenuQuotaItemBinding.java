/*
 * Binds a layout rooted in a ConstraintLayout and exposes nineteen fields besides the root, with
 * progressLayout holding the root again. inflate inflates the layout and passes its root to bind.
 * bind runs twelve lookups through a shared id and labelled block, casts the root partway through,
 * and then runs six more lookups that each throw their own NullPointerException. Field names often
 * differ from the ids they come from, so the id mapping lives in bind; only the first missing view
 * in lookup order is reported, by its id's resource name.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class MenuQuotaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * autoUploadBonusText through freeSpaceSeekbar come from ids matching their names and are found
   * last, by inline checks in bind.
   */
  @NonNull
  public final android.widget.TextView autoUploadBonusText;

  @NonNull
  public final android.widget.ImageView menu;

  @NonNull
  public final android.view.View summerActionFlowerAndLabel;

  @NonNull
  public final android.widget.TextView blackFridayPercentageSign;

  @NonNull
  public final android.widget.Button extendSpaceButton;

  /**
   * A second SeekBar, separate from quotaSeekBar, which comes from the id progressBar.
   */
  @NonNull
  public final android.widget.SeekBar freeSpaceSeekbar;

  /**
   * Bound from the id firstSpacer; trailingSpacer below comes from secondSpacer.
   */
  @NonNull
  public final Space spacer;

  /**
   * Bound from the id firstTextView.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Bound from the id quotaIcon.
   */
  @NonNull
  public final ImageView iconImageView;

  /**
   * Bound from the id i18_progress.
   */
  @NonNull
  public final ConstraintLayout barLayout;

  /**
   * Bound from the id i17.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  /**
   * Bound from the id i17_used.
   */
  @NonNull
  public final TextView usedTextView;

  @NonNull
  public final SeekBar quotaSeekBar;

  /**
   * Bound from the id i17_total.
   */
  @NonNull
  public final TextView totalTextView;

  /**
   * Bound from the id i17_arrow.
   */
  @NonNull
  public final ImageView arrowImageView;

  /**
   * Holds the root view again, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final Space trailingSpacer;

  /**
   * Bound from the id quotaBadge.
   */
  @NonNull
  public final ImageView badgeImageView;

  /**
   * Bound from the id secondTextView.
   */
  @NonNull
  public final TextView valueTextView;

  /**
   * Parameters follow bind's lookup order, with the six inline-checked views last, in the order
   * freeSpaceSeekbar to autoUploadBonusText, which is the reverse of their field order.
   */
  private MenuQuotaItemBinding(@NonNull ConstraintLayout rootView, @NonNull Space spacer,
      @NonNull TextView titleTextView, @NonNull ImageView iconImageView,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout detailsLayout,
      @NonNull TextView usedTextView, @NonNull SeekBar quotaSeekBar,
      @NonNull TextView totalTextView, @NonNull ImageView arrowImageView,
      @NonNull ConstraintLayout progressLayout, @NonNull Space trailingSpacer,
      @NonNull ImageView badgeImageView, @NonNull TextView valueTextView, @NonNull android.widget.SeekBar freeSpaceSeekbar, @NonNull android.widget.Button extendSpaceButton, @NonNull android.widget.TextView blackFridayPercentageSign, @NonNull android.view.View summerActionFlowerAndLabel, @NonNull android.widget.ImageView menu, @NonNull android.widget.TextView autoUploadBonusText) {
    this.rootView = rootView;
    this.autoUploadBonusText = autoUploadBonusText;
    this.menu = menu;
    this.summerActionFlowerAndLabel = summerActionFlowerAndLabel;
    this.blackFridayPercentageSign = blackFridayPercentageSign;
    this.extendSpaceButton = extendSpaceButton;
    this.freeSpaceSeekbar = freeSpaceSeekbar;
    this.spacer = spacer;
    this.titleTextView = titleTextView;
    this.iconImageView = iconImageView;
    this.barLayout = barLayout;
    this.detailsLayout = detailsLayout;
    this.usedTextView = usedTextView;
    this.quotaSeekBar = quotaSeekBar;
    this.totalTextView = totalTextView;
    this.arrowImageView = arrowImageView;
    this.progressLayout = progressLayout;
    this.trailingSpacer = trailingSpacer;
    this.badgeImageView = badgeImageView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuQuotaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuQuotaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.menu_quota_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuQuotaItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.firstSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.quotaIcon;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment, so a view under this id that is not a
      // ConstraintLayout throws ClassCastException instead of reaching the missing-id exit.
      id = R.id.i18_progress;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.i17;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.i17_used;
      TextView usedTextView = ViewBindings.findChildViewById(rootView, id);
      if (usedTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar quotaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (quotaSeekBar == null) {
        break missingId;
      }

      id = R.id.i17_total;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      id = R.id.i17_arrow;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      // Reuses the root; a root that is not a ConstraintLayout throws ClassCastException here,
      // before secondSpacer, quotaBadge and secondTextView are checked.
      ConstraintLayout progressLayout = (ConstraintLayout) rootView;

      id = R.id.secondSpacer;
      Space trailingSpacer = ViewBindings.findChildViewById(rootView, id);
      if (trailingSpacer == null) {
        break missingId;
      }

      id = R.id.quotaBadge;
      ImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // These six checks leave id untouched and throw directly, each naming its own id.
      android.widget.SeekBar _freeSpaceSeekbar = ViewBindings.findChildViewById(rootView, R.id.freeSpaceSeekbar);
      if (_freeSpaceSeekbar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.freeSpaceSeekbar)));
      }
      android.widget.Button _extendSpaceButton = ViewBindings.findChildViewById(rootView, R.id.extendSpaceButton);
      if (_extendSpaceButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.extendSpaceButton)));
      }
      android.widget.TextView _blackFridayPercentageSign = ViewBindings.findChildViewById(rootView, R.id.blackFridayPercentageSign);
      if (_blackFridayPercentageSign == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.blackFridayPercentageSign)));
      }
      android.view.View _summerActionFlowerAndLabel = ViewBindings.findChildViewById(rootView, R.id.summerActionFlowerAndLabel);
      if (_summerActionFlowerAndLabel == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.summerActionFlowerAndLabel)));
      }
      android.widget.ImageView _menu = ViewBindings.findChildViewById(rootView, R.id.menu);
      if (_menu == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.menu)));
      }
      android.widget.TextView _autoUploadBonusText = ViewBindings.findChildViewById(rootView, R.id.autoUploadBonusText);
      if (_autoUploadBonusText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.autoUploadBonusText)));
      }
      // Argument order must match the constructor exactly; several neighbouring arguments share a
      // type, such as the SeekBars or the TextViews, so a swap would still compile.
      return new MenuQuotaItemBinding((ConstraintLayout) rootView, spacer, titleTextView,
          iconImageView, barLayout, detailsLayout, usedTextView, quotaSeekBar, totalTextView,
          arrowImageView, progressLayout, trailingSpacer, badgeImageView, valueTextView, _freeSpaceSeekbar, _extendSpaceButton, _blackFridayPercentageSign, _summerActionFlowerAndLabel, _menu, _autoUploadBonusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed holder for the melralor_view_tariff layout, whose views are inflated straight into a
 * parent the caller supplies, and that parent serves as the root. bind looks up twelve children by
 * fixed id and leaves a labelled block at the first null. It then finds nine more by R.id
 * constant, each of which throws on its own, for twenty-one views in all. Unlike the other holders
 * here, it never casts the root. Fields with related names come from separate lookups: chooseView
 * and periodSelector, longProgress and progressBar, button and actionButton.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.communications.tariffscreen.widgets.PeriodSelectorView;

/**
 * Binding for melralor_view_tariff, which is a merge-style layout. There is no inflated root of
 * its own; the parent becomes the root.
 */
public final class MelralorViewTariffBinding implements ViewBinding {
  /**
   * A plain View: for this holder it is the parent passed to inflate, or whatever view bind was
   * given, not an inflated layout root.
   */
  private final View rootView;

  /**
   * This field and the next eight come from the R.id lookups. They are the constructor's last nine
   * arguments, in a different order from these declarations.
   */
  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.TextView labelText;

  @NonNull
  public final android.widget.TextView footerView;

  /**
   * Typed only as View, unlike continueButtonGroup, which is a Group from a fixed-id lookup.
   */
  @NonNull
  public final android.view.View group;

  @NonNull
  public final ru.pelraro.cloud.communications.tariffscreen.widgets.PeriodSelectorView periodSelector;

  @NonNull
  public final android.widget.TextView priceView;

  /**
   * A plain View found by R.id.progressBar, separate from longProgress, which is a ProgressBar.
   */
  @NonNull
  public final android.view.View progressBar;

  @NonNull
  public final android.view.View shadowView;

  /**
   * The first of the twelve fixed-id views; if it is missing, no later lookup runs.
   */
  public final Group continueButtonGroup;

  public final FrameLayout frameLayout;

  public final LottieAnimationView animationView;

  public final Button button;

  public final ConstraintLayout constraintLayout;

  public final TextView descriptionView;

  public final TextView infoView;

  public final PeriodSelectorView chooseView;

  public final ProgressBar longProgress;

  public final FrameLayout contentLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * A long positional list: the twelve numbered views come first in lookup order, then the nine
   * R.id views in the order bind finds them. Adding a view means editing both this signature and
   * the call in bind.
   */
  private MelralorViewTariffBinding(View rootView, Group continueButtonGroup,
      FrameLayout frameLayout, LottieAnimationView animationView, Button button,
      ConstraintLayout constraintLayout, TextView descriptionView, TextView infoView,
      PeriodSelectorView chooseView, ProgressBar longProgress, FrameLayout contentLayout,
      TextView subtitleView, TextView titleView, @NonNull android.widget.TextView footerView, @NonNull android.view.View group, @NonNull ru.pelraro.cloud.communications.tariffscreen.widgets.PeriodSelectorView periodSelector, @NonNull android.widget.TextView priceView, @NonNull android.view.View progressBar, @NonNull android.view.View shadowView, @NonNull android.widget.TextView labelText, @NonNull android.widget.TextView description, @NonNull android.widget.Button actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.description = description;
    this.labelText = labelText;
    this.footerView = footerView;
    this.group = group;
    this.periodSelector = periodSelector;
    this.priceView = priceView;
    this.progressBar = progressBar;
    this.shadowView = shadowView;
    this.continueButtonGroup = continueButtonGroup;
    this.frameLayout = frameLayout;
    this.animationView = animationView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.descriptionView = descriptionView;
    this.infoView = infoView;
    this.chooseView = chooseView;
    this.longProgress = longProgress;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag and no overload without a parent, because the layout's views
   * exist only as children of parent.
   */
  @NonNull
  public static MelralorViewTariffBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time. A null parent fails here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so its views become parent's
    // children. The return value is parent itself and is not needed.
    inflater.inflate(R.layout.melralor_view_tariff, parent);
    // bind searches all of parent's children, including any it had before this call. Earlier
    // children are searched first, so an existing child holding a matching id would be returned
    // instead.
    return bind(parent);
  }

  @NonNull
  public static MelralorViewTariffBinding bind(@NonNull View rootView) {
    // If rootView is not a ViewGroup, every lookup returns null, so the first one fails and the
    // message names continueButtonGroup's id.
    int id;
    // A null from any of the twelve numbered lookups breaks out here and skips construction, with
    // id still naming that view.
    missingId: {
      id = 2131427624;
      // The assignment casts to the ConstraintLayout Group class, so another widget at this id
      // fails with ClassCastException.
      Group continueButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonGroup == null) {
        break missingId;
      }

      id = 2131427625;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131427626;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131427627;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427628;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131427629;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = 2131427630;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = 2131427631;
      // Assigned to a PeriodSelectorView local, the same type as periodSelector, which comes from
      // R.id.periodSelector further down.
      PeriodSelectorView chooseView = ViewBindings.findChildViewById(rootView, id);
      if (chooseView == null) {
        break missingId;
      }

      id = 2131427632;
      // Typed as ProgressBar, whereas progressBar, found later by R.id, is kept only as a View.
      ProgressBar longProgress = ViewBindings.findChildViewById(rootView, id);
      if (longProgress == null) {
        break missingId;
      }

      id = 2131427633;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131427634;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131427635;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The nine R.id lookups run only after all twelve numbered views were found, and each throws
      // with its own resource name.
      android.widget.TextView _footerView = ViewBindings.findChildViewById(rootView, R.id.footerView);
      if (_footerView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.footerView)));
      }
      // Here group is typed only as View, so no Group-specific methods are reachable through it.
      android.view.View _group = ViewBindings.findChildViewById(rootView, R.id.group);
      if (_group == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.group)));
      }
      ru.pelraro.cloud.communications.tariffscreen.widgets.PeriodSelectorView _periodSelector = ViewBindings.findChildViewById(rootView, R.id.periodSelector);
      if (_periodSelector == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.periodSelector)));
      }
      android.widget.TextView _priceView = ViewBindings.findChildViewById(rootView, R.id.priceView);
      if (_priceView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.priceView)));
      }
      android.view.View _progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (_progressBar == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.progressBar)));
      }
      android.view.View _shadowView = ViewBindings.findChildViewById(rootView, R.id.shadowView);
      if (_shadowView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.shadowView)));
      }
      android.widget.TextView _labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (_labelText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.labelText)));
      }
      android.widget.TextView _description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (_description == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.description)));
      }
      android.widget.Button _actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (_actionButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.actionButton)));
      }
      // rootView goes in unchanged, without a cast, so getRoot returns exactly the view bind was
      // given.
      return new MelralorViewTariffBinding(rootView, continueButtonGroup, frameLayout,
          animationView, button, constraintLayout, descriptionView, infoView, chooseView,
          longProgress, contentLayout, subtitleView, titleView, _footerView, _group, _periodSelector, _priceView, _progressBar, _shadowView, _labelText, _description, _actionButton);
    }
    // For example, if infoView is missing, id holds 2131427630, because the block was left right
    // after that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

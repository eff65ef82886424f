/*
 * Gives typed access to eleven child views of an account-list screen: text views, two LinearLayout
 * rows, an icon, a recycler widget, a FrameLayout and several plain views. inflate creates the
 * tree and calls bind. bind checks seven ids through a labeled block that records the current id,
 * then four that throw with their own names. It builds the instance only when all are found.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.recycler.MailIdDialogRecycler;

public final class MailIdFragmentAccountListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the avatarImage id in the second group; a view with that id that is not an
   * ImageView throws ClassCastException in bind.
   */
  @NonNull
  public final android.widget.ImageView avatarImage;

  /**
   * containerFrame and firstLayout are kept as plain View, so callers must cast for anything
   * beyond View methods.
   */
  @NonNull
  public final android.view.View containerFrame;

  @NonNull
  public final android.view.View firstLayout;

  @NonNull
  public final android.widget.TextView licenseAgreement;

  /**
   * Filled from the actionText id, not from an id named after the field; a view carrying
   * actionText must be a TextView here.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout addAccountButton;

  @NonNull
  public final LinearLayout showAllButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MailIdDialogRecycler accountRecycler;

  /**
   * Read from the contentContainer id as a FrameLayout, while other bindings in this package read
   * the same id as a LinearLayout; each type holds only for its own layout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * bind passes all eleven views by position; addAccountButton and showAllButton are both
   * LinearLayout, so swapping them would compile while binding each field to the other row.
   */
  private MailIdFragmentAccountListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout addAccountButton,
      @NonNull LinearLayout showAllButton, @NonNull TextView hintText,
      @NonNull ImageView iconImage, @NonNull MailIdDialogRecycler accountRecycler,
      @NonNull FrameLayout contentFrame, @NonNull android.widget.ImageView avatarImage, @NonNull android.view.View containerFrame, @NonNull android.view.View firstLayout, @NonNull android.widget.TextView licenseAgreement) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.containerFrame = containerFrame;
    this.firstLayout = firstLayout;
    this.licenseAgreement = licenseAgreement;
    this.titleText = titleText;
    this.addAccountButton = addAccountButton;
    this.showAllButton = showAllButton;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.accountRecycler = accountRecycler;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdFragmentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdFragmentAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent used only for layout params; attachToParent true requires a
    // non-null parent, and the root stays added even if bind throws.
    View root = inflater.inflate(LayoutIds.mailIdFragmentAccountList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdFragmentAccountListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Seven ids are checked in order, actionText first and contentContainer last; if
      // accountListHintText and accountListRecycler are both absent, the message names
      // accountListHintText, the fourth, not the recycler, the sixth.
      id = R.id.actionText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.accountListAddAccountButton;
      LinearLayout addAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButton == null) {
        break missingId;
      }

      id = R.id.accountListShowAllButton;
      LinearLayout showAllButton = ViewBindings.findChildViewById(rootView, id);
      if (showAllButton == null) {
        break missingId;
      }

      id = R.id.accountListHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.accountListIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.accountListRecycler;
      MailIdDialogRecycler accountRecycler = ViewBindings.findChildViewById(rootView, id);
      if (accountRecycler == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Runs only once all seven above are found; each missing view here throws with its own
      // resource name.
      android.widget.ImageView _avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatarImage);
      if (_avatarImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.avatarImage)));
      }
      android.view.View _containerFrame = ViewBindings.findChildViewById(rootView, R.id.containerFrame);
      if (_containerFrame == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.containerFrame)));
      }
      android.view.View _firstLayout = ViewBindings.findChildViewById(rootView, R.id.firstLayout);
      if (_firstLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.firstLayout)));
      }
      android.widget.TextView _licenseAgreement = ViewBindings.findChildViewById(rootView, R.id.licenseAgreement);
      if (_licenseAgreement == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.licenseAgreement)));
      }
      // The root is cast to ConstraintLayout only after every lookup, so a root of another type
      // reports missing views first.
      return new MailIdFragmentAccountListBinding((ConstraintLayout) rootView, titleText,
          addAccountButton, showAllButton, hintText, iconImage, accountRecycler, contentFrame, _avatarImage, _containerFrame, _firstLayout, _licenseAgreement);
    }
    // id still holds the last value assigned before the break, which is the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

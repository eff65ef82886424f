/*
 * Holds typed references to every view of the dialog_share_link_block_link layout: a group, three
 * share-link buttons, the link text, two item-action rows, a switch and a hint. Inflation goes
 * through inflate, which hands the new tree to bind. bind checks nine children by id in a fixed
 * order and stops at the first absent one, reporting it by resource name. Otherwise it builds the
 * binding with the root reused as container. Fields are final, so a re-inflated layout needs a new
 * bind call.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkButton;
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkItemAction;

public final class DialogShareLinkBlockLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind casts rootView instead of searching for a child, so this field
   * has no missing-view case.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout Group is itself a child view with an id, so it is found and required like
   * the other views.
   */
  @NonNull
  public final Group linkGroup;

  @NonNull
  public final CloudDialogShareLinkButton firstButton;

  @NonNull
  public final CloudDialogShareLinkButton secondButton;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final CloudDialogShareLinkItemAction firstAction;

  @NonNull
  public final CloudDialogShareLinkItemAction secondAction;

  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CloudDialogShareLinkButton thirdButton;

  private DialogShareLinkBlockLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Group linkGroup,
      @NonNull CloudDialogShareLinkButton firstButton,
      @NonNull CloudDialogShareLinkButton secondButton, @NonNull TextView linkText,
      @NonNull CloudDialogShareLinkItemAction firstAction,
      @NonNull CloudDialogShareLinkItemAction secondAction, @NonNull Switch toggleSwitch,
      @NonNull TextView hintText, @NonNull CloudDialogShareLinkButton thirdButton) {
    this.rootView = rootView;
    this.container = container;
    this.linkGroup = linkGroup;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.linkText = linkText;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.toggleSwitch = toggleSwitch;
    this.hintText = hintText;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkBlockLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkBlockLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to obtain layout params, then attaches by hand so the value
    // passed to bind is the new root, never the parent. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_share_link_block_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkBlockLinkBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Every lookup writes id before searching, so breaking out of this block carries the id of the
    // view that was not found to the message below.
    missingId: {
      // The root cast happens before any child lookup, so a root of the wrong type throws
      // ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.linkGroup;
      Group linkGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkGroup == null) {
        break missingId;
      }

      id = R.id.firstButton;
      CloudDialogShareLinkButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      CloudDialogShareLinkButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.firstAction;
      CloudDialogShareLinkItemAction firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.secondAction;
      CloudDialogShareLinkItemAction secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reaching the constructor means all nine lookups succeeded. For example, if hintText and
      // thirdButton are both absent, only hintText is named, because the break happens on it
      // first.
      id = R.id.thirdButton;
      CloudDialogShareLinkButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new DialogShareLinkBlockLinkBinding((ConstraintLayout) rootView, container, linkGroup,
          firstButton, secondButton, linkText, firstAction, secondAction, toggleSwitch, hintText,
          thirdButton);
    }
    // getResourceName turns the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

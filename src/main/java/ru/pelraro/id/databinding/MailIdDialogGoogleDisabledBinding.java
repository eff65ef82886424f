/*
 * Gives typed access to the child views of one dialog layout. Callers either call inflate, which
 * builds the tree from the layout id and hands its root to bind, or pass an existing root straight
 * to bind. bind looks up thirteen views by id and throws NullPointerException naming the first id
 * it cannot find. Otherwise it passes the root and every view to the private constructor. The
 * result only holds references: the root through getRoot and the public final fields, each
 * non-null once construction succeeds.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdDialogGoogleDisabledBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached only through getRoot; it must be a ConstraintLayout
   * because bind casts it to that type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six fields typed as plain View come from a second group of lookups in bind that throws at
   * once with each view's own id instead of leaving the labeled block, and only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final android.view.View closeButton;

  @NonNull
  public final android.view.View iconImage;

  @NonNull
  public final android.view.View phoneButton;

  @NonNull
  public final android.view.View primaryButton;

  @NonNull
  public final android.view.View secondaryButton;

  @NonNull
  public final android.view.View supportButton;

  /**
   * Filled from googleDisabledPrimaryButton, the first id bind checks, so when this view is absent
   * its name is the one reported even if later views are absent too.
   */
  @NonNull
  public final MailIdButton buttonPrimary;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MailIdButton buttonSecondary;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ScrollView dialogScrollView;

  @NonNull
  public final ImageView dialogIconView;

  @NonNull
  public final ImageView messageImageView;

  /**
   * bind passes arguments by position in an order that differs from the field declarations, so
   * swapping two of the same type, such as buttonPrimary and buttonSecondary, would still compile
   * but wire each field to the other view.
   */
  private MailIdDialogGoogleDisabledBinding(@NonNull ConstraintLayout rootView,
      @NonNull MailIdButton buttonPrimary, @NonNull TextView statusText,
      @NonNull MailIdButton buttonSecondary, @NonNull TextView bodyText,
      @NonNull ScrollView dialogScrollView, @NonNull ImageView dialogIconView,
      @NonNull ImageView messageImageView, @NonNull android.view.View closeButton, @NonNull android.view.View iconImage, @NonNull android.view.View phoneButton, @NonNull android.view.View primaryButton, @NonNull android.view.View secondaryButton, @NonNull android.view.View supportButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.phoneButton = phoneButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.supportButton = supportButton;
    this.buttonPrimary = buttonPrimary;
    this.statusText = statusText;
    this.buttonSecondary = buttonSecondary;
    this.bodyText = bodyText;
    this.dialogScrollView = dialogScrollView;
    this.dialogIconView = dialogIconView;
    this.messageImageView = messageImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdDialogGoogleDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout params are not built
    // for any container; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdDialogGoogleDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // root from the parent's type without adding it, leaving attachment to the explicit addView
    // below; with attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.mailIdDialogGoogleDisabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root has already been added to parent, so it stays there
    // even if bind throws for a missing view.
    return bind(root);
  }

  @NonNull
  public static MailIdDialogGoogleDisabledBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // ViewBindings.findChildViewById searches only the root's descendants, not the root itself,
    // and returns null when the root is not a ViewGroup; each result is cast to the declared local
    // type, so a view with the right id but another class throws ClassCastException rather than
    // NullPointerException.
    missingId: {
      id = R.id.googleDisabledPrimaryButton;
      MailIdButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.googleDisabledStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.googleDisabledSecondaryButton;
      MailIdButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.googleDisabledBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.googleDisabledScrollView;
      ScrollView dialogScrollView = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollView == null) {
        break missingId;
      }

      id = R.id.googleDisabledIconView;
      ImageView dialogIconView = ViewBindings.findChildViewById(rootView, id);
      if (dialogIconView == null) {
        break missingId;
      }

      id = R.id.googleDisabledMessageImage;
      ImageView messageImageView = ViewBindings.findChildViewById(rootView, id);
      if (messageImageView == null) {
        break missingId;
      }

      // Reached only after all seven views above are found; each of these six ids is checked in
      // turn and, when missing, reported by its own resource name rather than through the shared
      // id variable.
      android.view.View _closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (_closeButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.closeButton)));
      }
      android.view.View _iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
      if (_iconImage == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iconImage)));
      }
      android.view.View _phoneButton = ViewBindings.findChildViewById(rootView, R.id.phoneButton);
      if (_phoneButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.phoneButton)));
      }
      android.view.View _primaryButton = ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (_primaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.primaryButton)));
      }
      android.view.View _secondaryButton = ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (_secondaryButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.secondaryButton)));
      }
      android.view.View _supportButton = ViewBindings.findChildViewById(rootView, R.id.supportButton);
      if (_supportButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.supportButton)));
      }
      // The cast to ConstraintLayout runs only after every lookup succeeds, so a root of another
      // type still reports missing views first and fails with ClassCastException only once all
      // thirteen are present.
      return new MailIdDialogGoogleDisabledBinding((ConstraintLayout) rootView, buttonPrimary,
          statusText, buttonSecondary, bodyText, dialogScrollView, dialogIconView,
          messageImageView, _closeButton, _iconImage, _phoneButton, _primaryButton, _secondaryButton, _supportButton);
    }
    // getResourceName returns the full package:type/entry form, so the message shows the id's
    // declared name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

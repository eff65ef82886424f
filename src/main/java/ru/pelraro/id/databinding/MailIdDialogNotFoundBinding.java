/*
 * Gives typed access to six child views of a dialog layout. inflate builds the tree and passes its
 * root to bind. bind either returns an object holding all six views, with the ConstraintLayout
 * root available through getRoot, or throws NullPointerException naming the first id it cannot
 * find.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.id.ui.widgets.MailIdButton;

public final class MailIdDialogNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the firstButton and secondButton ids, which are separate from the
   * notFoundButtonOne and notFoundButtonTwo ids behind buttonOne and buttonTwo; both pairs must be
   * present for bind to succeed.
   */
  @NonNull
  public final android.view.View firstButton;

  @NonNull
  public final android.view.View secondButton;

  @NonNull
  public final MailIdButton buttonOne;

  @NonNull
  public final MailIdButton buttonTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  /**
   * Called only from bind, after every lookup has returned non-null; the two MailIdButton
   * parameters share a type, so swapping their positions would compile and bind each field to the
   * other button.
   */
  private MailIdDialogNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MailIdButton buttonOne, @NonNull MailIdButton buttonTwo,
      @NonNull TextView titleText, @NonNull TextView bodyText, @NonNull android.view.View firstButton, @NonNull android.view.View secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdDialogNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdDialogNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the same bind path serves both cases; with attachToParent
    // true parent must be non-null, and the root stays in parent even if bind then throws.
    View root = inflater.inflate(LayoutIds.mailIdDialogNotFound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdDialogNotFoundBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is buttonOne, buttonTwo, titleText, bodyText; when both buttons are absent,
    // only notFoundButtonOne appears in the message.
    missingId: {
      id = R.id.notFoundButtonOne;
      MailIdButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.notFoundButtonTwo;
      MailIdButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.notFoundTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.notFoundBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // Checked only after the four views above are found, so an error naming firstButton means
      // all of those exist.
      android.view.View _firstButton = ViewBindings.findChildViewById(rootView, R.id.firstButton);
      if (_firstButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.firstButton)));
      }
      android.view.View _secondButton = ViewBindings.findChildViewById(rootView, R.id.secondButton);
      if (_secondButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.secondButton)));
      }
      // The ConstraintLayout cast comes last, so with a root of another type every lookup still
      // runs before ClassCastException is thrown.
      return new MailIdDialogNotFoundBinding((ConstraintLayout) rootView, buttonOne, buttonTwo,
          titleText, bodyText, _firstButton, _secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_share_link_layout_access layout: an image button, a title, three checked
 * options with a spacer, a description, a divider, and one more view held as
 * dialogShareLinkAccessItemNoAccess. bind resolves the first eight children through a labelled
 * block that records the id being tried. It then checks dialogShareLinkAccessItemNoAccess on its
 * own path, with the same message format. Only after all nine are found does the private
 * constructor store them, so a binding built by bind holds no null field.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class DialogShareLinkLayoutAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View and filled from R.id.dialogShareLinkAccessItemNoAccess. It is declared
   * first among the fields but is the last constructor parameter, so bind must pass arguments in
   * parameter order, not field order.
   */
  @NonNull
  public final android.view.View dialogShareLinkAccessItemNoAccess;

  @NonNull
  public final CloudImageButtonView imageButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckedTextView firstOption;

  @NonNull
  public final CheckedTextView secondOption;

  @NonNull
  public final Space spacer;

  @NonNull
  public final CheckedTextView thirdOption;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View divider;

  /**
   * The root's layout params follow from how it was inflated; this constructor only stores the
   * references it is given.
   */
  private DialogShareLinkLayoutAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudImageButtonView imageButton, @NonNull TextView titleText,
      @NonNull CheckedTextView firstOption, @NonNull CheckedTextView secondOption,
      @NonNull Space spacer, @NonNull CheckedTextView thirdOption,
      @NonNull TextView descriptionText, @NonNull View divider, @NonNull android.view.View dialogShareLinkAccessItemNoAccess) {
    this.rootView = rootView;
    this.dialogShareLinkAccessItemNoAccess = dialogShareLinkAccessItemNoAccess;
    this.imageButton = imageButton;
    this.titleText = titleText;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.spacer = spacer;
    this.thirdOption = thirdOption;
    this.descriptionText = descriptionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and attaching is done manually, so bind receives
    // the new root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutAccessBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // A break leaves id at the lookup that failed, so the message after the block names exactly
    // that view.
    missingId: {
      id = R.id.imageButton;
      CloudImageButtonView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstOption;
      CheckedTextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondOption;
      CheckedTextView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      // A Space draws nothing but must still be present with this id, or bind stops here.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      CheckedTextView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Looked up with its id written inline rather than through the id variable, so a miss here
      // cannot use the break path.
      android.view.View _dialogShareLinkAccessItemNoAccess = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkAccessItemNoAccess);
      if (_dialogShareLinkAccessItemNoAccess == null) {
        // Builds the same message as the shared path directly; by this point the eight earlier
        // lookups have all succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkAccessItemNoAccess)));
      }
      // The no-access view goes last, after divider, to match the constructor's parameter order.
      return new DialogShareLinkLayoutAccessBinding((ConstraintLayout) rootView, imageButton,
          titleText, firstOption, secondOption, spacer, thirdOption, descriptionText, divider, _dialogShareLinkAccessItemNoAccess);
    }
    // Reached only from a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudDelayAutoCompleteTextView;
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkItemAction;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

/**
 * Binds dialog_share_link_layout_invite_item_header. Unlike the other bindings, container here is
 * a separate child found by id, not the root itself.
 */
public final class DialogShareLinkLayoutInviteItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final android.view.View dialogShareLinkInviteFlexBlock;

  @NonNull
  public final android.view.View dialogShareLinkInviteInput;

  @NonNull
  public final android.view.View dialogShareLinkInviteInputAccess;

  @NonNull
  public final android.view.View dialogShareLinkInviteSend;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CloudImageButtonView imageButton;

  @NonNull
  public final FlexboxLayout chipsLayout;

  @NonNull
  public final CloudDelayAutoCompleteTextView autoCompleteInput;

  @NonNull
  public final CloudDialogShareLinkItemAction headerAction;

  @NonNull
  public final Button headerButton;

  @NonNull
  public final TextView headerText;

  private DialogShareLinkLayoutInviteItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CloudImageButtonView imageButton,
      @NonNull FlexboxLayout chipsLayout, @NonNull CloudDelayAutoCompleteTextView autoCompleteInput,
      @NonNull CloudDialogShareLinkItemAction headerAction, @NonNull Button headerButton,
      @NonNull TextView headerText, @NonNull android.view.View dialogShareLinkInviteFlexBlock, @NonNull android.view.View dialogShareLinkInviteInput, @NonNull android.view.View dialogShareLinkInviteInputAccess, @NonNull android.view.View dialogShareLinkInviteSend) {
    this.rootView = rootView;
    this.dialogShareLinkInviteFlexBlock = dialogShareLinkInviteFlexBlock;
    this.dialogShareLinkInviteInput = dialogShareLinkInviteInput;
    this.dialogShareLinkInviteInputAccess = dialogShareLinkInviteInputAccess;
    this.dialogShareLinkInviteSend = dialogShareLinkInviteSend;
    this.container = container;
    this.imageButton = imageButton;
    this.chipsLayout = chipsLayout;
    this.autoCompleteInput = autoCompleteInput;
    this.headerAction = headerAction;
    this.headerButton = headerButton;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the bound view.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_invite_item_header, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      // container is looked up as a child. If the root itself carried this id, findChildViewById
      // would not match it, so the child must hold the id.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageButton;
      CloudImageButtonView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      FlexboxLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.autoCompleteInput;
      CloudDelayAutoCompleteTextView autoCompleteInput = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteInput == null) {
        break missingId;
      }

      id = R.id.headerAction;
      CloudDialogShareLinkItemAction headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) {
        break missingId;
      }

      id = R.id.headerButton;
      Button headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout separately from the looked-up container.
      android.view.View _dialogShareLinkInviteFlexBlock = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkInviteFlexBlock);
      if (_dialogShareLinkInviteFlexBlock == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkInviteFlexBlock)));
      }
      android.view.View _dialogShareLinkInviteInput = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkInviteInput);
      if (_dialogShareLinkInviteInput == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkInviteInput)));
      }
      android.view.View _dialogShareLinkInviteInputAccess = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkInviteInputAccess);
      if (_dialogShareLinkInviteInputAccess == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkInviteInputAccess)));
      }
      android.view.View _dialogShareLinkInviteSend = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkInviteSend);
      if (_dialogShareLinkInviteSend == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkInviteSend)));
      }
      return new DialogShareLinkLayoutInviteItemHeaderBinding((ConstraintLayout) rootView, container,
          imageButton, chipsLayout, autoCompleteInput, headerAction, headerButton, headerText, _dialogShareLinkInviteFlexBlock, _dialogShareLinkInviteInput, _dialogShareLinkInviteInputAccess, _dialogShareLinkInviteSend);
    }
    // Names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

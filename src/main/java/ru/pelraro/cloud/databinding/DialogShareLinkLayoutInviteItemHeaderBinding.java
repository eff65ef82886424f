/*
 * Turns an inflated dialog_share_link_layout_invite_item_header tree into a binding whose five
 * child fields are resolved once. The inflate overloads feed the new root into bind. bind looks up
 * imageButton first, then the four views whose ids use underscore names, and stops at the first
 * absent one. The private constructor takes imageButton before the others, unlike the field order,
 * and getRoot returns the ConstraintLayout root.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds dialog_share_link_layout_invite_item_header: the chips' flex block ending in the e-mail field, the add
 * button, the access row and the send button.
 */
public final class DialogShareLinkLayoutInviteItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout dialogShareLinkInviteFlexBlock;

  @NonNull
  public final CloudDelayAutoCompleteTextView dialogShareLinkInviteInput;

  @NonNull
  public final CloudDialogShareLinkItemAction dialogShareLinkInviteInputAccess;

  @NonNull
  public final TextView dialogShareLinkInviteSend;

  @NonNull
  public final CloudImageButtonView imageButton;

  /**
   * Parameter order differs from field declaration order: imageButton comes first here but is the
   * last field declared.
   */
  private DialogShareLinkLayoutInviteItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudImageButtonView imageButton, @NonNull FlexboxLayout dialogShareLinkInviteFlexBlock,
      @NonNull CloudDelayAutoCompleteTextView dialogShareLinkInviteInput,
      @NonNull CloudDialogShareLinkItemAction dialogShareLinkInviteInputAccess, @NonNull TextView dialogShareLinkInviteSend) {
    this.rootView = rootView;
    this.dialogShareLinkInviteFlexBlock = dialogShareLinkInviteFlexBlock;
    this.dialogShareLinkInviteInput = dialogShareLinkInviteInput;
    this.dialogShareLinkInviteInputAccess = dialogShareLinkInviteInputAccess;
    this.dialogShareLinkInviteSend = dialogShareLinkInviteSend;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the root is attached by hand, so bind always
    // receives the new view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_invite_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is rewritten before every lookup, so a break out of this block carries the failing id to
    // the message below.
    missingId: {
      id = R.id.imageButton;
      CloudImageButtonView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // These ids use underscore names in resources while the fields use camel case, and the
      // locals use shorter names than the fields they fill. A renamed id in the layout must be
      // changed here by hand.
      id = R.id.dialog_share_link_invite_flex_block;
      FlexboxLayout flexBlock = ViewBindings.findChildViewById(rootView, id);
      if (flexBlock == null) {
        break missingId;
      }

      id = R.id.dialog_share_link_invite_input;
      CloudDelayAutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.dialog_share_link_invite_input_access;
      CloudDialogShareLinkItemAction access = ViewBindings.findChildViewById(rootView, id);
      if (access == null) {
        break missingId;
      }

      id = R.id.dialog_share_link_invite_send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, imageButton before flexBlock; the root
      // is cast only here, so a wrong root type fails after all lookups.
      return new DialogShareLinkLayoutInviteItemHeaderBinding((ConstraintLayout) rootView, imageButton, flexBlock,
          input, access, send);
    }
    // Resolves the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

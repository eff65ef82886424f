/*
 * Binds one row of the dialog_share_link_layout_invite_list_item_user layout: an avatar, name and
 * e-mail texts, a description text and an invite button. bind looks up four views through a
 * labelled block that keeps the current id for the error message. It then checks the description
 * view on a separate path that throws the same kind of message. Only when all five exist does it
 * call the private constructor. Callers get the ConstraintLayout root from getRoot and reach each
 * child through its final field.
 */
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

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutInviteListItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Written with a fully qualified TextView, the same type as the other text fields. It is filled
   * from R.id.dialogShareLinkInviteListItemDescription and passed last to the constructor, though
   * it is the first field declared.
   */
  @NonNull
  public final android.widget.TextView dialogShareLinkInviteListItemDescription;

  @NonNull
  public final Button inviteButton;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  private DialogShareLinkLayoutInviteListItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button inviteButton, @NonNull SimpleDraweeView avatarView,
      @NonNull TextView nameText, @NonNull TextView emailText, @NonNull android.widget.TextView dialogShareLinkInviteListItemDescription) {
    this.rootView = rootView;
    this.dialogShareLinkInviteListItemDescription = dialogShareLinkInviteListItemDescription;
    this.inviteButton = inviteButton;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListItemUserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent with no attaching; the caller must insert getRoot() into a hierarchy, for
    // example as a list row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListItemUserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is added by hand when asked, so bind
    // wraps the new view. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_invite_list_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutInviteListItemUserBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // A break leaves id set to the lookup that failed, so the message below names the first
    // missing view among these four.
    missingId: {
      id = R.id.inviteButton;
      Button inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // The avatar is only found and stored here; no image is requested.
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // Checked after emailText with its id written inline, so a miss throws directly instead of
      // breaking out of the block. The message text matches the shared path.
      android.widget.TextView _dialogShareLinkInviteListItemDescription = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkInviteListItemDescription);
      if (_dialogShareLinkInviteListItemDescription == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkInviteListItemDescription)));
      }
      // The root is cast here, after all lookups; the description view is passed last to match the
      // constructor.
      return new DialogShareLinkLayoutInviteListItemUserBinding((ConstraintLayout) rootView,
          inviteButton, avatarView, nameText, emailText, _dialogShareLinkInviteListItemDescription);
    }
    // Reached only from a break, so id is one of the four views checked in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

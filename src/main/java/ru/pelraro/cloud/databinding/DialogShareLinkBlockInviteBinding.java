/*
 * Wraps the inflated dialog_share_link_block_invite layout and holds typed references to its
 * views, so callers avoid repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds each required child by id and builds the binding through the private
 * constructor; it can also be called directly on a tree inflated elsewhere. All fields are final,
 * so a binding reflects one tree for its whole life, and getRoot returns the ConstraintLayout at
 * the top of that tree.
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

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkButton;

public final class DialogShareLinkBlockInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind fills this with the root itself cast to ConstraintLayout, so container
   * and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final CloudDialogShareLinkButton shareButton;

  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final TextView secondText;

  private DialogShareLinkBlockInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView firstText,
      @NonNull CloudDialogShareLinkButton shareButton, @NonNull Switch toggleSwitch,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.container = container;
    this.firstText = firstText;
    this.shareButton = shareButton;
    this.toggleSwitch = toggleSwitch;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkBlockInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a parent,
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkBlockInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done by hand below, so bind always receives the new root rather
    // than the parent. With attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_link_block_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkBlockInviteBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id always holds the last id tried, so a break out of this block reaches the lookup below
    // with the exact view that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.shareButton;
      CloudDialogShareLinkButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new DialogShareLinkBlockInviteBinding((ConstraintLayout) rootView, container,
          firstText, shareButton, toggleSwitch, secondText);
    }
    // Turns the int id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

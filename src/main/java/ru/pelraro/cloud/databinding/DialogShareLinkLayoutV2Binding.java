/*
 * Holds typed references to the views of the dialog_share_link_layout_v2 layout, whose root is a
 * NestedScrollView. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds each required child, wraps the two included sub-layouts in their own binding classes, and
 * hands everything to the private constructor. The first lookup that finds no view stops the build
 * with a NullPointerException naming that id's resource, so an instance exists only when all nine
 * views were found. Every field is final and set once.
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
import androidx.core.widget.NestedScrollView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudDialogShareLinkButton;

public final class DialogShareLinkLayoutV2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found through the named R.id.blockInvite constant after the labeled block, so a miss throws at
   * its own check rather than through the shared throw at the end.
   */
  @NonNull
  public final android.view.View blockInvite;

  @NonNull
  public final android.view.View dialogShareLinkBtnShareFile;

  /**
   * Holds a binding, not a view: the include root found under the first literal id, wrapped by
   * DialogShareLinkBlockLinkBinding.bind.
   */
  @NonNull
  public final DialogShareLinkBlockLinkBinding blockLink;

  @NonNull
  public final CloudDialogShareLinkButton button;

  @NonNull
  public final Button button2;

  /**
   * Also a binding wrapping an include root, built by DialogShareLinkBlockInviteBinding.bind from
   * the view found under its literal id.
   */
  @NonNull
  public final DialogShareLinkBlockInviteBinding shareBlockInvite;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view;

  /**
   * Parameter order differs from field order, with the two plain View lookups last; bind must pass
   * its arguments in this signature's order.
   */
  private DialogShareLinkLayoutV2Binding(@NonNull NestedScrollView rootView,
      @NonNull DialogShareLinkBlockLinkBinding blockLink,
      @NonNull CloudDialogShareLinkButton button, @NonNull Button button2,
      @NonNull DialogShareLinkBlockInviteBinding shareBlockInvite, @NonNull TextView textView2,
      @NonNull View view, @NonNull android.view.View blockInvite, @NonNull android.view.View dialogShareLinkBtnShareFile) {
    this.rootView = rootView;
    this.blockInvite = blockInvite;
    this.dialogShareLinkBtnShareFile = dialogShareLinkBtnShareFile;
    this.blockLink = blockLink;
    this.button = button;
    this.button2 = button2;
    this.shareBlockInvite = shareBlockInvite;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with attach set returns the parent
    // rather than the layout root; a non-null parent still supplies layout params, and the root is
    // added by hand below so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_v2, parent, false);
    // attachToParent set to true with a null parent fails here with a NullPointerException, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutV2Binding bind(@NonNull View rootView) {
    // Set to each literal id just before its lookup, so the shared throw after the block can name
    // the resource that was searched for last.
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The order of these lookups decides which id the error names when several views are absent.
      id = 2131428288;
      View blockLink = ViewBindings.findChildViewById(rootView, id);
      if (blockLink == null) {
        break missingId;
      }
      DialogShareLinkBlockLinkBinding binding_blockLink = DialogShareLinkBlockLinkBinding.bind(blockLink);

      id = 2131428298;
      CloudDialogShareLinkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131428219;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = 2131428310;
      View shareBlockInvite = ViewBindings.findChildViewById(rootView, id);
      if (shareBlockInvite == null) {
        break missingId;
      }
      DialogShareLinkBlockInviteBinding binding_shareBlockInvite = DialogShareLinkBlockInviteBinding.bind(shareBlockInvite);

      id = 2131428358;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131431168;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // These two lookups use named R.id constants and throw immediately instead of breaking out,
      // so they run only after all six literal-id views were found.
      android.view.View _blockInvite = ViewBindings.findChildViewById(rootView, R.id.blockInvite);
      if (_blockInvite == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.blockInvite)));
      }
      android.view.View _dialogShareLinkBtnShareFile = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkBtnShareFile);
      if (_dialogShareLinkBtnShareFile == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkBtnShareFile)));
      }
      // The cast assumes the root passed to bind is a NestedScrollView; any other view type throws
      // ClassCastException here.
      return new DialogShareLinkLayoutV2Binding((NestedScrollView) rootView, binding_blockLink,
          button, button2, binding_shareBlockInvite, textView2, view, _blockInvite, _dialogShareLinkBtnShareFile);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

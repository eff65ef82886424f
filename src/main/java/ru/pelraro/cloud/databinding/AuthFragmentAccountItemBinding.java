package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.pelraro.cloud.ui.widget.SquareSimpleDraweeView;

/**
 * View binding for one account item layout, whose root is a FrameLayout holding the avatar, two
 * texts and the action button.
 */
public final class AuthFragmentAccountItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout rootLayout;

  public final SquareSimpleDraweeView avatarImage;

  public final TextView subtitleText;

  public final Button actionButton;

  public final TextView titleText;

  private AuthFragmentAccountItemBinding(FrameLayout rootView, FrameLayout rootLayout,
      SquareSimpleDraweeView avatarImage, TextView subtitleText, Button actionButton,
      TextView titleText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that bind() runs on a standalone tree; attaching
    // happens afterwards, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(2131624018, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentAccountItemBinding bind(@NonNull View rootView) {
    // The root itself serves as rootLayout, so a layout whose root is not a FrameLayout fails here
    // with a ClassCastException before any child lookup.
    FrameLayout rootLayout = (FrameLayout) rootView;

    int id;
    // Each lookup stores its ID before checking, so breaking out leaves the ID of the first
    // missing view for the error message.
    missingId: {
      id = 2131427619;
      SquareSimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131428617;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428656;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131431130;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootLayout is passed twice because the root view and the rootLayout field are the same
      // object.
      return new AuthFragmentAccountItemBinding(rootLayout, rootLayout, avatarImage, subtitleText,
          actionButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only one missing ID is reported even if several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

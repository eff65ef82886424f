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
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding for the update-client layout, with one button, a message layout and two texts on a
 * FrameLayout root.
 */
public final class AuthFragmentUpdateClientBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button updateButton;

  public final RelativeLayout messageLayout;

  public final FrameLayout holderFrame;

  public final TextView titleText;

  public final TextView descriptionText;

  private AuthFragmentUpdateClientBinding(FrameLayout rootView, Button updateButton,
      RelativeLayout messageLayout, FrameLayout holderFrame, TextView titleText,
      TextView descriptionText) {
    this.rootView = rootView;
    this.updateButton = updateButton;
    this.messageLayout = messageLayout;
    this.holderFrame = holderFrame;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFragmentUpdateClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(2131624021, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFragmentUpdateClientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427346;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = 2131429942;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // holderFrame is the root view itself, so it equals getRoot() and needs the root to be a
      // FrameLayout.
      FrameLayout holderFrame = (FrameLayout) rootView;

      id = 2131430837;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131430838;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // holderFrame is passed twice because it serves as both rootView and the holderFrame field.
      return new AuthFragmentUpdateClientBinding(holderFrame, updateButton,
          messageLayout, holderFrame, titleText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error names only the first required view not found in the inflated tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

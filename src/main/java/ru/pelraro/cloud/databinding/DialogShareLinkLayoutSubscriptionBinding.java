/*
 * Binds the dialog_share_link_layout_subscription layout: a ConstraintLayout root with an action
 * button and two icon-and-text pairs. Both inflate overloads finish in bind, which finds the five
 * children in field order and wraps them in one binding. If one is missing, bind throws a
 * NullPointerException naming the first one. The fields are final and set once, so a binding
 * always reflects the view tree it was built from.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each icon field pairs with the text field of the same prefix; the layout needs all four, as
   * bind treats each as required.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView secondTextView;

  private DialogShareLinkLayoutSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView firstIconView,
      @NonNull TextView firstTextView, @NonNull ImageView secondIconView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstIconView = firstIconView;
    this.firstTextView = firstTextView;
    this.secondIconView = secondIconView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root get layout params made for
    // that parent, while attachment stays under attachToParent's control.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutSubscriptionBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    // Example: a layout without secondTextView passes four lookups, then breaks with id =
    // R.id.secondTextView, and that id's resource name ends the exception message.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.firstIconView;
      ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.secondIconView;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, matching getRoot's return type;
      // another root type throws ClassCastException.
      return new DialogShareLinkLayoutSubscriptionBinding((ConstraintLayout) rootView, actionButton,
          firstIconView, firstTextView, secondIconView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

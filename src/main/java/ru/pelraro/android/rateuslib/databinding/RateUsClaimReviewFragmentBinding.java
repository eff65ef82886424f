/*
 * View binding for a layout with a message text and submit and cancel buttons: inflate creates the
 * tree, bind finds the three children in that order and wraps them with the ConstraintLayout root,
 * throwing a NullPointerException that names the first id not found.
 */
package ru.pelraro.android.rateuslib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rateus.RateUsIds;
import rateus.RateUsLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RateUsClaimReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button cancelButton;

  private RateUsClaimReviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageView, @NonNull Button submitButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsClaimReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsClaimReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it while
    // the explicit addView below does the attaching; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(RateUsLayouts.rateUsClaimReviewFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsClaimReviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the id of the missing child.
    missingId: {
      id = RateUsIds.claimReviewMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = RateUsIds.claimReviewSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = RateUsIds.claimReviewCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new RateUsClaimReviewFragmentBinding((ConstraintLayout) rootView, messageView,
          submitButton, cancelButton);
    }
    // Reached only through a break; the resource name gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

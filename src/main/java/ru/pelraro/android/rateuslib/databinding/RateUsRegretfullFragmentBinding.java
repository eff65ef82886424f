/*
 * View binding for a layout with a title, a message and two buttons: inflate builds the tree, bind
 * finds the four children in order and stores them with the ConstraintLayout root, and the first
 * child not found aborts with a NullPointerException naming its id.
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

public final class RateUsRegretfullFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  private RateUsRegretfullFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView messageView, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsRegretfullFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the inflater has no container for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsRegretfullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs layout params only; the addView below attaches, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(RateUsLayouts.rateUsRegretfullFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsRegretfullFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Updating id before each lookup means a break leaves the missing child's id, e.g.
    // regretfullFirstButton when only that button is absent.
    missingId: {
      id = RateUsIds.regretfullTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = RateUsIds.regretfullMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = RateUsIds.regretfullFirstButton;
      // A view found under this id but of a type other than Button fails the inferred cast with
      // ClassCastException.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = RateUsIds.regretfullSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here.
      return new RateUsRegretfullFragmentBinding((ConstraintLayout) rootView, titleView,
          messageView, firstButton, secondButton);
    }
    // getResourceName converts the id to text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the owner_message_view_holder layout, a ConstraintLayout root with subtitle, time and
 * title text views, into typed fields. The inflate overloads inflate the layout and defer to bind.
 * bind checks the subtitle, then time, then title, and on the first missing view throws a
 * NullPointerException naming that id.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public final class OwnerMessageViewHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView subtitleView;

  public final TextView timeView;

  public final TextView titleView;

  private OwnerMessageViewHolderBinding(ConstraintLayout rootView, TextView subtitleView,
      TextView timeView, TextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout params and stays
   * detached.
   */
  public static OwnerMessageViewHolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OwnerMessageViewHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.owner_message_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate. The root must be a
   * ConstraintLayout for the cast in the constructor call to succeed.
   */
  public static OwnerMessageViewHolderBinding bind(View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.owner_message_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.owner_message_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new OwnerMessageViewHolderBinding((ConstraintLayout) rootView, subtitleView, timeView,
          titleView);
    }
    // For example, if the subtitle and time were found but the title was not, id is
    // R.id.owner_message_title here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

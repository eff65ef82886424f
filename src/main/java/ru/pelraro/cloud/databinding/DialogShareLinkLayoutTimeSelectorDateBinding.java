/*
 * Binds the dialog_share_link_layout_time_selector_date layout, a FrameLayout root holding one
 * platform CalendarView. The inflate overloads inflate the layout, optionally attach it to the
 * given parent, and pass the root to bind. bind returns the binding, or throws a
 * NullPointerException naming the calendarView id when it is missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutTimeSelectorDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  private DialogShareLinkLayoutTimeSelectorDateBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarView calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_time_selector_date, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The same calendarView id is read by the date-only binding, which expects a different
      // widget type under it; each lookup only sees its own layout's tree.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root type throws ClassCastException.
      return new DialogShareLinkLayoutTimeSelectorDateBinding((FrameLayout) rootView, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_share_link_layout_time_selector_date_only21 layout, a FrameLayout root holding
 * one CloudColorDatePickerLollipop. inflate and bind follow the same path as the other bindings:
 * inflate without attaching, attach if asked, then bind. bind looks up the single required child
 * and throws a NullPointerException naming its id when it is absent.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudColorDatePickerLollipop;

public final class DialogShareLinkLayoutTimeSelectorDateOnly21Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CloudColorDatePickerLollipop datePicker;

  private DialogShareLinkLayoutTimeSelectorDateOnly21Binding(@NonNull FrameLayout rootView,
      @NonNull CloudColorDatePickerLollipop datePicker) {
    this.rootView = rootView;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateOnly21Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateOnly21Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_time_selector_date_only21,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorDateOnly21Binding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The field is datePicker but the id is calendarView, so the view under R.id.calendarView in
      // this layout must be a CloudColorDatePickerLollipop, otherwise the assignment throws
      // ClassCastException.
      id = R.id.calendarView;
      CloudColorDatePickerLollipop datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      return new DialogShareLinkLayoutTimeSelectorDateOnly21Binding((FrameLayout) rootView,
          datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_share_link_layout_time layout, whose NestedScrollView root holds a close
 * button, a title, six numbered time options, a hint, a guideline, a divider and six more
 * CheckedTextViews with day, hour, month, set-time, unlimited and week ids. Both inflate overloads
 * end in bind, which checks the first eleven children through the labeled block and the last six
 * with their own inline throws. It then passes all seventeen to the private constructor. Any
 * absent child ends in a NullPointerException naming its id, so a returned binding has every field
 * non-null.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudImageButtonView;

public final class DialogShareLinkLayoutTimeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared with the fully qualified android.widget.CheckedTextView, the same type as the
   * imported CheckedTextView used for timeOption1 to timeOption6.
   */
  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemDay;

  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemHour;

  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemMonth;

  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemSetTime;

  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemUnlimited;

  @NonNull
  public final android.widget.CheckedTextView dialogShareLinkTimeItemWeek;

  /**
   * CloudImageButtonView is the app's own widget; the view at R.id.closeButton must be of that
   * type or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CloudImageButtonView closeButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CheckedTextView timeOption1;

  @NonNull
  public final CheckedTextView timeOption2;

  @NonNull
  public final CheckedTextView timeOption3;

  @NonNull
  public final CheckedTextView timeOption4;

  @NonNull
  public final CheckedTextView timeOption5;

  @NonNull
  public final CheckedTextView timeOption6;

  @NonNull
  public final TextView hintView;

  /**
   * Guideline comes from the ConstraintLayout library; bind still treats it as required, so a
   * layout without it cannot be bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View dividerView;

  /**
   * Parameter order differs from field order, with the six dialogShareLinkTimeItem views last;
   * since twelve parameters share the CheckedTextView type, a swapped argument in bind compiles
   * and silently binds the wrong view.
   */
  private DialogShareLinkLayoutTimeBinding(@NonNull NestedScrollView rootView,
      @NonNull CloudImageButtonView closeButton, @NonNull TextView titleView,
      @NonNull CheckedTextView timeOption1, @NonNull CheckedTextView timeOption2,
      @NonNull CheckedTextView timeOption3, @NonNull CheckedTextView timeOption4,
      @NonNull CheckedTextView timeOption5, @NonNull CheckedTextView timeOption6,
      @NonNull TextView hintView, @NonNull Guideline guideline, @NonNull View dividerView, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemDay, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemHour, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemMonth, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemSetTime, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemUnlimited, @NonNull android.widget.CheckedTextView dialogShareLinkTimeItemWeek) {
    this.rootView = rootView;
    this.dialogShareLinkTimeItemDay = dialogShareLinkTimeItemDay;
    this.dialogShareLinkTimeItemHour = dialogShareLinkTimeItemHour;
    this.dialogShareLinkTimeItemMonth = dialogShareLinkTimeItemMonth;
    this.dialogShareLinkTimeItemSetTime = dialogShareLinkTimeItemSetTime;
    this.dialogShareLinkTimeItemUnlimited = dialogShareLinkTimeItemUnlimited;
    this.dialogShareLinkTimeItemWeek = dialogShareLinkTimeItemWeek;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.timeOption1 = timeOption1;
    this.timeOption2 = timeOption2;
    this.timeOption3 = timeOption3;
    this.timeOption4 = timeOption4;
    this.timeOption5 = timeOption5;
    this.timeOption6 = timeOption6;
    this.hintView = hintView;
    this.guideline = guideline;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below, so a true attachToParent with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_share_link_layout_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one is
      // reported, here closeButton if it is absent.
      id = R.id.closeButton;
      CloudImageButtonView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The id is timeTitleView while the field is titleView, so the error for a missing title
      // names timeTitleView.
      id = R.id.timeTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The six numbered options are checked in ascending order; a gap such as a missing
      // timeOption3 stops at that id even if timeOption5 is also absent.
      id = R.id.timeOption1;
      CheckedTextView timeOption1 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption1 == null) {
        break missingId;
      }

      id = R.id.timeOption2;
      CheckedTextView timeOption2 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption2 == null) {
        break missingId;
      }

      id = R.id.timeOption3;
      CheckedTextView timeOption3 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption3 == null) {
        break missingId;
      }

      id = R.id.timeOption4;
      CheckedTextView timeOption4 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption4 == null) {
        break missingId;
      }

      id = R.id.timeOption5;
      CheckedTextView timeOption5 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption5 == null) {
        break missingId;
      }

      id = R.id.timeOption6;
      CheckedTextView timeOption6 = ViewBindings.findChildViewById(rootView, id);
      if (timeOption6 == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The dividerView id also appears in the invite and time selector bindings; lookups are
      // scoped to rootView, so each layout's divider is found in its own tree.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // These six lookups leave id unchanged and throw directly instead of breaking, yet build the
      // same message form, so a failure here reads like one from the labeled path; they run only
      // after all eleven earlier views were found.
      android.widget.CheckedTextView _dialogShareLinkTimeItemDay = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemDay);
      if (_dialogShareLinkTimeItemDay == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemDay)));
      }
      android.widget.CheckedTextView _dialogShareLinkTimeItemHour = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemHour);
      if (_dialogShareLinkTimeItemHour == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemHour)));
      }
      android.widget.CheckedTextView _dialogShareLinkTimeItemMonth = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemMonth);
      if (_dialogShareLinkTimeItemMonth == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemMonth)));
      }
      android.widget.CheckedTextView _dialogShareLinkTimeItemSetTime = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemSetTime);
      if (_dialogShareLinkTimeItemSetTime == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemSetTime)));
      }
      android.widget.CheckedTextView _dialogShareLinkTimeItemUnlimited = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemUnlimited);
      if (_dialogShareLinkTimeItemUnlimited == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemUnlimited)));
      }
      android.widget.CheckedTextView _dialogShareLinkTimeItemWeek = ViewBindings.findChildViewById(rootView, R.id.dialogShareLinkTimeItemWeek);
      if (_dialogShareLinkTimeItemWeek == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dialogShareLinkTimeItemWeek)));
      }
      // Argument positions must match the constructor's parameters exactly: the first eleven
      // follow lookup order and the six underscore-prefixed locals come last.
      return new DialogShareLinkLayoutTimeBinding((NestedScrollView) rootView, closeButton,
          titleView, timeOption1, timeOption2, timeOption3, timeOption4, timeOption5, timeOption6,
          hintView, guideline, dividerView, _dialogShareLinkTimeItemDay, _dialogShareLinkTimeItemHour, _dialogShareLinkTimeItemMonth, _dialogShareLinkTimeItemSetTime, _dialogShareLinkTimeItemUnlimited, _dialogShareLinkTimeItemWeek);
    }
    // Reached only by a break from the first eleven lookups; example: with timeOption4 absent, id
    // is R.id.timeOption4 and the later lookups, including the six inline-checked ones, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_share_link_layout_time_selector layout: a ConstraintLayout root with confirm
 * and cancel buttons, three option CheckedTextViews, a ViewPager and, when the layout provides
 * them, two panels and a divider. Both inflate overloads end in bind. bind fails on the first
 * missing required view but stores null for any absent optional one. Code using the binding must
 * therefore null-check firstPanel, secondPanel and dividerView, while the other fields are never
 * null.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import ru.pelraro.cloud.R;

public final class DialogShareLinkLayoutTimeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Nullable because bind looks it up without a failure check; a layout without this panel yields
   * null here.
   */
  @Nullable
  public final ConstraintLayout firstPanel;

  @Nullable
  public final ConstraintLayout secondPanel;

  @NonNull
  public final CheckedTextView option1;

  @NonNull
  public final CheckedTextView option2;

  @NonNull
  public final CheckedTextView option3;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ViewPager viewPager;

  @Nullable
  public final View dividerView;

  private DialogShareLinkLayoutTimeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @Nullable ConstraintLayout firstPanel,
      @Nullable ConstraintLayout secondPanel, @NonNull CheckedTextView option1,
      @NonNull CheckedTextView option2, @NonNull CheckedTextView option3,
      @NonNull Button cancelButton, @NonNull ViewPager viewPager, @Nullable View dividerView) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.cancelButton = cancelButton;
    this.viewPager = viewPager;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_link_layout_time_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkLayoutTimeSelectorBinding bind(@NonNull View rootView) {
    // On the first missing required view, breaks out with its id for the error below.
    // The panels and the divider are optional and may be null.
    int id;
    missingId: {
      // The id is timeSelectorConfirmButton while the field is confirmButton; the cancel button
      // likewise uses timeSelectorCancelButton.
      id = R.id.timeSelectorConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // These lookups leave id untouched and never break, so a missing panel gives a null field
      // rather than an exception.
      ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, R.id.firstPanel);

      ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, R.id.secondPanel);

      id = R.id.option1;
      CheckedTextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      CheckedTextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      CheckedTextView option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.timeSelectorCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Example: with a ViewPager present but option2 missing, the break happens earlier at id =
      // R.id.option2, so the message names option2 and viewPager is never searched.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Found last and optional, so the binding is returned whether or not a divider exists.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);

      return new DialogShareLinkLayoutTimeSelectorBinding((ConstraintLayout) rootView, confirmButton,
          firstPanel, secondPanel, option1, option2, option3, cancelButton, viewPager, dividerView);
    }
    // Only breaks reach here, and each break follows an id assignment, so the optional lookups
    // never set the reported id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a layout with a close button, a title, later and rate buttons and a stars view:
 * inflate builds the view tree and bind looks up these five required children by resource id,
 * returning an object whose public fields hold them and whose getRoot gives the ConstraintLayout
 * root. Any missing child aborts binding with a NullPointerException naming that id.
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.android.rateuslib.StarsView;

public final class RateUsAssessmentFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final StarsView starsView;

  private RateUsAssessmentFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView titleView, @NonNull Button laterButton,
      @NonNull Button rateButton, @NonNull StarsView starsView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.laterButton = laterButton;
    this.rateButton = rateButton;
    this.starsView = starsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsAssessmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsAssessmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // false here and the manual addView keep attaching under this method's control, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(RateUsLayouts.rateUsAssessmentFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsAssessmentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the first
    // missing view, which the code after the block reports.
    missingId: {
      id = RateUsIds.assessmentCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = RateUsIds.assessmentTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = RateUsIds.assessmentLaterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = RateUsIds.assessmentRateButton;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = RateUsIds.assessmentStars;
      StarsView starsView = ViewBindings.findChildViewById(rootView, id);
      if (starsView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RateUsAssessmentFragmentBinding((ConstraintLayout) rootView, closeButton,
          titleView, laterButton, rateButton, starsView);
    }
    // Reached only through a break; getResourceName turns the numeric id into readable text for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

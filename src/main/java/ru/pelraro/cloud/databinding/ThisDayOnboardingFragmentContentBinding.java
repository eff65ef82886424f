package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Holds the views of this_day_onboarding_fragment_content; only imageRightGuideline may be null.
 */
public final class ThisDayOnboardingFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final Guideline imageBottomGuideline;

  /**
   * Null in layout variants that lack this guideline; check before use.
   */
  @Nullable
  public final Guideline imageRightGuideline;

  @NonNull
  public final Guideline imageTopGuideline;

  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thankButton;

  @NonNull
  public final TextView titleView;

  private ThisDayOnboardingFragmentContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeButton, @NonNull Guideline imageBottomGuideline,
      @Nullable Guideline imageRightGuideline, @NonNull Guideline imageTopGuideline,
      @NonNull LottieAnimationView imageView, @NonNull TextView textView,
      @NonNull TextView thankButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageBottomGuideline = imageBottomGuideline;
    this.imageRightGuideline = imageRightGuideline;
    this.imageTopGuideline = imageTopGuideline;
    this.imageView = imageView;
    this.textView = textView;
    this.thankButton = thankButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params.
    View root = inflater.inflate(R.layout.this_day_onboarding_fragment_content, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThisDayOnboardingFragmentContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below;
    // the right guideline exists only in some layout variants and may be null.
    int id;
    missingId: {
      id = R.id.closeButton;
      FrameLayout closeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The id ends in GuideLine while the field ends in Guideline; the spelling must match the
      // layout.
      id = R.id.imageBottomGuideLine;
      Guideline imageBottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (imageBottomGuideline == null) {
        break missingId;
      }

      // Optional: looked up without setting id or breaking, so its absence is never reported.
      Guideline imageRightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageRightGuideLine);

      id = R.id.imageTopGuideLine;
      Guideline imageTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (imageTopGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The field textView is bound from the textTextView id.
      id = R.id.textTextView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thankButton;
      TextView thankButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thankButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ThisDayOnboardingFragmentContentBinding((ConstraintLayout) rootView, closeButton,
          imageBottomGuideline, imageRightGuideline, imageTopGuideline, imageView, textView,
          thankButton, titleView);
    }
    // id holds the required view whose lookup failed, never the optional guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
 * Holds the views of the faces onboarding content layout, with a ConstraintLayout root.
 */
public final class FacesOnboardingFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final Guideline imageBottomGuideLine;

  @NonNull
  public final Guideline imageRightGuideLine;

  @NonNull
  public final Guideline imageTopGuideLine;

  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView thankButton;

  @NonNull
  public final TextView titleTextView;

  private FacesOnboardingFragmentContentBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout closeButton, @NonNull Guideline imageBottomGuideLine,
      @NonNull Guideline imageRightGuideLine, @NonNull Guideline imageTopGuideLine,
      @NonNull LottieAnimationView imageView, @NonNull TextView textTextView,
      @NonNull TextView thankButton, @NonNull TextView titleTextView) {
    this.root = root;
    this.closeButton = closeButton;
    this.imageBottomGuideLine = imageBottomGuideLine;
    this.imageRightGuideLine = imageRightGuideLine;
    this.imageTopGuideLine = imageTopGuideLine;
    this.imageView = imageView;
    this.textTextView = textTextView;
    this.thankButton = thankButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FacesOnboardingFragmentContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds to parent when asked. parent must not be null if
   * attachToParent is true.
   */
  @NonNull
  public static FacesOnboardingFragmentContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faces_onboarding_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds children in a fixed order and reports the first missing one by resource name. rootView
   * must be a ConstraintLayout.
   */
  @NonNull
  public static FacesOnboardingFragmentContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      FrameLayout closeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageBottomGuideLine;
      Guideline imageBottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageBottomGuideLine);
      if (imageBottomGuideLine == null) {
        break missingId;
      }

      // No null check here: a missing imageRightGuideLine leaves a null field and throws nothing.
      Guideline imageRightGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageRightGuideLine);

      id = R.id.imageTopGuideLine;
      Guideline imageTopGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageTopGuideLine);
      if (imageTopGuideLine == null) {
        break missingId;
      }

      id = R.id.imageView;
      LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textTextView);
      if (textTextView == null) {
        break missingId;
      }

      id = R.id.thankButton;
      TextView thankButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.thankButton);
      if (thankButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      return new FacesOnboardingFragmentContentBinding((ConstraintLayout) rootView, closeButton,
          imageBottomGuideLine, imageRightGuideLine, imageTopGuideLine, imageView, textTextView,
          thankButton, titleTextView);
    }
    // id still holds the last id assigned before the break, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

/**
 * Holds the views of the enable-objects onboarding content layout. Every field except the root is
 * public and final, set once in bind and never null after a successful bind.
 */
public final class EnableObjectsOnboardingFragmentContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Guideline imageBottomGuideLine;

  @NonNull
  public final Guideline imageRightGuideLine;

  @NonNull
  public final Guideline imageTopGuideLine;

  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView titleTextView;

  private EnableObjectsOnboardingFragmentContentBinding(@NonNull ScrollView root,
      @NonNull ImageView closeButton, @NonNull Guideline imageBottomGuideLine,
      @NonNull Guideline imageRightGuideLine, @NonNull Guideline imageTopGuideLine,
      @NonNull LottieAnimationView imageView, @NonNull TextView primaryButton,
      @NonNull ProgressBar progressBar, @NonNull TextView secondaryButton,
      @NonNull TextView textTextView, @NonNull TextView titleTextView) {
    this.root = root;
    this.closeButton = closeButton;
    this.imageBottomGuideLine = imageBottomGuideLine;
    this.imageRightGuideLine = imageRightGuideLine;
    this.imageTopGuideLine = imageTopGuideLine;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.textTextView = textTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static EnableObjectsOnboardingFragmentContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and then added by hand, so bind sees
   * the same root either way. If attachToParent is true, parent must not be null, or addView
   * throws.
   */
  @NonNull
  public static EnableObjectsOnboardingFragmentContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enable_objects_onboarding_fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView and fails fast with the resource name of the first
   * one missing. rootView must be a ScrollView, or the final cast throws ClassCastException.
   */
  @NonNull
  public static EnableObjectsOnboardingFragmentContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageBottomGuideLine;
      Guideline imageBottomGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.imageBottomGuideLine);
      if (imageBottomGuideLine == null) {
        break missingId;
      }

      // imageRightGuideLine is the only lookup with no null check and no id update, so a layout
      // without it still binds and the field ends up null despite @NonNull.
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

      id = R.id.primaryButton;
      TextView primaryButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      TextView secondaryButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.textTextView;
      TextView textTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textTextView);
      if (textTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      return new EnableObjectsOnboardingFragmentContentBinding((ScrollView) rootView, closeButton,
          imageBottomGuideLine, imageRightGuideLine, imageTopGuideLine, imageView, primaryButton,
          progressBar, secondaryButton, textTextView, titleTextView);
    }
    // Only reached through a break, so id is always the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

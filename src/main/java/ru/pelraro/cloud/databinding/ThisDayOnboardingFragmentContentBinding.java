/*
 * Exposes the this_day_onboarding_fragment_content data-binding layout. Its views are a
 * FrameLayout named closeButton, three Guidelines, a LottieAnimationView and three TextViews. They
 * are public final fields set once in the constructor. Every inflate and bind factory delegates to
 * ViewDataBinding with this layout's id. The non-deprecated forms pass DataBindingUtil's default
 * component to the deprecated ones.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import ru.pelraro.cloud.R;

public abstract class ThisDayOnboardingFragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout closeButton;

  /**
   * The Guideline fields are ConstraintLayout guides used for positioning, not content; callers
   * read them only to adjust layout constraints.
   */
  @NonNull
  public final Guideline imageBottomGuideLine;

  /**
   * The only nullable view here, so callers must check imageRightGuideline for null before use;
   * every other field is declared non-null.
   */
  @Nullable
  public final Guideline imageRightGuideline;

  @NonNull
  public final Guideline imageTopGuideLine;

  /**
   * A LottieAnimationView, so the image is driven by Lottie's animation API rather than set as a
   * plain drawable.
   */
  @NonNull
  public final LottieAnimationView imageView;

  @NonNull
  public final TextView textTextView;

  @NonNull
  public final TextView thankButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Nothing here checks the views for null; the non-null annotations on the fields are not
   * enforced at runtime.
   */
  protected ThisDayOnboardingFragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout closeButton,
      Guideline imageBottomGuideLine,
      Guideline imageRightGuideline,
      Guideline imageTopGuideLine,
      LottieAnimationView imageView,
      TextView textTextView,
      TextView thankButton,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.imageBottomGuideLine = imageBottomGuideLine;
    this.imageRightGuideline = imageRightGuideline;
    this.imageTopGuideLine = imageTopGuideLine;
    this.imageView = imageView;
    this.textTextView = textTextView;
    this.thankButton = thankButton;
    this.titleTextView = titleTextView;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(), which is null unless one was set with
   * setDefaultComponent.
   */
  @NonNull
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and adds the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ThisDayOnboardingFragmentContentBinding>inflateInternal(inflater, R.layout.this_day_onboarding_fragment_content, root, attachToRoot, component);
  }

  @NonNull
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the root comes back detached.
    return ViewDataBinding.<ThisDayOnboardingFragmentContentBinding>inflateInternal(inflater, R.layout.this_day_onboarding_fragment_content, null, false, component);
  }

  /**
   * Binds an existing view with the default component; the deprecated overload casts
   * ViewDataBinding's result for this layout id.
   */
  public static ThisDayOnboardingFragmentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThisDayOnboardingFragmentContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ThisDayOnboardingFragmentContentBinding) bind(component, view, R.layout.this_day_onboarding_fragment_content);
  }
}

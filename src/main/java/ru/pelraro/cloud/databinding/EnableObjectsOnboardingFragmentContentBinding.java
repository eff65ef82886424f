/*
 * Holds typed references to the views of the enable_objects_onboarding_fragment_content layout for
 * Android data binding. The class is abstract with a protected constructor, so instances come from
 * a subclass that receives the already inflated views and stores each one once in a final field.
 * Callers get an instance only through the static inflate and bind methods, and all of them pass
 * the same layout resource to ViewDataBinding. The overloads without a component argument forward
 * to their deprecated counterparts with DataBindingUtil.getDefaultComponent(), so both paths
 * produce the same binding type.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class EnableObjectsOnboardingFragmentContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline imageBottomGuideLine;

  @Nullable
  public final androidx.constraintlayout.widget.Guideline imageRightGuideLine;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline imageTopGuideLine;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView imageView;

  @NonNull
  public final android.widget.TextView primaryButton;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView secondaryButton;

  @NonNull
  public final android.widget.TextView textTextView;

  @NonNull
  public final android.widget.TextView titleTextView;

  /**
   * The view arguments arrive in the same order as the fields; the root and local field count go
   * to ViewDataBinding, which keeps them for the binding's own bookkeeping.
   */
  protected EnableObjectsOnboardingFragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      androidx.constraintlayout.widget.Guideline imageBottomGuideLine,
      androidx.constraintlayout.widget.Guideline imageRightGuideLine,
      androidx.constraintlayout.widget.Guideline imageTopGuideLine,
      com.airbnb.lottie.LottieAnimationView imageView,
      android.widget.TextView primaryButton,
      android.widget.ProgressBar progressBar,
      android.widget.TextView secondaryButton,
      android.widget.TextView textTextView,
      android.widget.TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static EnableObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so the layout id and
    // attach behaviour are decided in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnableObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root through inflateInternal; when attachToRoot is false, root only
    // supplies layout parameters and the view is not added.
    return ViewDataBinding.<EnableObjectsOnboardingFragmentContentBinding>inflateInternal(inflater, R.layout.enable_objects_onboarding_fragment_content, root, attachToRoot, component);
  }

  @NonNull
  public static EnableObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnableObjectsOnboardingFragmentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<EnableObjectsOnboardingFragmentContentBinding>inflateInternal(inflater, R.layout.enable_objects_onboarding_fragment_content, null, false, component);
  }

  public static EnableObjectsOnboardingFragmentContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnableObjectsOnboardingFragmentContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from enable_objects_onboarding_fragment_content, because
    // the inherited bind is asked for that layout id.
    return (EnableObjectsOnboardingFragmentContentBinding) bind(component, view, R.layout.enable_objects_onboarding_fragment_content);
  }
}

/*
 * Data binding class for the activity_faces_onboarding layout, which exposes one FrameLayout
 * container. The inflate overloads go through ViewDataBinding.inflateInternal with this layout,
 * and bind wraps a view already inflated from it. The overloads without a component argument pass
 * the default DataBindingUtil component.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.pelraro.cloud.R;

public abstract class ActivityFacesOnboardingBinding extends ViewDataBinding {
  /**
   * Only the container reference is held here; its contents are set by the code that owns this
   * binding.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Called by the subclass ViewDataBinding supplies, with the container already resolved from the
   * inflated tree.
   */
  protected ActivityFacesOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityFacesOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFacesOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is given, the inflated view is added to root; the binding
    // is returned in both cases.
    return ViewDataBinding.<ActivityFacesOnboardingBinding>inflateInternal(inflater, R.layout.activity_faces_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFacesOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFacesOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFacesOnboardingBinding>inflateInternal(inflater, R.layout.activity_faces_onboarding, null, false, component);
  }

  public static ActivityFacesOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacesOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from activity_faces_onboarding.
    return (ActivityFacesOnboardingBinding) bind(component, view, R.layout.activity_faces_onboarding);
  }
}

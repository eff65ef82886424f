/*
 * Data binding class for the access_control_onboarding_fragment layout, whose one exposed member
 * is the binding of its included content layout. Instances come from inflate, which builds the
 * view tree, or from bind, which wraps an existing one. The concrete subclass is created by
 * ViewDataBinding.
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

public abstract class AccessControlOnboardingFragmentBinding extends ViewDataBinding {
  /**
   * Nested binding of type AccessControlFragmentContentBinding, so the included button, texts and
   * image are reached as content.button and the like rather than by id.
   */
  @NonNull
  public final AccessControlFragmentContentBinding content;

  protected AccessControlOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessControlFragmentContentBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessControlOnboardingFragmentBinding>inflateInternal(inflater, R.layout.access_control_onboarding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccessControlOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AccessControlOnboardingFragmentBinding>inflateInternal(inflater, R.layout.access_control_onboarding_fragment, null, false, component);
  }

  public static AccessControlOnboardingFragmentBinding bind(@NonNull View view) {
    // The view must come from access_control_onboarding_fragment, because the result is cast to
    // this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccessControlOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccessControlOnboardingFragmentBinding) bind(component, view, R.layout.access_control_onboarding_fragment);
  }
}

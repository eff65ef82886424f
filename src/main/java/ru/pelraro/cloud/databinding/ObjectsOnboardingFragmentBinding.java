/*
 * Declares the data-binding class for the objects_onboarding_fragment layout and exposes the
 * included content layout as a nested ObjectsOnboardingFragmentContentBinding. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id. The shorter overloads fill in DataBindingUtil.getDefaultComponent() as the binding
 * component.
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

public abstract class ObjectsOnboardingFragmentBinding extends ViewDataBinding {
  /**
   * Binding of the nested content layout, so its views are reached as
   * onboardingContent.closeButton and so on.
   */
  @NonNull
  public final ObjectsOnboardingFragmentContentBinding onboardingContent;

  protected ObjectsOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ObjectsOnboardingFragmentContentBinding onboardingContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingContent = onboardingContent;
  }

  @NonNull
  public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight to inflateInternal, which inflates the layout and
    // returns its binding.
    return ViewDataBinding.<ObjectsOnboardingFragmentBinding>inflateInternal(inflater, R.layout.objects_onboarding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ObjectsOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The same as the four-argument form, with no parent and no attachment.
    return ViewDataBinding.<ObjectsOnboardingFragmentBinding>inflateInternal(inflater, R.layout.objects_onboarding_fragment, null, false, component);
  }

  public static ObjectsOnboardingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectsOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from objects_onboarding_fragment, since
    // bind resolves the binding for that layout id.
    return (ObjectsOnboardingFragmentBinding) bind(component, view, R.layout.objects_onboarding_fragment);
  }
}

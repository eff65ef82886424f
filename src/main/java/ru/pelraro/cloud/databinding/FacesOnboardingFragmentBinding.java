/*
 * Gives data binding access to the faces_onboarding_fragment layout. Its only view member is a
 * nested FacesOnboardingFragmentContentBinding, so the content views are reached through that
 * object rather than through fields here. The static inflate and bind overloads all resolve to
 * ViewDataBinding with the faces_onboarding_fragment resource, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent().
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

public abstract class FacesOnboardingFragmentBinding extends ViewDataBinding {
  /**
   * Callers reach the content views through this nested binding, for example
   * contentBinding.thankButton.
   */
  @NonNull
  public final FacesOnboardingFragmentContentBinding contentBinding;

  protected FacesOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FacesOnboardingFragmentContentBinding contentBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = contentBinding;
  }

  @NonNull
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and defers to the deprecated overload, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FacesOnboardingFragmentBinding>inflateInternal(inflater, R.layout.faces_onboarding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FacesOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view.
    return ViewDataBinding.<FacesOnboardingFragmentBinding>inflateInternal(inflater, R.layout.faces_onboarding_fragment, null, false, component);
  }

  public static FacesOnboardingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FacesOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from faces_onboarding_fragment, since that layout id is
    // passed to the inherited bind.
    return (FacesOnboardingFragmentBinding) bind(component, view, R.layout.faces_onboarding_fragment);
  }
}

/*
 * Wraps the this_day_onboarding_fragment data-binding layout. Its only field is the binding for a
 * nested layout, ThisDayOnboardingFragmentContentBinding. The factories all hand this layout's id
 * to ViewDataBinding. The forms without a component parameter pass DataBindingUtil's default
 * component to the deprecated forms that take one.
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

public abstract class ThisDayOnboardingFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding, so its views are reached through content, for example content.closeButton,
   * rather than directly on this class.
   */
  @NonNull
  public final ThisDayOnboardingFragmentContentBinding content;

  /**
   * The content binding arrives already created and is only stored here, with no null check.
   */
  protected ThisDayOnboardingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThisDayOnboardingFragmentContentBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Passes DataBindingUtil.getDefaultComponent(), which is null unless setDefaultComponent was
   * called.
   */
  @NonNull
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil and attaches to root only when attachToRoot
    // is true.
    return ViewDataBinding.<ThisDayOnboardingFragmentBinding>inflateInternal(inflater, R.layout.this_day_onboarding_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThisDayOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ThisDayOnboardingFragmentBinding>inflateInternal(inflater, R.layout.this_day_onboarding_fragment, null, false, component);
  }

  /**
   * Binds an already-inflated view using the default component.
   */
  public static ThisDayOnboardingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThisDayOnboardingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id.
    return (ThisDayOnboardingFragmentBinding) bind(component, view, R.layout.this_day_onboarding_fragment);
  }
}

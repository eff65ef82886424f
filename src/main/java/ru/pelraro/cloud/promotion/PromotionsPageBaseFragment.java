/*
 * Adds Hilt injection to a TariffListBaseFragment subclass. On attach, the host context is wrapped
 * in a component-aware ContextWrapper, and inject then asks a lazily built
 * FragmentComponentManager for the component and injects the fragment as a PromotionsPageFragment.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so callers and inflated views
 * reach the fragment's component. The injected flag and the null check on componentContext keep
 * injection and wrapping to one run per instance.
 */
package ru.pelraro.cloud.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.ui.billing.three_btn.TariffListBaseFragment;

public abstract class PromotionsPageBaseFragment extends TariffListBaseFragment implements GeneratedComponentManagerHolder {
  /**
   * When true, getContext keeps returning the wrapper even after super.getContext() becomes null.
   */
  private boolean contextFixed = false;

  /**
   * Created on first attach and reused afterwards. Its presence lets onAttach(Activity) detect a
   * reattach.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  public PromotionsPageBaseFragment() {

  }

  /**
   * Builds the wrapper and reads the context-fix flag together, from the same base context, once
   * per instance.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, it must resolve to this same activity; otherwise checkState
    // throws with the message below, so a fragment cannot be attached to a second activity.
    final ContextWrapper cw = componentContext;
    Preconditions.checkState(cw == null || FragmentComponentManager.findActivity(cw) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public Context getContext() {
    // Example: once super.getContext() is null, this returns null when contextFixed is false and
    // the earlier wrapper when it is true.
    if (super.getContext() == null && !contextFixed) {
      return null;
    } else {
      initializeComponentContext();
      return componentContext;
    }
  }

  /**
   * Called from both onAttach overloads. The injected flag turns the second call into a no-op.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PromotionsPageFragment_GeneratedInjector) generatedComponent()).injectPromotionsPageFragment((PromotionsPageFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Hilt's fragment factory is built with the superclass factory as its delegate.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper of itself, so views inflated for this fragment can
    // reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

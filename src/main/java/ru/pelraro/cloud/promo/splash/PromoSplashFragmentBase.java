/*
 * Base fragment that wires Hilt injection into PromoSplashFragment. On attach it wraps the host
 * context once in a component-aware ContextWrapper, then injects once through the lazily built
 * FragmentComponentManager. getContext returns that wrapper instead of the raw context. Layout
 * inflaters are cloned onto a similar wrapper, so inflated views see the fragment's component.
 * View models come from a Hilt-wrapped default factory.
 */
package ru.pelraro.cloud.promo.splash;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PromoSplashFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Built once by initializeComponentContext and reused on every later attach and getContext call.
   */
  private ContextWrapper componentContext;

  /**
   * Holds whether the get-context fix flag is disabled; when true, getContext skips its null
   * return for a detached fragment.
   */
  private boolean contextFixed = false;

  /**
   * Guards inject so both onAttach overloads together inject at most once.
   */
  private boolean injected = false;

  PromoSplashFragmentBase() {
  }

  PromoSplashFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation: the lock is taken only while no manager exists, and the second
    // check keeps it single.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper, so a later attach keeps the first host's wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // On first attach no wrapper exists and the check passes; on a later attach the wrapped
    // activity must be this same activity, otherwise the check fails with the given message.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // This overload does not check that the host matches the cached wrapper.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning onto a component wrapper gives views inflated with this inflater a context tied to
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // When detached and contextFixed is false, null is returned as a plain fragment would;
    // otherwise the wrapper is returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flag set first so a repeat call from the other onAttach overload skips injection.
      injected = true;
      ((PromoSplashFragment_GeneratedInjector) generatedComponent()).injectPromoSplashFragment(UnsafeCasts.<PromoSplashFragment>unsafeCast(this));
    }
  }
}

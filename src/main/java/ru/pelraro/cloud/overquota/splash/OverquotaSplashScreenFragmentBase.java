/*
 * Base for the Hilt-injected splash fragment. It keeps one lazily created
 * FragmentComponentManager, caches a wrapper around the host context on first attach, and injects
 * the OverquotaSplashScreenFragment subclass once. Both onAttach overloads build the wrapper
 * before injecting. getContext returns that cached wrapper, the layout inflater is cloned with its
 * own wrapper, and the default ViewModel factory goes through Hilt.
 */
package ru.pelraro.cloud.overquota.splash;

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

public abstract class OverquotaSplashScreenFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  /**
   * Stores isFragmentGetContextFixDisabled's result from wrapper creation. Only when it is true
   * does getContext still return the wrapper after the fragment detaches.
   */
  private boolean contextFixEnabled;
  private volatile FragmentComponentManager componentManager;
  private final Object lock = new Object();
  /**
   * Guards inject, so reattaching the same fragment instance skips re-injection.
   */
  private boolean injected;

  OverquotaSplashScreenFragmentBase() {
    this.contextFixEnabled = false;
    this.injected = false;
  }

  OverquotaSplashScreenFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
    this.contextFixEnabled = false;
    this.injected = false;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (this.contextWrapper == null) {
      // Created once; the first attach's context stays wrapped for the fragment's lifetime.
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }

  @Override
  public Context getContext() {
    // Case: when attached, the wrapper is built if needed and returned. When detached with the
    // flag false, the result is null.
    if (super.getContext() == null && !this.contextFixEnabled) {
      return null;
    }
    this.initializeComponentContext();
    return this.contextWrapper;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized(this.lock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  protected void inject() {
    if (!this.injected) {
      // The flag is set before the injection call, so nested or repeated calls do nothing.
      this.injected = true;
      ((OverquotaSplashScreenFragment_GeneratedInjector)this.generatedComponent()).injectOverquotaSplashScreenFragment(UnsafeCasts.<OverquotaSplashScreenFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrapperContext = this.contextWrapper;
    // Rejects reattaching to a different activity, because the cached wrapper and component still
    // belong to the first one.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper around the inflater, separate from the cached context wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

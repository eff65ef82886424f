/*
 * Gives MarketingFragment its Hilt wiring: on attach it wraps the host context with the fragment's
 * component and injects the fragment's members once. One lazily created component manager serves
 * the injection, the wrapped context returned by getContext, and the cloned layout inflater, so
 * inflated views share that component. The view-model factory is wrapped the same way.
 */
package ru.pelraro.cloud.stories.ui.pages;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import util.Casts;

/**
 * Hilt base of {@link MarketingFragment}: injects the fragment when it is attached.
 */
public abstract class MarketingFragmentBase extends BasePageFragment implements GeneratedComponentManagerHolder {
  /**
   * Stays null until the first attach and is reused after that.
   */
  private ContextWrapper componentContext;

  /**
   * Fixed when the wrapper is built, and lets getContext keep returning the wrapper once the
   * framework context is null.
   */
  private boolean needsContextFix;

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  private boolean injected;

  MarketingFragmentBase(int layout) {
    super(layout);
    this.needsContextFix = false;
    this.injected = false;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final android.content.ContextWrapper contextWrapper = componentContext;
    // Fails if the fragment is attached again to a different activity, since the kept wrapper
    // would still belong to the earlier one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! " +
        "Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null, so null is returned unless the flag was
    // set when the wrapper was built.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    this.initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries the component-bound context, so views inflated here resolve the fragment's
    // component while the original inflater is left alone.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock after the first creation, and the
    // inner check keeps two threads from both building a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both attach overloads call this method, so the flag keeps injection to once per instance.
    if (!injected) {
      injected = true;
      ((MarketingFragment_GeneratedInjector) generatedComponent()).injectMarketingFragment((MarketingFragment) Casts.cast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

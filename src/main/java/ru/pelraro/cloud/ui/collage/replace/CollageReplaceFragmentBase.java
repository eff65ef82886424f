/*
 * Gives a fragment Hilt injection: a component context wraps the host context, one
 * FragmentComponentManager is created lazily, and the CollageReplaceFragment subclass is injected
 * once on attach. The wrapped context is what getContext returns and what the cloned layout
 * inflater uses, so inflated views share the fragment's component, and the default ViewModel
 * factory is wrapped as well.
 */
package ru.pelraro.cloud.ui.collage.replace;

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

import ru.pelraro.cloud.base.BaseFragment3;

import dagger.hilt.internal.UnsafeCasts;

public abstract class CollageReplaceFragmentBase extends BaseFragment3 implements GeneratedComponentManagerHolder {
  CollageReplaceFragmentBase() {}

  CollageReplaceFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private ContextWrapper componentContext;
  private volatile FragmentComponentManager cachedComponentManager;
  private boolean contextAvailable = false;
  private final Object lock = new Object();

  /**
   * Creates the wrapper once per instance and stores whether FragmentGetContextFix reports the fix
   * disabled; if so, getContext still returns the wrapper after the fragment detaches.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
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
    // Double-checked locking with a volatile field, so concurrent first callers get the same
    // manager; override createComponentManager to change which manager is built.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  // Returns the component context wrapper; null while detached unless the context fix flag is set.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails when the fragment comes back on a different activity than the one its kept wrapper
    // points to.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // Both onAttach paths call inject and may both run for one attach, so this flag allows only
    // one injection; the cast works only when the instance is a CollageReplaceFragment.
    if (!injected) {
      injected = true;
      ((CollageReplaceFragment_GeneratedInjector) generatedComponent())
          .injectCollageReplaceFragment((CollageReplaceFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper bound to this fragment, so views inflated through it reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Get the factory from the base implementation.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

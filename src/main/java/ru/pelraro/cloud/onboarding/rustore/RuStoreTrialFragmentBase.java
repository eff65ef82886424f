/*
 * Connects RuStoreTrialFragment, a DeviceConfigFragment subclass, to Hilt injection. Attaching
 * wraps the host context once, builds one FragmentComponentManager lazily, and injects the
 * fragment a single time through the RuStoreTrialFragment_GeneratedInjector view of the component.
 * getContext and onGetLayoutInflater expose wrapped contexts so that lookups and inflated views
 * resolve through this fragment's component. Because componentContext and injected are never
 * reset, a repeat attach must be to the same activity, which onAttach(Activity) checks.
 */
package ru.pelraro.cloud.onboarding.rustore;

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

import ru.pelraro.cloud.base.DeviceConfigFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class RuStoreTrialFragmentBase extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
  /**
   * Wrapper around the host context, built on first need and then kept for the life of the
   * fragment.
   */
  private ContextWrapper componentContext;

  /**
   * True when the context fix is disabled, which makes getContext return the cached wrapper even
   * once the host context is null.
   */
  private boolean contextFixApplied = false;

  /**
   * Volatile for the double-checked locking in componentManager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection, since both onAttach overloads call inject.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call creates the wrapper; a null wrapper is the sign that no attach has yet
    // happened.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The {@link FragmentComponentManager} that manages the component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached with the fix enabled: return null, matching a plain Fragment, instead of handing
    // out a stale wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flag set first so that re-entry during injection skips the injector.
      injected = true;
      ((RuStoreTrialFragment_GeneratedInjector) generatedComponent()).injectRuStoreTrialFragment(UnsafeCasts.<RuStoreTrialFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning over a wrapped context lets views inflated by this fragment reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The second null check under the lock stops two racing threads from each creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper componentContext = this.componentContext;
    // Throws if a retained fragment reattaches to another activity, because the cached wrapper and
    // injected fields belong to the first one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

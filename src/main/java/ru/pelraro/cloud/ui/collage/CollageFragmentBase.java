/*
 * Injects the collage fragment through Hilt. It wraps the fragment's context so that getContext
 * and the layout inflater both reach the fragment's component. It creates one
 * FragmentComponentManager lazily and injects fields on the first onAttach. Both onAttach
 * overloads build the wrapper before calling inject, so the component is reachable when injection
 * runs.
 */
package ru.pelraro.cloud.ui.collage;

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
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.PermissionResultFragment;

abstract class CollageFragmentBase extends PermissionResultFragment implements GeneratedComponentManagerHolder {
  private boolean injected;

  private boolean needsContextFix;

  /**
   * Together with componentLock, volatile gives double-checked lazy creation in componentManager,
   * so concurrent callers share one manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private ContextWrapper contextWrapper;

  /**
   * Builds the wrapper once and reads needsContextFix at the same time; getContext relies on that
   * flag when super.getContext() is null.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The first wrapper is kept for good, so attaching again to a different activity is rejected
    // here rather than leaving the old activity's context in use.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and needsContextFix is false; otherwise it
    // returns the wrapper, creating it if needed.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before injecting, so a repeated onAttach, or a throw during injection, never
   * leads to a second injection.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CollageFragment_GeneratedInjector) generatedComponent()).injectCollageFragment((CollageFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}

/*
 * Wires DefrostFragment into Hilt. On attach it wraps the host context in a component-aware
 * ContextWrapper and injects dependencies once. It exposes that wrapper through getContext and the
 * layout inflater, so views and lookups see the fragment's component. The component manager is
 * built lazily, and the ViewModel factory is routed through Hilt.
 */
package ru.pelraro.cloud.ui.defrost;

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

abstract class DefrostBaseFragment extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, read once together with the wrapper;
   * getContext keeps returning the wrapper after detach only when this is true.
   */
  private boolean hasFragmentContextFix = false;

  /**
   * Built on first use by componentManager(); volatile so the double-checked locking there
   * publishes a fully constructed instance.
   */
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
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

  private void initializeComponentContext() {
    // Runs once per fragment instance: the wrapper and flag are never rebuilt after the first
    // attach, which is why onAttach(Activity) insists on the same activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasFragmentContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: when detached (super context null) with the flag false, this returns null like a
    // plain Fragment; with the flag true it still returns the old wrapper.
    if (super.getContext() == null && !hasFragmentContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DefrostFragment_GeneratedInjector) generatedComponent()).injectDefrostFragment((DefrostFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Both onAttach overloads call inject(); the injected flag makes whichever call comes second
    // do nothing.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater around a component wrapper lets views inflated by this fragment reach
    // its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A fragment reattached to a different activity would keep the old wrapper, so checkState
    // throws IllegalStateException instead of injecting against a stale context.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

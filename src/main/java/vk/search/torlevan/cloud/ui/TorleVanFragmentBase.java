/*
 * Connects TorleVanFragment to Hilt. It creates the component manager lazily, wraps the host
 * context on first need and injects fields once through TorleVanFragment_GeneratedInjector.
 * Callers of getContext, the layout inflater and the default view model factory receive versions
 * bound to this fragment's component.
 */
package vk.search.torlevan.cloud.ui;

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

/**
 * Hilt base for TorleVanFragment: owns the component manager, the wrapped context and one-time
 * field injection.
 */
public abstract class TorleVanFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Made from super.getContext() on first use and never rebuilt. getContext hands it out in place
   * of the raw host.
   */
  private ContextWrapper contextWrapper;

  /**
   * When FragmentGetContextFix is disabled for the host, getContext still returns the wrapper
   * after detach instead of null.
   */
  private boolean contextFixApplied = false;

  /**
   * Read without the lock on the fast path, so volatile is needed for the published manager to be
   * seen fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  TorleVanFragmentBase() {
  }

  TorleVanFragmentBase(int i) {
    super(i);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first check avoids locking after setup. The second, under the lock, stops two threads
    // from both creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Without a host and with the flag false, getContext gives null, just as the superclass would.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass call forwards to onAttach(Activity) for an activity host, so the wrapper and
    // injection normally happen there first and repeat harmlessly here.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On a repeated attach, the existing wrapper must resolve to the same activity. If it does
    // not, checkState throws, because the injected fields would still hold the first activity's
    // objects.
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Guarded by the null check, so only the first attach or getContext call sets the wrapper and
   * the flag.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // injected is set before the injector runs, so any later attach skips injection. The casts
      // rely on the component implementing TorleVanFragment_GeneratedInjector and on this object
      // being a TorleVanFragment.
      injected = true;
      ((TorleVanFragment_GeneratedInjector)generatedComponent()).injectTorleVanFragment(UnsafeCasts.<TorleVanFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt factory is consulted first, and the fragment's default factory serves view models
    // it does not cover.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper gives views inflated by this fragment a context that leads to its
    // component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}

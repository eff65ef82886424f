/*
 * Base dialog fragment that connects LogoutFragment to Hilt. On attach it wraps the host context
 * in a component-aware ContextWrapper and then injects the fragment's members through the fragment
 * component. One lazily created component manager serves both generatedComponent() and inject().
 * The context, the layout inflater and the default view-model factory are all routed through Hilt,
 * so views and view models can reach the component.
 */
package ru.pelraro.cloud.feature.logout.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class LogoutFragmentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  /** The ContextWrapper for this fragment's component. */
  private ContextWrapper componentContext;

  /** Whether the getContext() fix is disabled for this fragment's context. */
  private boolean contextReady = false;

  /** The lock to guard componentManager creation. */
  private final Object componentLock = new Object();

  /** A reference to the component manager. */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Set by the first inject() call and never cleared, so the fragment is injected at most once
   * across repeated attaches.
   */
  private boolean fragmentInjected = false;

  /** Creates the FragmentComponentManager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Generated component methods

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second null check inside the lock stops two threads from each creating one.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the ContextWrapper if it hasn't been created yet.
   */
  private void initializeComponentContext() {
    // Built once per fragment instance; contextReady records whether the getContext fix is
    // disabled, and getContext() consults it later.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach while the fix is active, this returns null as a plain
    // fragment would; with the fix disabled and the wrapper already built, the wrapper keeps being
    // returned.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // A re-attach is accepted only to the activity the existing wrapper belongs to; a different
    // activity fails this state check.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Hilt injects the Fragment if it has not already been injected.
   */
  protected void inject() {
    if (!fragmentInjected) {
      // Marked before injecting so that re-entrant calls do not inject twice.
      fragmentInjected = true;
      ((LogoutFragment_GeneratedInjector) generatedComponent())
          .injectLogoutFragment((LogoutFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the fragment's own default factory to Hilt's fragment factory as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component-aware context so that views inflated by this
    // fragment can reach its component.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }

  // Constructors

  LogoutFragmentBase() {
  }

  LogoutFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}

/*
 * Base class for the CTA FAB fragment, built on PermissionFragment, that wires it into Hilt.
 * Attaching wraps the host context in a component-aware ContextWrapper and injects once.
 * getContext and the inflater return that wrapper, so everything inflated in the fragment resolves
 * dependencies through its component. The FragmentComponentManager is built lazily, once, and
 * ViewModels without an explicit factory go through Hilt's fragment factory.
 */
package ru.pelraro.cloud.fabcta;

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

import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class CtaFabFragmentBase extends PermissionFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled;

  /**
   * Guarded by the null check, so the wrapper and flag are taken from the first context seen after
   * attach and then reused.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
  public Context getContext() {
    // With no host attached, super.getContext is null, and this returns null unless the flag is
    // set, rather than wrapping a null context.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Called from both onAttach overloads, and the flag stops a second attach from injecting the
   * fields again.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CtaFabFragment_GeneratedInjector) generatedComponent()).injectCtaFabFragment(UnsafeCasts.<CtaFabFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Re-attaching is accepted only when the stored wrapper resolves to the same activity;
    // otherwise checkState throws IllegalStateException.
    Preconditions.checkState(
        contextWrapper == null ||
            FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  // Wraps the inflater so that inflated views see the component context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's configuration but swaps in a component-aware context, so
    // inflated views can be injected.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The volatile field plus the locked re-check mean racing callers all end up with the same
    // single manager.
    if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
    return fragmentComponentManager;
  }

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;
}

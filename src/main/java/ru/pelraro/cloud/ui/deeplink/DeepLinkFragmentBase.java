/*
 * Base class that connects DeepLinkFragment to Hilt. The fragment's context is replaced by a
 * wrapper tied to its component, and the first attach injects the fields once. The component
 * manager is created lazily under a lock and shared by every injection and lookup. Layout
 * inflaters and the view model factory are wrapped as well, so views and view models created for
 * the fragment can reach its component.
 */
package ru.pelraro.cloud.ui.deeplink;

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

import ru.pelraro.cloud.base.PermissionsRequestFragment;

abstract class DeepLinkFragmentBase extends PermissionsRequestFragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object lock = new Object();

  /**
   * Taken from the FragmentGetContextFix flag; when it is true, getContext returns the existing
   * wrapper even after the base context is gone, instead of null.
   */
  private boolean entryPointContextInjected = false;

  private boolean injected = false;

  private ContextWrapper componentContext;

  /**
   * The wrapper is built once, from the first base context, and later calls leave it unchanged;
   * the activity check in onAttach(Activity) relies on that.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      entryPointContextInjected =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the component manager for this fragment, creating it lazily.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked check skips synchronization once the manager exists, and the locked recheck
    // stops two threads from each creating one.
    if (fragmentComponentManager == null) {
      synchronized (lock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * This provides access to the generated component of this fragment.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context wrapper is set up before inject, and both run after super.onAttach, so the host
    // context is already present.
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no base context and the flag is false; otherwise it hands
    // out the component wrapper, building it first if needed.
    if (super.getContext() == null && !entryPointContextInjected) {
      return null;
    } else {
      initializeComponentContext();
      return componentContext;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the injector call, so a repeated onAttach never injects twice, even if
   * the first attempt threw.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeepLinkFragment_GeneratedInjector) generatedComponent())
          .injectDeepLinkFragment(UnsafeCasts.<DeepLinkFragment>unsafeCast(this));
    }
  }

  /**
   * checkState throws IllegalStateException when a wrapper already exists and its activity differs
   * from the one now attaching, which happens when the fragment is reattached to another activity.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedComponentManagerContext = componentContext;
    Preconditions.checkState(
        wrappedComponentManagerContext == null
            ||
            FragmentComponentManager.findActivity(wrappedComponentManagerContext)
            == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result =
        super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater's context again, so views inflated for this fragment see a
    // component-aware context.
    return result.cloneInContext(
        FragmentComponentManager.createContextWrapper(result, this));
  }
}

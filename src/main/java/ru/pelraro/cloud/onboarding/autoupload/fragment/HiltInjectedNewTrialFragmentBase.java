/*
 * Base for NewTrialFragment on top of DeviceConfigFragment that joins it to Hilt. The component
 * comes from a FragmentComponentManager created once on demand. Attaching wraps the host context a
 * single time and injects the fields a single time, and getContext and the inflater then use that
 * wrapper. Hilt's fragment factory serves default view models and falls back to the superclass
 * factory. A second attach to a different activity fails the state check.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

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

import ru.pelraro.cloud.base.DeviceConfigFragment;

public abstract class HiltInjectedNewTrialFragmentBase extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Flag captured when the wrapper is created. If true, getContext still returns the wrapper once
   * the fragment has no host context.
   */
  private boolean contextFixApplied = false;

  private final Object componentLock = new Object();

  /**
   * Creates the FragmentComponentManager. This method can be overridden to return a different FragmentComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first null check avoids locking after setup, and the second one, under componentLock,
    // ensures only one manager is created when threads race.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Both onAttach overloads reach inject and may both run for one attach; this flag limits
   * injection to the first call.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach goes first because the wrapper is built from super.getContext(), which is
    // null before attach.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Compares the activity behind the kept wrapper with the new one; a mismatch throws
    // IllegalStateException, since the wrapper is never rebuilt.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; later calls leave both unchanged.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((NewTrialFragment_GeneratedInjector) generatedComponent()).injectNewTrialFragment(UnsafeCasts.<NewTrialFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: once detached, super.getContext() returns null. If the flag is false, the result is
    // null; if it is true, the earlier wrapper is returned.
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater over a component wrapper gives views inflated here a context tied to
    // this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

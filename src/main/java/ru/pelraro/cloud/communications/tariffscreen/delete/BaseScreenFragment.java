package ru.pelraro.cloud.communications.tariffscreen.delete;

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
 * Hilt base for DeleteFragment: attaches the component context and injects its fields.
 */
public abstract class BaseScreenFragment extends Fragment implements GeneratedComponentManagerHolder {
  // Context handed out by getContext(), created on first use.
  private ContextWrapper contextWrapper;

  /**
   * Holds the flag read from the context; once it is true, getContext() returns the wrapper even
   * after detach.
   */
  private boolean hasContextFix = false;

  // Used to lazily create the component manager for this fragment.
  private volatile FragmentComponentManager fragmentComponentManager;

  // Used to ensure that fragmentComponentManager is only initialized once.
  private final Object componentManagerLock = new Object();

  // Ensures injection happens only once.
  private boolean injected = false;

  BaseScreenFragment() {}

  BaseScreenFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Runs only once per instance, so the wrapper stays bound to the first attached context.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Injection has to follow context setup, because the component is resolved through the
    // fragment's host.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context that can reach this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // After detach, this returns null unless the flag is set, which matches the behaviour of
    // Fragment.getContext().
    if (super.getContext() == null && !hasContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** @return The fragment component manager corresponding to this fragment. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking, which depends on the field being volatile, so concurrent callers get
    // one single manager.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Enforce that the ContextWrapper is not being used for injection after the Fragment has
    // been attached.
    ContextWrapper wrapper = contextWrapper;
    // A second attach to a different activity would keep an outdated wrapper and component, so it
    // fails fast.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // The flag is set before injecting, so a nested or repeated attach cannot inject twice.
    if (!injected) {
      injected = true;
      ((DeleteFragment_GeneratedInjector) generatedComponent()).injectDeleteFragment(
          (DeleteFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models can be created by the Hilt component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

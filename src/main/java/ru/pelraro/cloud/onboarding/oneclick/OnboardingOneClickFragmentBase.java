/*
 * Connects OnboardingOneClickFragment to Hilt dependency injection; the concrete fragment extends
 * this abstract base. On the first attach it wraps the host context and lazily builds a single
 * FragmentComponentManager. It then injects the fragment once by casting the component to
 * OnboardingOneClickFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so lookups and inflated views reach this fragment's component.
 * componentContext and injected are set once and never reset, so the fragment must stay with one
 * activity, which onAttach(Activity) enforces.
 */
package ru.pelraro.cloud.onboarding.oneclick;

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

public abstract class OnboardingOneClickFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Host context wrapped to resolve through this fragment's component. It stays null until the
   * first attach, or until a getContext call made while a host exists.
   */
  private ContextWrapper componentContext;

  /**
   * True when FragmentGetContextFix reports the fix disabled. In that case getContext keeps
   * returning the cached wrapper even after the host context has become null.
   */
  private boolean contextFixApplied = false;

  /**
   * Volatile so that the unlocked null check in componentManager sees a fully built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject: both onAttach overloads call it, but the injector must run only once.
   */
  private boolean injected = false;

  OnboardingOneClickFragmentBase() {
  }

  OnboardingOneClickFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later attaches reuse it, and onAttach(Activity)
    // relies on this to detect a different activity.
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
    // When there is no host and the fix is not disabled, the fragment is detached, so it returns
    // null as a plain Fragment would rather than a stale wrapper.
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
      // Set before calling the injector, so a re-entrant inject during injection does nothing.
      injected = true;
      ((OnboardingOneClickFragment_GeneratedInjector) generatedComponent()).injectOnboardingOneClickFragment(UnsafeCasts.<OnboardingOneClickFragment>unsafeCast(this));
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
    // Clones the inflater over a wrapped context so that views inflated for this fragment can
    // reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the common path skips the lock, and the second check inside stops
    // two threads from each creating a manager.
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
    // A repeat attach must come from the same activity as the cached wrapper. Otherwise the
    // fragment would keep a context and dependencies from the old activity, so checkState throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

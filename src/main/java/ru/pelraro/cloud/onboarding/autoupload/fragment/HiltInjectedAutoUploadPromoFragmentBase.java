/*
 * Base fragment that hooks AutoUploadPromoFragment into Hilt. A FragmentComponentManager built on
 * first use supplies the component. On attach, the host context is wrapped once and the fragment's
 * fields are injected once. After that, getContext and the layout inflater both hand out the
 * component-aware wrapper. Default view models come from Hilt's fragment factory, with the
 * framework factory as the fallback. Because the wrapper is kept after the first attach,
 * reattaching to another activity is rejected.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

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

public abstract class HiltInjectedAutoUploadPromoFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Read from the host context when the wrapper is built. When it is true, getContext keeps
   * returning the wrapper after the host context is gone.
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
    // Double-checked locking on componentLock. The volatile field makes the unlocked first read
    // see a fully built manager.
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

  HiltInjectedAutoUploadPromoFragmentBase() {
    super();
  }

  HiltInjectedAutoUploadPromoFragmentBase(final int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The framework can call both onAttach overloads for one attach, and each overload calls inject,
   * so this flag turns the second call into a no-op.
   */
  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is already set when the wrapper is
    // built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Any existing wrapper must belong to this same activity; otherwise checkState throws
    // IllegalStateException, because the kept wrapper still wraps the first context.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Built once only; every later attach and getContext call reuses this first wrapper and flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AutoUploadPromoFragment_GeneratedInjector) generatedComponent()).injectAutoUploadPromoFragment(UnsafeCasts.<AutoUploadPromoFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With the flag false, this returns null
    // like a plain fragment; with the flag true, the stored wrapper comes back.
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
    // The inflater is cloned over a wrapper, so views inflated for this fragment get a
    // component-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

/*
 * Abstract DialogFragment base that connects a fragment to Hilt. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context and layout inflater so lookups can reach
 * the fragment component, and injects once on attach. Injection casts the fragment to
 * CloudFsLimitErrorFragment and uses that fragment's injector interface, so subclasses must be
 * that type. ViewModel creation is routed through Hilt's fragment factory.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/** Hilt base class that injects CloudFsLimitErrorFragment. */
public abstract class BaseDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first non-null base context and returned by getContext from then on.
   */
  private ContextWrapper componentContext;
  /**
   * Copied from the FragmentGetContextFix flag. When it is false, getContext returns null while
   * the fragment is detached.
   */
  private boolean contextReady = false;

  BaseDialogFragment() {
  }

  BaseDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }


  private void initializeComponentContext() {
    // Only the first call builds the wrapper, so later attaches keep the original one, which
    // onAttach(Activity) checks.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Volatile, so a thread that sees the field non-null also sees the manager fully built under the
   * lock.
   */
  private volatile FragmentComponentManager managerCache;
  private final Object lock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (managerCache == null) {
      // The second null check inside the lock stops two racing threads from each creating a
      // manager.
      synchronized (lock) {
        if (managerCache == null) {
          managerCache = createComponentManager();
        }
      }
    }
    return managerCache;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Attaching again to a different activity would leave the component tied to the old one, so
    // that case fails here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // The injected flag ensures injection happens once even when both onAttach overloads run.
    if (!injected) {
      injected = true;
      ((CloudFsLimitErrorFragment_GeneratedInjector) generatedComponent()).injectCloudFsLimitErrorFragment((CloudFsLimitErrorFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Returns null only when the fragment is detached and the context fix is off; otherwise the
    // wrapper is created if needed and returned.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone gives inflated views a context that can reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

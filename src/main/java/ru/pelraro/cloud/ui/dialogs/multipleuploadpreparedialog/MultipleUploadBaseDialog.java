/*
 * Gives a presenter-backed dialog fragment Hilt field injection. On attach it wraps the host
 * context once, builds the fragment component lazily, and injects the concrete
 * MultipleUploadPrepareDialog through its generated injector. getContext and onGetLayoutInflater
 * hand out the wrapped context, so lookups and inflated views see the fragment component. View
 * models come from a factory layered over the superclass default. Both attach overloads run the
 * same wrap-then-inject steps, and guards keep each step to once per instance.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

public abstract class MultipleUploadBaseDialog<P extends Presenter> extends BasePresenterDialogFragment<P> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Set only when the wrapper is first built, from
   * FragmentGetContextFix.isFragmentGetContextFixDisabled. getContext reads it to decide whether a
   * missing base context still yields the cached wrapper.
   */
  private boolean usesContextFix = false;

  private volatile FragmentComponentManager managerInstance;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper only on the first call. Later calls keep the first wrapper and flag, so the
   * context captured at the first attach stays in use.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Until the wrapper exists the flag is false, so a detached fragment returns null here. Once
    // the wrapper is built with the flag true, it is returned even when there is no base context.
    if (super.getContext() == null && !usesContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is raised before the injector runs, so a nested or later attach call does not
      // inject a second time.
      injected = true;
      ((MultipleUploadPrepareDialog_GeneratedInjector) generatedComponent()).injectMultipleUploadPrepareDialog((MultipleUploadPrepareDialog) UnsafeCasts.unsafeCast(this));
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
    // The inflater is cloned with a component-aware wrapper, so layouts inflated for this fragment
    // resolve the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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
    // Double-checked locking on the volatile field. The unlocked read skips the lock once a
    // manager exists, and the locked re-check stops two racing threads from each creating one.
    if (managerInstance == null) {
      synchronized (lock) {
        if (managerInstance == null) {
          managerInstance = createComponentManager();
        }
      }
    }
    return managerInstance;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = contextWrapper;
    // If a wrapper already exists, its activity must be the one now attaching. Attaching to a
    // different activity fails this state check instead of reusing a wrapper bound to the old one.
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

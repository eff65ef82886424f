/*
 * Gives AddUserDialog's presenter-dialog base Hilt injection. On attach it builds one context
 * wrapper bound to this fragment. It then injects the fragment's members a single time, using the
 * component of a lazily created FragmentComponentManager. getContext returns that wrapper, and the
 * layout inflater is cloned onto a wrapper too, so inflated views reach the fragment component.
 * ViewModels come from a factory that wraps the base one.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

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

import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

import dagger.hilt.internal.UnsafeCasts;
abstract class AddUserDialogBase<P extends Presenter> extends BasePresenterDialogFragment<P> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Set only together with contextWrapper, to the FragmentGetContextFix disabled flag read from
   * the host context. When it is true, getContext keeps returning the stored wrapper even after
   * the host context is gone.
   */
  private boolean contextFixApplied = false;

  private final Object lock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // Built from the first host context and then kept. Later attaches reuse it, and
    // onAttach(Activity) checks it against the new activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    if (super.getContext() == null && !contextFixApplied) {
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
      // Set before the injector call, so a second attach path does not inject again. The cast
      // assumes this object is an AddUserDialog.
      injected = true;
      ((AddUserDialog_GeneratedInjector) this.generatedComponent()).injectAddUserDialog((AddUserDialog) UnsafeCasts.unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Passes on the first attach because no wrapper exists yet. It fails with the given message if
    // a wrapper from an earlier attach belongs to a different activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

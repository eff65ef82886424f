/*
 * Connects a presenter dialog fragment to Hilt. On attach it wraps the host context in a
 * component-aware ContextWrapper, then injects LocalFilesCopyDialog once through its
 * GeneratedInjector, using a FragmentComponentManager created lazily under a lock. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views see the fragment's
 * component. The default ViewModel factory is wrapped for Hilt view models, and default dialog
 * callbacks are supplied for LocalFilesCopyDialog to override.
 */
package ru.pelraro.cloud.ui.localcopy;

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

import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;

abstract class LocalFilesCopyDialogBase<P extends Presenter> extends BasePresenterDialogFragment<P> implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and reused afterwards; both onAttach overloads and getContext
   * create it through initializeComponentContext.
   */
  private ContextWrapper componentContextWrapper;

  /**
   * Set when the wrapper is first created. When it is true, getContext keeps returning the wrapper
   * after detach instead of null.
   */
  private boolean needsContextFix = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call wraps the context; later calls keep the same wrapper, which the check in
    // onAttach(Activity) relies on.
    if (componentContextWrapper == null) {
      componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Hands out the component-aware context wrapper instead of the raw host context.
  @Override
  public Context getContext() {
    // When detached and the flag is false this returns null like a plain fragment; otherwise the
    // wrapper is created if needed and returned.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so the two onAttach overloads together inject only once.
      injected = true;
      ((LocalFilesCopyDialog_GeneratedInjector) generatedComponent()).injectLocalFilesCopyDialog((LocalFilesCopyDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Injection happens at attach, so the injected fields are already set when the subclass's
    // onCreate runs.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper, so views this fragment inflates can resolve the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = componentContextWrapper;
    // Rejects reattaching to a different activity: an existing wrapper must point to the same
    // activity, because the wrapper and injected fields carry over from the first attach.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Both onAttach overloads can run for one attach; the injected flag keeps this to a single
    // injection.
    inject();
  }

  /** Dialog key callback, a hook for subclasses: nothing is handled here, and no dialog calls it. */
  public boolean onDialogKeyAction(int dialogId, int keyCode, Bundle data) {
    return false;
  }

  /** Dialog command callback, a hook for subclasses: nothing is handled here, and no dialog calls it. */
  public boolean onDialogCommand(int dialogId, Bundle data) {
    return false;
  }

  /** Handled-command callback, a hook for subclasses: nothing is handled here, and no dialog calls it. */
  public boolean onDialogCommandHandled(int dialogId, Bundle data) {
    return false;
  }

  /** Tagged dialog command callback, a hook for subclasses: nothing is handled here, and no dialog calls it. */
  public boolean onDialogTaggedCommand(int dialogId, Bundle data, String tag) {
    return false;
  }
}

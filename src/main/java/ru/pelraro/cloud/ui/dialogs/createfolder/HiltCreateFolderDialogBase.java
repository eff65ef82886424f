/*
 * Gives CreateFolderDialog its Hilt fragment component. On attach it builds a context wrapper tied
 * to this fragment and then injects the dialog exactly once through
 * CreateFolderDialog_GeneratedInjector. The component manager is built lazily under a lock.
 * getContext and the layout inflater hand out wrappers around this fragment, so lookups made
 * through them reach its component. View models are created through Hilt's fragment factory, which
 * wraps the default factory.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder;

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

import dialogs.AbstractComposeDialog;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for {@link CreateFolderDialog}: wraps the fragment context and injects the dialog on attach.
 */
public abstract class HiltCreateFolderDialogBase extends AbstractComposeDialog implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so that the double-checked locking in componentManager() publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Taken from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
   * super.getContext() becomes null.
   */
  private boolean hasComponentContext = false;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject(), and this flag keeps the second call from injecting
   * again.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built once, and later calls keep the first one.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the internal {@link FragmentComponentManager}, a centralized place to manage access to
   * the generated component across the target.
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
    // Before attach (or after detach, when the fix flag is false) there is no base context, so
    // null is returned instead of building a wrapper.
    if (super.getContext() == null && !hasComponentContext) {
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
      injected = true;
      ((CreateFolderDialog_GeneratedInjector) generatedComponent()).injectCreateFolderDialog((CreateFolderDialog) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a wrapper bound to this fragment, so views inflated for the dialog
    // resolve against the fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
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
    ContextWrapper wrappedContext = componentContext;
    // A fragment reattached to a different activity than the one its existing wrapper points to
    // fails this check, because the wrapper is never rebuilt.
    Preconditions.checkState(
      wrappedContext == null
      || FragmentComponentManager.findActivity(wrappedContext) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments"
      + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}

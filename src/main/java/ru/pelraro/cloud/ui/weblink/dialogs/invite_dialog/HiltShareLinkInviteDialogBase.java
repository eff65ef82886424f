package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog;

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
import ru.pelraro.cloud.ui.weblink.dialogs.BaseViewModelShareLinkDialog;

/**
 * Hilt base for ShareLinkInviteDialog: wraps the context, holds the component and injects once on
 * attach.
 */
abstract public class HiltShareLinkInviteDialogBase extends BaseViewModelShareLinkDialog
      implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Set from the Hilt flag; when false, getContext returns null while the fragment is detached.
   */
  private boolean contextFixed = false;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject() so that repeated onAttach calls inject only once.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper only once; later calls keep the first wrapped context.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Matches plain Fragment behaviour by returning null when there is no host context.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){return  DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());}

  /**
   * The cast works only if this instance really is a ShareLinkInviteDialog.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ShareLinkInviteDialog_GeneratedInjector) generatedComponent()).injectShareLinkInviteDialog((ShareLinkInviteDialog) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context wrapped for this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field creates the manager exactly once across
    // threads.
    if (fragmentComponentManager == null) {
      synchronized (componentLock) {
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
    ContextWrapper wrappedContext = componentContext;
    // A fragment retained across activities would carry the old wrapper, so a different activity
    // fails the check.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

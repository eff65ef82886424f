package ru.pelraro.cloud.deeplink_popup.fragment;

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

import ru.pelraro.cloud.ui.base.BaseBottomSheetDialog;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for the documents recognition bottom sheet: it owns the fragment component and wraps
 * the context so injected inflaters and view-model factories see it.
 */
public abstract class DeeplinkBottomSheetDialog extends BaseBottomSheetDialog
    implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager() publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * True when the context fix flag is set; then getContext() builds the wrapper even with no host
   * context.
   */
  private boolean contextFixApplied = false;

  private ContextWrapper componentContext;

  /**
   * Guards inject() so the two onAttach overloads, or a second attach, inject only once.
   */
  private boolean injected = false;

  DeeplinkBottomSheetDialog(int layoutId) {
    super(layoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built once and kept; later attaches reuse this wrapper, which is why onAttach(Activity)
      // checks it wraps the same activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: a fast unsynchronized read, then a recheck under the lock so only
    // one manager is ever created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach the superclass has no context; return null instead of wrapping null unless the
    // fix flag was recorded.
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

  /**
   * Set the flag before injecting so a reentrant call does not inject twice; a failing injection
   * is not retried.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DocumentsRecognitionBottomSheetDialog_GeneratedInjector) this.generatedComponent()).injectDocumentsRecognitionBottomSheetDialog(
          (DocumentsRecognitionBottomSheetDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Super first so the host context exists before the wrapper is built from it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails when the fragment is attached again to a different activity, since the cached wrapper
    // and injected members belong to the first one.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over the component-aware context so views inflated here can reach the
    // fragment component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}

/*
 * Gives the promo bottom sheet a Hilt fragment component. It lazily builds one component manager,
 * wraps the host context and the layout inflater so that lookups reach that component, and injects
 * the subclass on attach. getContext and both onAttach overrides share componentContext.
 */
package ru.pelraro.cloud.feature.upload.autoupload.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base bottom sheet that sets up the Hilt fragment component and injects
 * {@link NewRegexPromoSheet} in {@link #onAttach}.
 */
public abstract class NewRegexPromoSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {

  NewRegexPromoSheetBase() {
    super();
  }

  NewRegexPromoSheetBase(int l) {
    super(l);
  }

  /**
   * Built on the first call that finds it null; after that, getContext keeps returning this same
   * wrapper.
   */
  private ContextWrapper componentContext;
  /**
   * Read from the host context when the wrapper is built; while it is false, getContext returns
   * null once the fragment has no host context.
   */
  private boolean contextFixApplied = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * volatile so that the double-checked read in componentManager sees a fully built object from
   * other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Lazily creates the component manager, guarded by double-checked locking.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link FragmentComponentManager}.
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
      // Before the wrapper exists this flag is still false, so a detached fragment returns null
      // rather than wrapping a null context.
      if (super.getContext() == null && !contextFixApplied) {
        return null;
      }
      initializeComponentContext();
      return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a wrapper bound to this fragment instead of the
    // bare host context.
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A later attach to a different activity fails here; the first attach passes because the
    // wrapper is still null.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This path has no activity check; the injected flag keeps a repeated attach from injecting
    // twice.
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    // This makes inject a no-op after the first call from either onAttach override.
    if (!injected) {
      injected = true;
      ((NewRegexPromoSheet_GeneratedInjector) generatedComponent()).injectNewRegexPromoSheet((NewRegexPromoSheet) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory serves this fragment's Hilt view models and hands the others to the
    // superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}

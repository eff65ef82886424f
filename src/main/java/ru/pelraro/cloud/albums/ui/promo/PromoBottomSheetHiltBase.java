/*
 * Lets a bottom sheet dialog receive Hilt injection. On attach it wraps the host context once,
 * then asks the fragment component to inject the TripsPromoBottomSheet subclass; it reaches that
 * component through a lazily built FragmentComponentManager. getContext and the layout inflater
 * hand out the wrapped context. The default ViewModel factory is routed through Hilt's fragment
 * factory, which can resolve the view-model keys registered by the KeyModule classes.
 */
package ru.pelraro.cloud.albums.ui.promo;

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

public abstract class PromoBottomSheetHiltBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper cachedContext;

  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning the
   * cached wrapper even after the host context is gone.
   */
  private boolean contextFixApplied = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  PromoBottomSheetHiltBase() {
  }

  PromoBottomSheetHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedContext = cachedContext;

    // An existing wrapper must belong to this same activity; attaching to a different activity
    // fails with this message, because the cached wrapper and the one-time injection were made for
    // the first host.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();

    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    initializeComponentContext();

    inject();
  }

  private void initializeComponentContext() {
    if(cachedContext == null) {
      cachedContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Runs at most once per instance. The flag is set before injecting, so a repeated attach does
   * nothing, and an exception from injectSheet is not retried. The component must implement
   * PromoSheetInjector and this object must be a TripsPromoBottomSheet, or a cast fails.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      PromoSheetInjector injector = ((PromoSheetInjector) generatedComponent());
      injector.injectSheet(((TripsPromoBottomSheet) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater,this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on a volatile field, so concurrent first calls still create a single
    // manager.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // If the host context is gone and the flag is false, this returns null like a detached
    // fragment; otherwise it builds the wrapper if needed and returns it.
    if(super.getContext() == null && !contextFixApplied ) {
      return null;
    }
    initializeComponentContext();
    return cachedContext;
  }
}

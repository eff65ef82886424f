/*
 * Attaches a bottom sheet fragment to a Hilt fragment component and fills its fields once. On
 * attach it wraps the host context with one bound to this fragment, then inject() fetches the
 * component, which componentManager() builds lazily, and injects it as a CSATEvsaNixDialog.
 * getContext, the layout inflater and the default ViewModel factory all go through that component,
 * so views and view models that subclasses create see the same bindings.
 */
package ru.pelraro.cloud.csat.ui;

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
 * Base for bottom sheets whose fields are set from the fragment component when attached; inject()
 * here always casts to CSATEvsaNixDialog, so every subclass must be one.
 */
public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements
    GeneratedComponentManagerHolder {
  /**
   * Built on the first attach and never cleared afterwards.
   */
  private ContextWrapper componentContext;

  private boolean contextFixEnabled = false;

  private boolean injected = false;

  HiltBottomSheetFragment() {
  }

  HiltBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A non-null wrapper means the fragment was attached before; reattaching to a different
    // activity fails here instead of reusing a wrapper tied to the old one.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be " +
        "retained.");
    initializeComponentContext();
    // Both onAttach overloads inject; the injected flag turns any second call into a no-op.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper, so repeated attaches keep the one tied to the first
    // context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and with the flag unset, keep the plain null result.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapper bound to this fragment lets inflated views resolve the
    // fragment component.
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
    // Use a standard double-check idiom for volatiles.
    FragmentComponentManager result = componentManager;
    if (result == null) {
      synchronized (componentLock) {
        result = componentManager;
        if (result == null) {
          componentManager = result = createComponentManager();
        }
      }
    }
    return result;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt can build view models requested through this
    // fragment.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a nested call back into inject() does nothing.
      injected = true;
      ((CSATEvsaNixDialog_GeneratedInjector) this.generatedComponent()).injectCSATEvsaNixDialog((CSATEvsaNixDialog) UnsafeCasts.unsafeCast(this));
    }
  }
}

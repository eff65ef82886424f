/*
 * Base of the OfferTariffDialog bottom sheet that connects it to Hilt. On attach it wraps the host
 * context in a component context and injects the dialog once, through
 * OfferTariffDialog_GeneratedInjector, from the lazily created FragmentComponentManager.
 * getContext and onGetLayoutInflater hand out the wrapped context, so inflated views and lookups
 * see the fragment's component. View models go through Hilt's fragment factory.
 */
package ru.pelraro.cloud.offer;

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
 * Hilt base of {@link OfferTariffDialog}: sets up the component context and injects the dialog
 * when it is attached.
 */
public abstract class OfferTariffBaseDialog extends BottomSheetDialogFragment
    implements GeneratedComponentManagerHolder {

  /**
   * The wrapper is created once by initializeComponentContext and then reused, so it stays bound
   * to the first host context, as the check in onAttach(Activity) requires.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the result of isFragmentGetContextFixDisabled for the first context, and when it is
   * true, getContext still returns the wrapper after super.getContext() has become null.
   */
  private boolean contextFixApplied = false;

  /**
   * volatile together with lock gives double-checked lazy creation in componentManager, so
   * concurrent callers share a single manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  /**
   * Because both onAttach overloads call inject, this flag makes the second call do nothing.
   */
  private boolean injected = false;

  OfferTariffBaseDialog() {

  }

  OfferTariffBaseDialog(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager of this fragment.
   *
   * <p>This method can be overridden to build a custom version of the component manager.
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
    // After detach super.getContext() is null, and unless the fix flag was set the method returns
    // null rather than the old wrapper.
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

  /**
   * Injects the fragment if it has not been injected before.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast assumes the component returned by the manager implements the injector interface,
      // and a ClassCastException follows if it does not.
      final OfferTariffDialog_GeneratedInjector injectTarget =
          (OfferTariffDialog_GeneratedInjector) generatedComponent();
      injectTarget.injectOfferTariffDialog(UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater with a wrapper means layouts inflated for this dialog resolve against
    // the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both onAttach overloads may run; the component context must belong to this activity
    ContextWrapper wrapper = contextWrapper;
    // The check fails when a wrapper from an earlier attach belongs to another activity, such as
    // an instance reattached after its activity was recreated.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}

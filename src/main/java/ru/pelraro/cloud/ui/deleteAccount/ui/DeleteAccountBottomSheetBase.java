/*
 * Base bottom sheet that connects the delete-account fragment to a fragment-scoped dependency
 * component. On attach, it builds a context wrapper tied to that component and injects the
 * fragment once. After that, getContext and the layout inflater hand out that wrapper, and the
 * default view-model factory is routed through the component. The component manager is created
 * lazily and can be reached from several threads.
 */
package ru.pelraro.cloud.ui.deleteAccount.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class DeleteAccountBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once by initializeComponentContext and then returned by getContext; onAttach(Activity)
   * also reads it to spot a reattachment to a different activity.
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixEnabled = false;

  /**
   * Created lazily under componentLock; volatile so that a thread taking the unlocked first check
   * sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injection call, so inject runs at most once even though both onAttach overloads
   * call it.
   */
  private boolean injected = false;

  DeleteAccountBottomSheetBase() {
  }

  DeleteAccountBottomSheetBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent()  {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked: the outer test avoids locking once the manager exists, and the inner one
      // stops two racing threads from each creating a manager.
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later calls keep it, so getContext keeps returning
    // the same object.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Once a wrapper exists, a second attach must find the same activity inside it, otherwise
    // checkState throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public Context getContext() {
    // While the fragment has no host context, null is returned unless the flag read during context
    // setup is set.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone is given a context wrapper tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    if (!injected) {
      // The cast below assumes this object is a DeleteAccountBottomSheetFragment.
      injected = true;
      ((DeleteAccountBottomSheetFragment_GeneratedInjector) this.generatedComponent()).injectDeleteAccountBottomSheetFragment((DeleteAccountBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is passed in as the delegate of the component's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());}
}

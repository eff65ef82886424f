/*
 * Adds Hilt field injection to a Material bottom sheet dialog fragment. The first attach wraps the
 * base context, and a synchronised lazy manager supplies the fragment component. inject casts that
 * component to ReLoginDialogComponent to fill in the concrete
 * ReLoginOpenFromMailAppBottomSheetDialog. The wrapped context is what getContext returns and what
 * the layout inflater is cloned with, and view models use a factory built over the default one.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ReLoginBaseBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean usesContextFix = false;

  private volatile FragmentComponentManager managerInstance;

  private final Object lock = new Object();

  private boolean injected = false;

  /**
   * The body runs once. After the first wrapper exists, later attaches neither rewrap the context
   * nor reread the flag.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the wrapper is built the flag is still false, so a fragment with no base context
    // reports null. After that, a true flag keeps returning the cached wrapper.
    if (super.getContext() == null && !usesContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models resolved through this fragment use Hilt's fragment factory, which wraps the
    // superclass default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Marked done before injecting, so the second attach callback skips both the casts and the
      // injection.
      injected = true;
      ((ReLoginDialogComponent) generatedComponent()).injectReLoginDialog((ReLoginOpenFromMailAppBottomSheetDialog) UnsafeCasts.unsafeCast(this));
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
    // Layouts inflated from this inflater see the component context rather than the bare one.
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
    // The volatile field is read outside the lock and checked again inside it. The manager is
    // built at most once even when threads race, and the lock is skipped after that.
    if (managerInstance == null) {
      synchronized (lock) {
        if (managerInstance == null) {
          managerInstance = createComponentManager();
        }
      }
    }
    return managerInstance;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = contextWrapper;
    // A wrapper left by an earlier attach must belong to this same activity. Otherwise the check
    // fails rather than keep a wrapper from another activity.
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Package-private constructors, so only classes in this package can extend it. The second
   * constructor passes a content layout id to the superclass.
   */
  ReLoginBaseBottomSheet() {
  }

  ReLoginBaseBottomSheet(int contentLayoutId) {
    super(contentLayoutId);
  }
}

/*
 * Abstract bottom-sheet dialog fragment base that wires MenuBottomSheetDialog into Hilt. On attach
 * it wraps the host context once, records whether the getContext fix is disabled, and injects its
 * members once through the lazily built fragment component, which is cast to the generated
 * injector. getContext and onGetLayoutInflater hand out component-aware context wrappers, so
 * callers and inflated views resolve through the fragment component. The default view-model
 * factory is wrapped so that Hilt can supply view models.
 */
package ru.pelraro.cloud.ui.menuRedesign;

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
 * Base class of {@link MenuBottomSheetDialog} that injects its members through the Hilt fragment component.
 */
public abstract class InjectedMenuBottomSheetDialog extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by initializeComponentContext and then reused on every later attach; it is never
   * replaced.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the host context at the same moment the wrapper is made; when true, getContext keeps
   * returning the wrapper after the fragment has lost its host.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads, which both call inject, so members are injected only once.
   */
  private boolean injected = false;

  InjectedMenuBottomSheetDialog() {
    super();
  }

  InjectedMenuBottomSheetDialog(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Wraps the host context for the component once it is available.
   */
  private void initializeComponentContext() {
    // Only the first call with a null wrapper does work, so the fix flag reflects the context of
    // the first attach.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(),this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the FragmentComponentManager associated with this fragment.
   *
   * @return the FragmentComponentManager instance for this fragment.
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
    // With the fix enabled, a fragment that has no host context returns null; with it disabled, it
    // falls through and returns the wrapper from an earlier attach if there was one.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(

      ) {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the members of {@link MenuBottomSheetDialog} once.
   */
  protected void inject() {
    // The flag is set before the injection call, so a second onAttach, or a retry after a failed
    // injection, injects nothing.
    if (!injected) {
      injected = true;
      ((MenuBottomSheetDialog_GeneratedInjector) generatedComponent()).injectMenuBottomSheetDialog(UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater with a component-aware context lets views inflated for this fragment
    // reach the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking around createComponentManager, so that concurrent first calls still
    // create only one manager.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is read before initializeComponentContext runs, so the check compares against
    // the context of a previous attach: attaching to activity A and later to activity B fails,
    // because the wrapper still resolves to A.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

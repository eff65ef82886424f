/*
 * Base for a bottom-sheet dialog fragment that joins Hilt's fragment component: on attach it wraps
 * the host context, then injects the StoryPollBottomSheetFragment subclass once through the
 * component's injector. getContext and onGetLayoutInflater hand out wrappers tied to this fragment
 * so lookups resolve through the component. The component manager is created lazily under a lock,
 * and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package ru.pelraro.cloud.stories.poll;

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

public abstract class StoryPollBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Holds the result of FragmentGetContextFix's disabled check; when true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so the double-checked creation in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  StoryPollBottomSheetBase() {
    contextFixApplied = false;
  }

  StoryPollBottomSheetBase(int contentLayoutId) {
    super(contentLayoutId);
    contextFixApplied = false;
  }

  private void initializeComponentContext() {
    // Built once per fragment instance; later attaches keep the first wrapper, which the Activity
    // overload checks against the new host.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // With no host context, null is returned unless the flag is set; the flag is only set
    // alongside the wrapper, so in that case the earlier wrapper is returned.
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

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a repeated onAttach or re-entrant call skips injection.
      injected = true;
      ((StoryPollBottomSheetFragment_GeneratedInjector) generatedComponent()).injectStoryPollBottomSheetFragment(UnsafeCasts.<StoryPollBottomSheetFragment>unsafeCast(this));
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
    // The inflater is cloned into a fragment-bound wrapper so views inflated here see that wrapper
    // as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, the activity it wraps must be the one now attaching; otherwise
    // the state check throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

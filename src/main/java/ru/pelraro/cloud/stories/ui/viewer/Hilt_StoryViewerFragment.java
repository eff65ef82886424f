/*
 * Base class that injects a StoryViewerFragment through Hilt's fragment component and hands out
 * contexts that lead back to that component. Attaching builds the context wrapper once. It then
 * obtains the component from a lazily created FragmentComponentManager, casts it to
 * StoryViewerFragment_GeneratedInjector and injects this instance once. The view model factory is
 * routed through Hilt.
 */
package ru.pelraro.cloud.stories.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StoryViewerFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so a manager published under the lock is seen fully built by the unlocked read in
   * componentManager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Result of isFragmentGetContextFixDisabled, taken once with the wrapper; when true, getContext
   * keeps returning the wrapper after the superclass context becomes null.
   */
  private boolean contextFixApplied = false;

  private final Object componentManagerLock = new Object();

  /**
   * Raised before the injection call, so any later inject call does nothing, even if that call
   * failed.
   */
  private boolean injected = false;

  Hilt_StoryViewerFragment() {
    super();
  }

  Hilt_StoryViewerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag; both stay as they are afterwards.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Override to provide your own {@link FragmentComponentManager}.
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
    // Null while detached, unless the flag is true; a true flag is only ever set alongside the
    // wrapper, so the wrapper is then non-null.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt create view models named in its key set and falls back to the default factory for
    // the others.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the members of this fragment through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StoryViewerFragment_GeneratedInjector) generatedComponent()).injectStoryViewerFragment(UnsafeCasts.<StoryViewerFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach(context) may call onAttach(Activity) as well; the second run of both steps is
    // then a no-op.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone inflates views with a context that wraps this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer check avoids locking once set; the inner check stops a second thread from creating
    // another manager.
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Passes when no wrapper exists yet; otherwise the wrapper must lead to this very activity, or
    // the check fails with this message.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

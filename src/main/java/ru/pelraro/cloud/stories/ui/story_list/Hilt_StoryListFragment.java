/*
 * Base class that injects a StoryListFragment through Hilt's fragment component and hands out
 * contexts that lead back to that component. On attach it builds a context wrapper once and lazily
 * creates a FragmentComponentManager. It then casts the manager's component to
 * StoryListFragment_GeneratedInjector and injects this instance, cast to StoryListFragment, a
 * single time.
 */
package ru.pelraro.cloud.stories.ui.story_list;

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

public abstract class Hilt_StoryListFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so the unlocked first check in componentManager sees a manager fully built by another
   * thread.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Holds the result of isFragmentGetContextFixDisabled, read once when the wrapper is first
   * built; when true, getContext returns the wrapper even while the superclass context is null.
   */
  private boolean contextFixApplied = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so later calls skip injection even if the first one threw.
   */
  private boolean injected = false;

  Hilt_StoryListFragment() {
    super();
  }

  Hilt_StoryListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    // The wrapper and the flag are computed only on the first call; later calls keep both, even
    // across a new attach.
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Returns null while detached unless the flag is true; the flag is only set together with the
    // wrapper, so a true flag means there is a wrapper to return.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the default factory to Hilt, which builds view models listed in its key set and
    // leaves the rest to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the members of this fragment through the generated component, only once.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StoryListFragment_GeneratedInjector) generatedComponent()).injectStoryListFragment(UnsafeCasts.<StoryListFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach(context) may itself call onAttach(Activity); the null check and the injected
    // flag make the second pass do nothing.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a context wrapping this fragment rather than the bare
    // inflater context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, the inner one
    // stops two threads from each creating one.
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
    // On the first attach the wrapper is null and this passes; on a later attach it fails with
    // this message unless the wrapper's activity is the same activity instance.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

/*
 * Base for a Hilt fragment that wires dependency injection into the page-count fragment. On attach
 * it wraps the host context once, lazily builds a component manager, and injects the fragment's
 * members a single time through that manager's component. getContext and onGetLayoutInflater hand
 * out Hilt-wrapped contexts so that lookups resolve through the fragment's component.
 * ensureAttached must run before inject, and both onAttach overloads follow that order.
 */
package team.vk.viewer.epub.reader.pagecount.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import team.vk.viewer.epub.reader.pagecount.base.BasePageCountFragment;

public abstract class ChapterPageCountFragmentBase extends BasePageCountFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once by ensureAttached and returned by getContext; onAttach(Activity) also uses it to
   * check that a later attach targets the same activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds whether the get-context fix is disabled; when true, getContext still returns the wrapper
   * after super.getContext() has become null.
   */
  private boolean contextFixApplied = false;

  /**
   * Declared volatile so that the double-checked lazy initialization in componentManager()
   * publishes a fully built manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to one run, because both onAttach overloads can run during a single attach and
   * each of them calls inject.
   */
  private boolean injected = false;

  private void ensureAttached() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
    // When the fragment is detached (super context is null) and the flag is false, this returns
    // null; when the flag is true, it falls through and returns the wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureAttached();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the unsynchronized read skips the lock once the manager exists, and
    // the second check stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call to inject does not inject twice.
      injected = true;
      ((ChapterPageCountFragment_GeneratedInjector) generatedComponent()).injectChapterPageCountFragment((ChapterPageCountFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureAttached();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists yet, or when the wrapper resolves to this
    // same activity; any other activity makes checkState fail.
    final boolean isSameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
    Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureAttached();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a Hilt wrapper so that views inflated by this fragment see the
    // fragment's component.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }
}

/*
 * Hilt base for SearchAllFragment: it wraps the host context so that getContext() and the layout
 * inflater carry the fragment's component, creates that component lazily, and injects the fragment
 * once on attach. Both onAttach forms build the context wrapper before calling inject(). The
 * Activity form of onAttach also checks that a reattached fragment still belongs to the activity
 * its wrapper was made for.
 */
package ru.pelraro.cloud.feature.search;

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

import ru.pelraro.cloud.base.BaseFragment3;

/**
 * <p>Base class holding the Hilt component of {@link SearchAllFragment} and injecting it.
 */
abstract class BaseSearchFragment extends BaseFragment3 implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first host context by initializeComponentContext() and reused afterwards;
   * getContext() returns it instead of the raw host context.
   */
  private ContextWrapper contextWrapper;

  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the first
   * context, and getContext() reads it when the fragment has no host context.
   */
  private boolean contextFixed = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set by the first inject(), so later attaches do not inject again.
   */
  private boolean injected = false;

  BaseSearchFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  BaseSearchFragment() {
  }

  private void initializeComponentContext() {
    // Only the first call does any work, so the wrapper and the flag are tied to the first context
    // seen.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Not attached yet: no context unless the context fix flag is set.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    // Past the check, either a host context exists or the flag is true; the wrapper is created on
    // demand, and after a detach with the flag true the earlier wrapper is returned.
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass default factory in Hilt's fragment factory, which also receives this
    // fragment.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchAllFragment_GeneratedInjector) generatedComponent())
          .injectSearchAllFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper left from an earlier attach must resolve to this same activity; attaching to a
    // different one fails the check with the message below.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is created before injection, in the same order as in onAttach(Context).
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // This form has no same-activity check, but it still creates the wrapper before injecting.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater in a wrapper made from it gives views inflated for this fragment a
    // context that carries the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Same double-checked locking as in the activity base: a volatile field and a lock, so
    // concurrent first calls create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}

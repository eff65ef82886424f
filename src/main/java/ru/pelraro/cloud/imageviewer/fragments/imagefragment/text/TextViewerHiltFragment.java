/*
 * Connects TextViewerFragment to Hilt dependency injection, on top of
 * BaseStateMediaViewerFragment. When the fragment attaches, the host context is wrapped once in a
 * fragment-component context. The fragment is then injected once through
 * TextViewerFragment_GeneratedInjector, which comes from a component manager built on first use.
 * getContext, the layout inflater and the default view-model factory are all routed through that
 * component.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text;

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

import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment;

public abstract class TextViewerHiltFragment extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach or getContext call and kept afterwards; onAttach(Activity) compares
   * its activity with any later host.
   */
  private ContextWrapper componentContext;

  /**
   * Copied from the Hilt flag; when true, getContext keeps handing out the wrapper after the host
   * context becomes null.
   */
  private boolean contextFixed = false;

  /**
   * Volatile so that the first, unlocked null check in componentManager reads a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  /**
   * Prevents a second injection, because both onAttach overloads call inject within one attach.
   */
  private boolean injected = false;

  // Wraps the host context once so that Hilt bindings resolve through the fragment component.
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
    // Null while detached, unless contextFixed permits returning the cached wrapper.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only the first callers contend for the lock, and the inner check
    // ensures a single manager is created.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected void inject() {
    if (!injected) {
      // Flag goes up before injection, so the other onAttach overload finds it already set and
      // skips.
      injected = true;
      ((TextViewerFragment_GeneratedInjector) generatedComponent()).injectTextViewerFragment((TextViewerFragment) UnsafeCasts.unsafeCast(this));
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
    final LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Re-creates the inflater over a component-wrapped context so views it inflates can resolve
    // Hilt bindings.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // Throws when a wrapper from a previous attach names another activity; the first attach passes
    // since the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

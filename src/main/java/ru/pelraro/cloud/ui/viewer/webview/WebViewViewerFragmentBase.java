/*
 * Wires Hilt injection into the web view viewer fragment. It wraps the fragment's context so Hilt
 * can resolve fragment-level bindings, builds one FragmentComponentManager on first use, and on
 * attach has that component fill the fields of the concrete WebViewViewerFragment exactly once.
 * onAttach must run before getContext returns a wrapper. The layout inflater and the default
 * ViewModel factory are also routed through Hilt, so inflated views and ViewModels see the same
 * component.
 */
package ru.pelraro.cloud.ui.viewer.webview;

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

public abstract class WebViewViewerFragmentBase extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager publishes a fully built manager to
   * other threads.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads can run for a single attach, since androidx's onAttach(Context) also
   * calls onAttach(Activity), so this flag keeps injection to one pass.
   */
  private boolean injectionDone = false;

  /**
   * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning the
   * wrapper even after the fragment's own context becomes null.
   */
  private boolean contextFixApplied = false;

  private ContextWrapper componentContextWrapper;

  /**
   * Builds the wrapper only once and reuses it afterwards; nothing here clears it again.
   */
  private void initializeComponentContext() {
    if (componentContextWrapper == null) {
      componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When the fragment is detached and the flag is false, this returns null the way a plain
    // Fragment would, instead of a stale wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // First null check skips the lock on the common path; the second, inside the lock, stops two
    // threads from each creating a manager.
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
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The unsafe cast assumes this object is really a WebViewViewerFragment; any other subclass
   * fails with ClassCastException at injection time.
   */
  protected void inject() {
    if (!injectionDone) {
      injectionDone = true;
      WebViewViewerFragment_GeneratedInjector injector = ((WebViewViewerFragment_GeneratedInjector) generatedComponent());
      WebViewViewerFragment fragment = (WebViewViewerFragment) UnsafeCasts.unsafeCast(this);
      injector.injectWebViewViewerFragment(fragment);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContextWrapper;
    // Fails when a retained fragment is re-attached to a different activity, because the cached
    // wrapper would still point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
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
    // Cloning the inflater with a Hilt wrapper gives views inflated by this fragment access to the
    // fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

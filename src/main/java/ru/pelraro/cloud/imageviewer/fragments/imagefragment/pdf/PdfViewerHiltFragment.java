/*
 * Connects PdfViewerFragment to Hilt dependency injection, on top of BaseStateMediaViewerFragment.
 * On attach, the host context is wrapped once in a fragment-component context. The fragment is
 * then injected once through PdfViewerFragment_GeneratedInjector, which comes from a lazily built
 * component manager. getContext, the layout inflater and the default view-model factory all go
 * through that component, so later lookups see its bindings.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf;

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

public abstract class PdfViewerHiltFragment extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach or getContext call and kept afterwards; onAttach(Activity) compares
   * its activity with any new host.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the Hilt flag; when true, getContext keeps returning the wrapper even after the host
   * context has become null.
   */
  private boolean contextFixed = false;

  /**
   * Volatile so that the unlocked null check in componentManager sees a fully published manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  /**
   * Guards inject, because both onAttach overloads call it and can run during a single attach.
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
    // Returns null while the fragment is detached, unless the flag stored in contextFixed is set.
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
    // Double-checked locking: the lock is taken only while the manager is still null, and the
    // inner check stops two threads from building two managers.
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
      // Set before the injector runs, so the second onAttach overload in the same attach skips
      // injection.
      injected = true;
      ((PdfViewerFragment_GeneratedInjector) generatedComponent()).injectPdfViewerFragment((PdfViewerFragment) UnsafeCasts.unsafeCast(this));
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
    // Cloning the inflater into a component-wrapped context lets views inflated for this fragment
    // resolve Hilt bindings too.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // Throws if a wrapper from an earlier attach belongs to a different activity; the first attach
    // passes because the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

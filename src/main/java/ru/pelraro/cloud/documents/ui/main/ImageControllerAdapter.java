/*
 * Supplies DocumentsFragment with its dependencies through a lazily created
 * FragmentComponentManager. It also replaces the fragment's context and layout inflater with
 * wrappers tied to that manager. Attachment creates the context wrapper once and injects once.
 * getContext and onGetLayoutInflater then hand out wrappers, so anything resolved from the
 * fragment's context sees the fragment's component. The wrapper is cached for the life of the
 * instance, so a fragment instance must not be reattached to another activity.
 */
package ru.pelraro.cloud.documents.ui.main;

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

import ru.pelraro.cloud.base.DeviceConfigFragment;

/**
 * Base class of {@link DocumentsFragment} that wraps its context and injects the fragment when it
 * is attached.
 */
public abstract class ImageControllerAdapter extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach, or the first getContext call once a base context exists, and
   * never replaced after that.
   */
  private ContextWrapper componentContext;

  /**
   * Taken from the FragmentGetContextFix flag. It is true when the fix is disabled, and then
   * getContext keeps returning the cached wrapper after the fragment is detached.
   */
  private boolean contextFixed = false;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException when a wrapper already exists for a different activity, since
    // the cached wrapper would still point at the old one. The first attach always passes because
    // the wrapper is still null.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // In androidx, super.onAttach(Context) calls onAttach(Activity) when the host has an activity.
    // Injection has then already happened in that overload, and these two calls do nothing.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Before the first attach contextFixed is still false, so a null base context yields null here
    // rather than a wrapper around null.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  protected void inject() {
    // Guards against the double call from the two onAttach overloads. The flag is never reset, so
    // reattaching this instance does not inject again.
    if (injected) {
      return;
    }
    injected = true;
    DocumentsFragment_GeneratedInjector injector = (DocumentsFragment_GeneratedInjector) generatedComponent();
    injector.injectDocumentsFragment((DocumentsFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapper gives views inflated for this fragment a context tied to
    // the fragment component rather than the bare activity.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

/*
 * Hilt base for AudioFragment. It builds the fragment's component on demand, injects the fragment
 * once it is attached, and wraps the context and layout inflater so that code and views inside the
 * fragment resolve through that component. componentManager is created lazily under a lock.
 * initializeComponentContext builds the context wrapper once and records the get-context flag,
 * after which both onAttach overloads call inject. View models from the default factory go through
 * Hilt's fragment factory, which is how AudioFragment's ViewModelProvider(this) obtains them.
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import casting.Casts;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment;

abstract class HiltAudioFragmentBase extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * When true, getContext keeps returning the wrapper after detach instead of null.
   */
  private boolean hiltContextFix = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching to a different activity is rejected, because the wrapper built on the first attach
    // is kept.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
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
  public Context getContext() {
    // When detached and the flag is false, this returns null, as a plain fragment would.
    if (super.getContext() == null && !hiltContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Layouts inflated by this fragment get a context wrapped for it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Injects the fragment. */
  protected void inject() {
    // Both onAttach overloads call this, so the flag limits injection to the first call.
    if (!injected) {
      injected = true;
      ((AudioFragment_GeneratedInjector) generatedComponent()).injectAudioFragment((AudioFragment) Casts.unsafeCast(this));
    }
  }

  private boolean injected = false;
}

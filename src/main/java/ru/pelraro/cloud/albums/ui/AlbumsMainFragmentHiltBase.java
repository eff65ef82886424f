/*
 * Abstract PermissionFragment base that injects AlbumsMainFragment2 through Hilt's
 * FragmentComponentManager. Each onAttach overload first builds the component context wrapper, at
 * most once, and then calls inject(). inject() casts generatedComponent() to
 * AlbumsMainFragment2_GeneratedInjector and fills the fragment's fields once. getContext and
 * onGetLayoutInflater hand out Hilt context wrappers instead of the raw host context, so inflated
 * views see a context tied to this fragment. The component manager is created lazily under
 * componentManagerLock.
 */
package ru.pelraro.cloud.albums.ui;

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

import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment;

public abstract class AlbumsMainFragmentHiltBase extends PermissionFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first attach from super.getContext() and reused by every later attach and
   * getContext call.
   */
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager fragmentComponentManager;

  /**
   * Set from FragmentGetContextFix when the wrapper is created. When true, getContext keeps
   * returning the wrapper after super.getContext() has become null.
   */
  private boolean contextInjected = false;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(), and the platform's onAttach(Context) also calls
   * onAttach(Activity) when the host is an activity. This flag turns the second call into a no-op.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      // Only the first call builds the wrapper. A later attach keeps the original wrapper, which
      // onAttach(Activity) checks against the new activity.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates the component manager. This method can be overridden to change the creation process.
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
    // Example: a detached fragment with the flag false returns null, as the platform does. With
    // the flag true, it returns the wrapper made earlier.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AlbumsMainFragment2_GeneratedInjector) generatedComponent()).injectAlbumsMainFragment2((AlbumsMainFragment2) Casts.cast(this));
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned over a Hilt wrapper of the platform inflater, so views inflated for
    // this fragment get a context tied to it.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
    // check ensures only one manager is created.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must belong to this same activity. A fragment
    // reattached to a different activity fails here with an IllegalStateException instead of
    // keeping a stale context.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}

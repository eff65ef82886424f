/*
 * Gives the media viewer fragment Hilt injection. The fragment's context and layout inflater are
 * wrapped in Hilt context wrappers, so code that uses them reaches the fragment component. A
 * single FragmentComponentManager is created lazily, and the fragment is injected once on attach.
 * Both onAttach overloads build the wrapped context before they inject.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.PermissionsRequestFragment;

public abstract class HiltInjectableFragment extends PermissionsRequestFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once on first need and then reused for every later getContext call and attach check.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager fragmentComponentManager;

  private boolean contextFixEnabled = false;

  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, together with the wrapper. getContext uses it to decide whether a detached
      // fragment returns null.
      contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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

  /**
   * Creates the component manager. This method can be overridden to change the creation behavior of the
   * component manager.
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
    // With no base context and the flag false, null is returned as a plain Fragment would.
    // Otherwise the cached wrapper is returned, created first if needed.
    if (super.getContext() == null && !contextFixEnabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  protected void inject() {
    // AndroidX's onAttach(Context) also calls onAttach(Activity) when the host is an activity, so
    // both overloads run. This flag keeps injection to a single pass.
    if (!injected) {
      injected = true;
      MediaViewerFragment_GeneratedInjector injector =
          (MediaViewerFragment_GeneratedInjector) generatedComponent();
      MediaViewerFragment mediaViewerFragment = UnsafeCasts.unsafeCast(this);
      injector.injectMediaViewerFragment(mediaViewerFragment);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A re-attach must go to the same activity the wrapper was built for. A retained fragment
    // moved to a new activity would keep a stale wrapper, so this throws IllegalStateException.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a Hilt wrapper, so views inflated through it resolve the
    // fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}

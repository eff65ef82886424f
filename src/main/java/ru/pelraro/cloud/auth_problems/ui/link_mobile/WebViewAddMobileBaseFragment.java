/*
 * Base fragment that connects Hilt injection to WebViewAddMobileFragment. Attaching wraps the host
 * context in a component-aware ContextWrapper and injects the members once. getContext hands back
 * that wrapper, and the layout inflater is cloned over a wrapper so views resolve through this
 * fragment's component. The FragmentComponentManager is created lazily under a lock, and view
 * models go through Hilt's default factory.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class WebViewAddMobileBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created once, from the first attach context, and reused afterwards.
   */
  private ContextWrapper contextWrapper;

  /**
   * Set when FragmentGetContextFix is disabled, so getContext still returns the wrapper once the
   * fragment is detached.
   */
  private boolean contextWrapperSet = false;

  private void initializeComponentContext() {
    // Guarded by the null check, so a second attach never replaces the wrapper that injection
    // used.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean injected = false;

  WebViewAddMobileBaseFragment() {
    super();
  }

  WebViewAddMobileBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public Context getContext() {
    // Returns null when there is no host context and the fix is enabled, for example before attach
    // or after detach. Otherwise it returns the saved wrapper.
    if (super.getContext() == null && !contextWrapperSet) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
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
    // The volatile field and the recheck under componentLock keep this to one manager per
    // fragment, even if two threads race here.
    if (fragmentComponentManager== null) {
      synchronized (componentLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentLock = new Object();

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching again to another activity fails this check, since the saved wrapper and the
    // injected members are tied to the first activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  /**
   * Injects the fragment's dependencies, only once.
   */
  protected void inject() {
    // Reached from both onAttach overloads during one attach; the flag makes every call after the
    // first do nothing.
    if (!injected) {
      // The concrete class must be WebViewAddMobileFragment, and the component must implement
      // WebViewAddMobileFragment_GeneratedInjector; otherwise the cast throws.
      injected = true;
      ((WebViewAddMobileFragment_GeneratedInjector) generatedComponent()).injectWebViewAddMobileFragment((WebViewAddMobileFragment) UnsafeCasts.<WebViewAddMobileFragment>unsafeCast(this));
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
    // Each call wraps the inflater in a fresh component context, so views inflated by this
    // fragment resolve against its own component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are built from the fragment's component, and all others are delegated to
    // the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

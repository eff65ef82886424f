/*
 * Package-private base for ScreenshotDetectionBannerScreen that plugs a bottom-sheet dialog
 * fragment into Hilt. Attaching wraps the host context once and injects the screen's fields a
 * single time, using the component held by a lazily created FragmentComponentManager. The
 * overridden getContext and layout inflater hand out component-aware contexts so inflated views
 * can reach that component. inject() casts this to ScreenshotDetectionBannerScreen, so only that
 * subclass can attach successfully.
 */
package team.vk.cloud.screenshot.detection.impl.banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

abstract class ScreenshotDetectionBannerBaseFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /** The component manager's context wrapper. */
  private ContextWrapper componentContext;

  /** When true, getContext() returns the wrapped context even if the base context is null. */
  private boolean requiresContextFix = false;

  /** The lazily-initialized FragmentComponentManager. */
  private volatile FragmentComponentManager cachedComponentManager;

  /** Guards lazy creation of {@link #cachedComponentManager}. */
  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection pass, since onAttach(Context) and onAttach(Activity) can both run
   * for a single attach and both call inject().
   */
  private boolean injected = false;

  /**
   * Both constructors are package-private, so subclasses must live in this package.
   */
  ScreenshotDetectionBannerBaseFragment() {
    super();
  }

  ScreenshotDetectionBannerBaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Creates the wrapper only on the first call, using the context the superclass reports then; the
   * fix flag comes from that same context and is not re-read afterwards.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      requiresContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns null while the base context is null, unless the fix flag was already set, in which
   * case the previously built wrapper is returned.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !requiresContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Routes default ViewModel creation through Hilt so injected ViewModels get this fragment's
   * component.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Setting the flag first means a throwing injector is not called again on a later attach.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScreenshotDetectionBannerScreen_GeneratedInjector) generatedComponent()).injectScreenshotDetectionBannerScreen((ScreenshotDetectionBannerScreen) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * The inflater is cloned around a component-aware wrapper so views it inflates can be injected
   * from this fragment's component.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /** Returns the generated {@link FragmentComponentManager}. */
  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Because the wrapper is built once and kept, a later attach to another activity would reuse a
   * stale wrapper; the check fails in that case, and passes when no wrapper exists yet.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivity = componentContext;

    Preconditions.checkState(
        wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    initializeComponentContext();
    inject();
  }
}

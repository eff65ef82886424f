/*
 * Gives the bottom-sheet banner fragment its dependency component and fills its fields when the
 * fragment attaches. componentManager() creates a FragmentComponentManager once. inject() casts
 * the component that manager returns to the bottom-sheet injector interface and passes this
 * fragment in. getContext() and onGetLayoutInflater() hand out context wrappers built around this
 * fragment, so code reached through them sees the fragment's component.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner;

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

/**
 * Hilt base class that injects {@link AutoUploadBannerBottomSheetDialogFragment} when it is attached.
 */
public abstract class AutoUploadBannerBottomSheetHiltBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created lazily under componentLock; volatile so a thread that sees a non-null value also sees
   * a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so if the injector throws, later attach calls do not retry it.
   */
  private boolean isInjected = false;

  AutoUploadBannerBottomSheetHiltBase() {
    super();
  }

  AutoUploadBannerBottomSheetHiltBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper componentContext;

  private boolean isContextFixed = false;

  /**
   * Returns null only while the fragment has no host context and isContextFixed is false. When
   * isFragmentGetContextFixDisabled returned true, the cached wrapper keeps being returned after
   * the host context is gone.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !isContextFixed) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Builds the wrapper once and later calls keep the first one, which is why onAttach(Activity)
    // checks that a new activity matches it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Fails with this message when a wrapper from an earlier attach points to a different
    // activity; a first attach has no wrapper yet and passes.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  protected void inject() {
    if (!isInjected) {
      isInjected = true;
      ((AutoUploadBannerBottomSheetDialogFragment_GeneratedInjector) this.generatedComponent()).injectAutoUploadBannerBottomSheetDialogFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Superclass factory is passed in as the fallback for view models the component does not
    // supply.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped around this fragment rather than the bare host context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}

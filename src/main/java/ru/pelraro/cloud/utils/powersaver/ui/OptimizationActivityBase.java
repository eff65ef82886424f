/*
 * Base activity for OptimizationActivity that connects it to Hilt's per-activity dependency
 * component. The component manager is created lazily, once per activity instance, under
 * double-checked locking. A context-available listener that both constructors register triggers a
 * one-time injection through the component. onCreate takes the manager's SavedStateHandleHolder
 * and onDestroy clears it. The ViewModel factory is wrapped so Hilt can supply ViewModels, with
 * the superclass factory passed in alongside.
 */
package ru.pelraro.cloud.utils.powersaver.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class OptimizationActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the double-checked read in componentManager() see a fully built manager when
   * another thread created it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Must run after super.onCreate, as onCreate does. When the holder reports invalid, it is given
   * the activity's default ViewModel creation extras.
   */
  private void initSavedStateHandle() {
    savedStateHandleHolder =
        componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Set before injecting, so a second context callback or direct call does nothing.
   */
  private boolean injected = false;

  OptimizationActivityBase() {
    registerContextListener();
  }

  OptimizationActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  // Dependencies are injected as soon as the activity has a context.
  private void registerContextListener() {
      // The listener keeps no reference once the activity is built, and every context callback
      // goes through injectIfNeeded.
      addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectIfNeeded();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to Hilt's activity factory alongside this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }


  
  @Override
  public final ActivityComponentManager componentManager() {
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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is assigned only in onCreate, so it can still be null here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Overridable hook that componentManager() calls at most once per instance, while holding
   * componentLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // unsafeCast assumes this instance is an OptimizationActivity; the component is cast to the
      // injector interface.
      injected = true;
      (
          (OptimizationActivity_GeneratedInjector) generatedComponent()).injectOptimizationActivity(UnsafeCasts.<OptimizationActivity>unsafeCast(this));
    }
  }
}

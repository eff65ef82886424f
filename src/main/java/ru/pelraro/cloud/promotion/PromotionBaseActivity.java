/*
 * Adds Hilt injection to a BaseActivity subclass. Both constructors, the default one and the one
 * that takes a layout resource, register a context-available listener that runs injectActivity.
 * That method obtains the component from a lazily built ActivityComponentManager and injects the
 * activity as a PromotionActivity. onCreate binds the component's SavedStateHandleHolder after
 * super.onCreate, and onDestroy clears it. The injected flag and double-checked locking let
 * injection and manager creation happen once per instance.
 */
package ru.pelraro.cloud.promotion;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class PromotionBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Bound in onCreate; null before that, hence the check in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile so a manager created on one thread is seen fully built by the unlocked read on
   * another.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PromotionBaseActivity() {
    super();
    registerContextListener();
  }

  /**
   * Passes the layout id to BaseActivity and registers the same injection listener as the default
   * constructor, so both paths inject.
   */
  PromotionBaseActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Extras are set only on an invalid holder; a valid one keeps what it already has.
   */
  private void initSavedStateHandle() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Creates the manager lazily. The second null check inside the lock stops two threads that both
   * saw null from each building one.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Overridable; invoked at most once per instance, while componentLock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }


  protected void injectActivity() {
    if (!injected) {
      // Setting the flag first means an exception from the injector is not followed by a retry.
      injected = true;
      ((PromotionActivity_GeneratedInjector) generatedComponent()).injectPromotionActivity((PromotionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Hilt's factory wraps the superclass factory, which handles view models Hilt does not know.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Guards against clearing a holder that onCreate never set.
      savedStateHandleHolder.clear();
    }
  }
}

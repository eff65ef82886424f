/*
 * Adds Hilt injection to VkFestActivity on top of BaseActivity. Each constructor registers a
 * context-available listener that calls inject() once; inject() casts the activity component to
 * VkFestActivity_GeneratedInjector and fills the activity's fields. onCreate then takes a
 * SavedStateHandleHolder from the same component manager, and onDestroy clears it. The default
 * ViewModel factory is wrapped so Hilt can build view models. A single lazily created
 * ActivityComponentManager backs all of these paths.
 */
package ru.pelraro.cloud.ui.splash.vkfest;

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

public abstract class VkFestBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * Declared volatile so a manager published inside the lock is seen fully built by threads that
   * read it without taking the lock.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private boolean injected = false;

  /**
   * Both constructors register the listener, so injection is set up whichever one a subclass
   * chains to; ComponentActivity dispatches these listeners from its onCreate, before the
   * subclass's own onCreate code runs.
   */
  VkFestBaseActivity() {
    registerContextListener();
  }

  VkFestBaseActivity(int layoutResourceId) {
    super(layoutResourceId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the first check skips the lock once the manager exists; the second,
    // under the lock, stops two threads from each creating one.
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
   * The {@link ActivityComponentManager} for this Activity.
   * Subclasses can override to provide custom {@link ActivityComponentManager}.
   *
   * @return An {@link ActivityComponentManager}
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag is set before the injector call, so a second context callback or an explicit call
    // does nothing; the unchecked cast requires that the running object really is a
    // VkFestActivity.
    if (!injected) {
      injected = true;
      ((VkFestActivity_GeneratedInjector) generatedComponent()).injectVkFestActivity(UnsafeCasts.<VkFestActivity>unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Runs only after super.onCreate; an invalid holder gets the activity's default creation extras
   * so saved-state handles can be built for view models.
   */
  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder stays null until onCreate runs initSavedStateHandle, so the check covers a
    // destroy that comes before that.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

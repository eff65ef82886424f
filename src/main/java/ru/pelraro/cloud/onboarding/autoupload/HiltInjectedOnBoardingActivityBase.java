/*
 * Base activity that hooks OnBoardingActivity into Hilt. It builds one ActivityComponentManager on
 * first use, injects the activity's fields once when a context first becomes available, and routes
 * default view-model creation through Hilt's factory. onCreate fetches the saved-state holder from
 * the manager and gives it creation extras when needed, and onDestroy clears the holder. The
 * injector takes an OnBoardingActivity, so only that subclass fits the cast in injectActivity.
 */
package ru.pelraro.cloud.onboarding.autoupload;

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

public abstract class HiltInjectedOnBoardingActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  private volatile ActivityComponentManager componentManagerInstance;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Creates the ActivityComponentManager. This method can be overridden to return a different ActivityComponentManager.
   */
  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // This is double-checked locking. The volatile read skips the lock once the field is set, and
    // the second check under componentLock stops two racing threads from each creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createActivityComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  HiltInjectedOnBoardingActivityBase() {
    super();
    // Context-available listeners fire inside the framework's onCreate, so the fields are injected
    // before any subclass code that follows super.onCreate.
    setupOnContextAvailableListener();
  }

  HiltInjectedOnBoardingActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    setupOnContextAvailableListener();
  }

  private boolean injected = false;

  private void setupOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Performs member injection of this activity once.
   */
  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the injector call, so a nested or repeated call skips injection.
      injected = true;
      ((OnBoardingActivity_GeneratedInjector) generatedComponent()).injectOnBoardingActivity(UnsafeCasts.<OnBoardingActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the framework default, which stays in use as the fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are set only while the holder reports invalid; a valid holder keeps the extras it
    // already has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // fields.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate never reached initSavedStateHandleHolder, and then there is
    // nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

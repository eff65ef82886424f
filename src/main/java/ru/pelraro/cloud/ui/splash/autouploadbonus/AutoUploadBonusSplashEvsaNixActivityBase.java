/*
 * Supplies a Hilt-injected activity with its dependency component. Both constructors register a
 * context-available listener that runs inject, which takes the component from a lazily created
 * ActivityComponentManager and injects the subclass AutoUploadBonusSplashEvsaNixActivity. onCreate
 * then obtains the manager's SavedStateHandleHolder and onDestroy clears it. The default ViewModel
 * factory is routed through Hilt's activity factory.
 */
package ru.pelraro.cloud.ui.splash.autouploadbonus;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
public abstract class AutoUploadBonusSplashEvsaNixActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked read in componentManager sees a manager fully published by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before the injector call, so later context callbacks do nothing, even when the first
   * injection threw.
   */
  private boolean injected = false;

  AutoUploadBonusSplashEvsaNixActivityBase() {
    super();
    _init();
  }

  AutoUploadBonusSplashEvsaNixActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    _init();
  }

  private void _init() {
    // Injection waits for this callback instead of running in the constructor.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initContentView() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder gets the activity's default ViewModel creation extras; a valid one is left
    // unchanged.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The second check inside the lock stops two racing threads from each creating a manager, so
    // createComponentManager runs once per instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects the activity's fields once, when its context becomes available.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AutoUploadBonusSplashEvsaNixActivity_GeneratedInjector) generatedComponent())
          .injectAutoUploadBonusSplashEvsaNixActivity((AutoUploadBonusSplashEvsaNixActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContentView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder stays null if onCreate never reached initContentView.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

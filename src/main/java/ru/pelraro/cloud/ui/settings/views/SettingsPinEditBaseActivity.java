/*
 * Gives SettingsPinEditActivity its injection plumbing on top of PresenterActivity. It lazily
 * creates one ActivityComponentManager, injects the activity once the context becomes available,
 * and wraps the default ViewModel factory with Hilt's activity factory. The saved-state holder is
 * fetched only after super.onCreate, and onDestroy clears it only if one was obtained.
 */
package ru.pelraro.cloud.ui.settings.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
abstract class SettingsPinEditBaseActivity<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes injection happen at most once per activity instance.
   */
  private boolean injected = false;

  SettingsPinEditBaseActivity() {
    super();

    this._internalAddOnContextAvailableListener();
  }

  private void _internalAddOnContextAvailableListener() {
    // Registered in the constructor so injection follows the context-available callback.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  private void _internalInitializeSavedStateHandleHolder() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // A holder without extras receives this activity's default ViewModel creation extras.
    if (this.savedStateHandleHolder.isInvalid()) {
      this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectMembers() {
    if (!injected) {
      // The flag is set before the injector call, so any repeat call is a no-op.
      injected = true;

      ((SettingsPinEditActivity_GeneratedInjector) generatedComponent()).injectSettingsPinEditActivity((SettingsPinEditActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // ViewModelProvider(this) in SettingsPinEditActivity receives this wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _internalInitializeSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached the holder setup.
    if (this.savedStateHandleHolder != null) {
      this.savedStateHandleHolder.clear();
    }
  }
}

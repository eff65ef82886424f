/*
 * Supplies the dependency-injection plumbing beneath a settings activity. It lazily builds one
 * ActivityComponentManager, uses it to inject the concrete SettingsActivity once the context
 * becomes available, and routes default ViewModel creation through Hilt's activity factory. The
 * saved-state holder is fetched only after super.onCreate, and onDestroy clears it only if
 * onCreate got that far.
 */
package ru.pelraro.cloud.ui.settings.views;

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
abstract class SettingsBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Built on first use by componentManager(). It is volatile so that the unlocked first null check
   * sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes injectMembers run its body once, even if the context-available callback fires again.
   */
  private boolean injected = false;

  SettingsBaseActivity() {
    super();

    this._internalAddOnContextAvailableListener();
  }

  SettingsBaseActivity(int contentLayoutId) {
    super(contentLayoutId);

    this._internalAddOnContextAvailableListener();
  }

  private void _internalAddOnContextAvailableListener() {
    // Both constructors register this, so injection is tied to the context-available callback
    // rather than to onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  private void _internalInitializeSavedStateHandleHolder() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no creation extras yet, so it is given this activity's default
    // ViewModel creation extras.
    if (this.savedStateHandleHolder.isInvalid()) {
      this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(
      ) {
    // Wraps the superclass factory so that ViewModelProvider(this) goes through Hilt's
    // activity-level factory, with the original factory used for classes Hilt does not handle.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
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
    // The flag is set before the injector call, so a repeated call does nothing. The component is
    // cast to the injector interface and the activity to SettingsActivity.
    if (!injected) {
      injected = true;

      ((SettingsActivity_GeneratedInjector) generatedComponent()).injectSettingsActivity((SettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _internalInitializeSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.savedStateHandleHolder != null) {
      this.savedStateHandleHolder.clear();
    }
  }
}

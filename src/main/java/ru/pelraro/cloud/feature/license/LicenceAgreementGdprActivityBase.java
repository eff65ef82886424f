/*
 * Adds Hilt member injection and view-model support to LicenceAgreementGdprActivity on top of
 * ToolbarActivity. The constructor registers a context-available listener that calls
 * injectActivity. That method takes the injector from the lazily built ActivityComponentManager
 * and injects the subclass once. After super.onCreate, the activity binds the component manager's
 * SavedStateHandleHolder, and onDestroy clears it. The view-model factory is wrapped so that Hilt
 * view models resolve through the same component.
 */
package ru.pelraro.cloud.feature.license;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ToolbarActivity;

public abstract class LicenceAgreementGdprActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager; volatile so the unlocked null check in the
   * double-checked locking sees a fully published value.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards injectActivity so that a repeated context callback does not inject the fields twice.
   */
  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  LicenceAgreementGdprActivityBase() {
    super();
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        LicenceAgreementGdprActivityBase.this.injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    // When the holder reports invalid, it is seeded with this activity's default creation extras
    // so that saved-state handles can be built.
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (this.savedStateHandleHolder.isInvalid()) {
      (this.savedStateHandleHolder).setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager== null) {
      synchronized (componentManagerLock) {
        if (componentManager== null) {
          componentManager= createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (injected) {
      return;
    }
    injected = true;
    LicenceAgreementGdprActivity_GeneratedInjector injector = ((LicenceAgreementGdprActivity_GeneratedInjector) generatedComponent());
    // Assumes the runtime instance is LicenceAgreementGdprActivity; the package-private
    // constructor limits subclasses to this package.
    LicenceAgreementGdprActivity thisActivity = UnsafeCasts.unsafeCast(this);
    injector.injectLicenceAgreementGdprActivity(thisActivity);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates Hilt view models and hands every other view model to the superclass
    // factory passed in here.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandle, and then the clear is skipped.
    if (savedStateHandleHolder!= null) {
      savedStateHandleHolder.clear();
    }
  }
}

/*
 * Adds Hilt injection and view-model support to LicenceAgreementWebViewActivity on top of
 * BaseActivity. Each constructor, including the one taking a layout id, registers a
 * context-available listener that injects the subclass once through the generated component. After
 * super.onCreate, the component manager's SavedStateHandleHolder is bound and, when invalid,
 * seeded with default creation extras. onDestroy clears it.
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

import ru.pelraro.cloud.base.BaseActivity;

public abstract class LicenceAgreementWebViewActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Created lazily under componentManagerLock; volatile so the unlocked first check in
   * componentManager sees a fully built object.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  LicenceAgreementWebViewActivityBase() {
    super();
    this.registerContextListener();
  }

  LicenceAgreementWebViewActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    // Both constructors register the listener, so injection happens whichever one the subclass
    // calls.
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        LicenceAgreementWebViewActivityBase.this.injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (this.savedStateHandleHolder.isInvalid()) {
      (this.savedStateHandleHolder).setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt view models are created from this activity's
    // component.
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder!= null) {
      // Skipped when onCreate did not get as far as binding the holder.
      savedStateHandleHolder.clear();
    }
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (injected) {
      return;
    }
    // Set before the injector runs, so a second context callback returns early.
    injected = true;
    LicenceAgreementWebViewActivity_GeneratedInjector injector = ((LicenceAgreementWebViewActivity_GeneratedInjector) generatedComponent());
    // The cast holds only when the runtime instance is LicenceAgreementWebViewActivity.
    LicenceAgreementWebViewActivity thisActivity = UnsafeCasts.unsafeCast(this);
    injector.injectLicenceAgreementWebViewActivity(thisActivity);
  }
}

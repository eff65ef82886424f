/*
 * Gives a BaseActivity subclass Hilt field injection. A context-available listener, registered in
 * both constructors, calls inject(), which gets the activity component and passes this to
 * MonetizationEvsaNixActivity_GeneratedInjector. The lazily built component manager also supplies
 * the saved-state holder, which onCreate prepares and onDestroy clears.
 */
package ru.pelraro.cloud.universalpromo.ui;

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

/**
 * Same injection setup as the router base, but for MonetizationEvsaNixActivity on top of
 * BaseActivity.
 */
public abstract class MonetizationEvsaNixBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * volatile so that the double-checked read in componentManager() sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Stops a second injection if the listener fires again or a subclass calls inject() itself.
   */
  private boolean injected = false;

  MonetizationEvsaNixBaseActivity() {
    registerInjectionListener();
  }

  MonetizationEvsaNixBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  // Injects the activity as soon as its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        MonetizationEvsaNixBaseActivity.this.inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // Assigns the field and gives the holder this activity's default creation extras only while it
    // reports itself invalid.
    if ((savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory with Hilt's activity factory, so view models are resolved
    // through the activity component.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The second null check, made inside the lock, keeps two racing callers from each
          // creating a manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    // The holder stays null until onCreate has run initSavedStateHandleHolder, hence the check.
    super.onDestroy();
    SavedStateHandleHolder holder = this.savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, and the cast that follows throws unless this
      // object really is a MonetizationEvsaNixActivity.
      injected = true;
      ((MonetizationEvsaNixActivity_GeneratedInjector) generatedComponent())
          .injectMonetizationEvsaNixActivity(
              (MonetizationEvsaNixActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

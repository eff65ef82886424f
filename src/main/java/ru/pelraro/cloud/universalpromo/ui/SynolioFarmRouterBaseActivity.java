/*
 * An AppCompatActivity base that injects SynolioFarmRouterInvisibleActivity fields once, as soon
 * as a context is available, through an activity component taken from a lazily built
 * ActivityComponentManager. The same manager supplies the SavedStateHandleHolder that onCreate
 * prepares and onDestroy clears, and generatedComponent() forwards to it. Subclasses can replace
 * the manager by overriding createComponentManager.
 */
package ru.pelraro.cloud.universalpromo.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SynolioFarmRouterBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Flipped before the injector call, so an inject() made again during injection does nothing.
   */
  private boolean injected = false;

  SynolioFarmRouterBaseActivity() {
    registerInjectionListener();
  }

  /**
   * Both constructors register the injection listener, so an activity built either way gets
   * injected.
   */
  SynolioFarmRouterBaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  // Injects the activity as soon as its context becomes available.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        SynolioFarmRouterBaseActivity.this.inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder comes from the component manager; its extras are set only while it is invalid,
    // and a valid holder is left as it is.
    if ((savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Built at most once: the unlocked first check avoids locking after creation, and the
          // check under the lock stops a racing thread from building a second manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The cast that follows throws ClassCastException unless this is a
      // SynolioFarmRouterInvisibleActivity, and the component must implement the injector
      // interface.
      injected = true;
      ((SynolioFarmRouterInvisibleActivity_GeneratedInjector) generatedComponent())
          .injectSynolioFarmRouterInvisibleActivity(
              (SynolioFarmRouterInvisibleActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // super.onCreate has already dispatched the context callback, so injection is done before the
    // holder is set up.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder; otherwise the holder is cleared
    // after the superclass teardown.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }
}

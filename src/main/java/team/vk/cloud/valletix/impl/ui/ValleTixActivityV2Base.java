/*
 * Extends AppCompatActivity, and each constructor registers the injection listener. The component
 * manager's SavedStateHandleHolder is seeded in onCreate with default creation extras when invalid
 * and cleared in onDestroy. ViewModels come from Hilt's factory wrapping the superclass one, and
 * injection goes through ValleTixActivityV2_GeneratedInjector.
 */
package team.vk.cloud.valletix.impl.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for ValleTixActivityV2: lazily builds the activity component and injects once a
 * context exists.
 */
abstract class ValleTixActivityV2Base extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first check in componentManager sees either null or a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  /**
   * Null until onCreate runs, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final ActivityComponentManager componentManager() {
    if (this.activityComponentManager == null) {
      synchronized (this.componentLock) {
        if (this.activityComponentManager == null) {
          this.activityComponentManager = createComponentManager();
        }
      }
    }
    return this.activityComponentManager;
  }

  /**
   * Called by componentManager under componentLock, and only while no manager exists yet.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's dependencies only once.
  protected void injectIfNecessary() {
    // The flag is set before injecting, so a repeated context callback does nothing. The cast
    // throws ClassCastException if the component does not implement the injector interface.
    if (!this.injected) {
      this.injected = true;
      ((ValleTixActivityV2_GeneratedInjector) generatedComponent())
          .injectValleTixActivityV2((ValleTixActivityV2) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory creates Hilt ViewModels and falls back to the superclass factory for
    // all others.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected;

  ValleTixActivityV2Base() {
    registerContextListener();
  }

  ValleTixActivityV2Base(int contentLayoutId) {
    // Forwards the content layout id to AppCompatActivity and still registers the injection
    // listener, as both constructors must.
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            ValleTixActivityV2Base.this.injectIfNecessary();
          }
        });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never assigned the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

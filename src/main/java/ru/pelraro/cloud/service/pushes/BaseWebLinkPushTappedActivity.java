/*
 * Hilt base for the web-link push activity. Each constructor registers a listener that injects the
 * activity once, when its context becomes available. The component manager is built lazily under a
 * lock. onCreate then binds a saved-state holder, filling its extras from the default view-model
 * creation extras when it is invalid, and onDestroy clears the holder. View models come from a
 * Hilt-wrapped version of the default factory.
 */
package ru.pelraro.cloud.service.pushes;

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

public abstract class BaseWebLinkPushTappedActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  private boolean isInjected = false;

  private volatile ActivityComponentManager componentManager;

  BaseWebLinkPushTappedActivity() {
    // Registration has to happen in the constructor so the listener is in place before androidx
    // dispatches context availability during onCreate.
    registerContextListener();
  }

  BaseWebLinkPushTappedActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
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

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The flag stops repeated context callbacks from injecting twice. The cast assumes the runtime
    // object is a WebLinkPushTappedActivity.
    if (!isInjected) {
      isInjected = true;
      ((WebLinkPushTappedActivity_GeneratedInjector) generatedComponent()).injectWebLinkPushTappedActivity(UnsafeCasts.<WebLinkPushTappedActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports itself invalid; a holder that is already
    // valid is left untouched.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null when onCreate never reached initSavedStateHandle.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

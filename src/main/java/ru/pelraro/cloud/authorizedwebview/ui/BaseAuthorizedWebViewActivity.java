/*
 * Base activity that wires AuthorizedWebViewActivity into Hilt. Both constructors register a
 * context-available listener that injects once. The component manager is created lazily and
 * shared. onCreate then binds the saved-state holder, which onDestroy clears. generatedComponent,
 * injection and saved-state setup all go through componentManager().
 */
package ru.pelraro.cloud.authorizedwebview.ui;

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

abstract class BaseAuthorizedWebViewActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

  /**
   * volatile so the double-checked creation in componentManager() makes a fully built manager
   * visible to other threads.
   */
  private volatile ActivityComponentManager componentManager;

  private SavedStateHandleHolder savedStateHandleHolder;

  private final Object lock = new Object();

  /**
   * Guards inject() so that the listener and any later caller inject only once.
   */
  private boolean injected = false;

  BaseAuthorizedWebViewActivity() {
    // Registered in the constructor so it is in place before ComponentActivity.onCreate dispatches
    // the context-available callback.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder gets the activity's default view-model creation extras; a valid one keeps
    // its own.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checks once without the lock and again inside it, so at most one manager is created even
    // when threads race.
    if (componentManager == null) {
      synchronized (lock) {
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

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call does nothing; the component is cast
      // to this activity's injector interface.
      injected = true;
      ((AuthorizedWebViewActivity_GeneratedInjector) generatedComponent())
          .injectAuthorizedWebViewActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  // Wraps the default factory with Hilt's view model factory.
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the listener has already injected.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null when onCreate never reached initSavedStateHandle.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Passes the layout id to AppCompatActivity and registers the same listener as the no-argument
   * constructor.
   */
  BaseAuthorizedWebViewActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }
}

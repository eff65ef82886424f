/*
 * Gives MrimWebViewActivity Hilt injection. Each constructor registers a context-available
 * listener that calls inject, so fields are filled when ComponentActivity dispatches its context
 * during onCreate. The component manager is created lazily under a lock and backs
 * generatedComponent, inject, the view-model factory and the SavedStateHandleHolder, which
 * onCreate fetches and onDestroy clears.
 */
package ru.pelraro.cloud.ui.mrim.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class MrimWebViewActivityHiltBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  MrimWebViewActivityHiltBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    // ComponentActivity fires this listener inside onCreate before the rest of its body runs, so
    // subclass code after super.onCreate can use injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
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

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are supplied only when the holder reports invalid; a holder that already has them is
    // left as is.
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
    // The holder is assigned only in onCreate, so it may still be null here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The listener can fire on each context dispatch; this flag limits injection to the first.
    if (!injected) {
      injected = true;
      ((MrimWebViewActivity_GeneratedInjector) generatedComponent()).injectMrimWebViewActivity(UnsafeCasts.<MrimWebViewActivity>unsafeCast(this));
    }
  }

  MrimWebViewActivityHiltBase(int layoutId) {
    super(layoutId);
    // Both constructors register the listener, so injection runs whichever one the subclass uses.
    registerContextListener();
  }
}

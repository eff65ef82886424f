/*
 * Gives EndingSubscriptionActivity Hilt injection and saved-state support on top of BaseActivity.
 * Both constructors register a listener that injects the activity once its context becomes
 * available, using the component of a lazily created ActivityComponentManager. onCreate then links
 * the manager's SavedStateHandleHolder to this activity's creation extras, and onDestroy clears
 * it. ViewModels come from a factory wrapping the base one.
 */
package ru.pelraro.cloud.ui.endingsubscription;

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
public abstract class EndingSubscriptionActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager cachedComponentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  EndingSubscriptionActivityBase() {
        super();
    // Registered in the constructor, so injection runs when the context becomes available, before
    // subclass onCreate code reads injected fields.
    registerContextListener();
  }

  EndingSubscriptionActivityBase(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // держатель ещё не получил extras этой активности
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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
  public final ActivityComponentManager componentManager() {
    // Checked again under the lock, so callers racing on first use get one manager. The volatile
    // field makes the published manager visible to them.
    if (cachedComponentManager == null) {
      synchronized (lock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never got past super, in which case clearing is skipped.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Set first, so a later context-available call does not inject again. The cast assumes this
      // object is an EndingSubscriptionActivity.
      injected = true;
      ((EndingSubscriptionActivity_GeneratedInjector) this.generatedComponent()).injectEndingSubscriptionActivity((EndingSubscriptionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

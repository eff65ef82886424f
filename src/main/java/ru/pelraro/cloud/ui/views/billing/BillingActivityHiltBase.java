package ru.pelraro.cloud.ui.views.billing;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ActivityPresenterContract;

/**
 * Hilt base of {@link BillingActivity}: members are injected as soon as a context is available,
 * before onCreate.
 */
public abstract class BillingActivityHiltBase<P extends ActivityPresenterContract> extends BillingActivityBase<P>
        implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private SavedStateHandleHolder savedStateHandleHolder;
  private boolean injected = false;

  BillingActivityHiltBase() {
    super();
    addOnContextAvailableListener(context -> injectActivity());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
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
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((BillingActivity_GeneratedInjector) generatedComponent())
          .injectBillingActivity(UnsafeCasts.<BillingActivity>unsafeCast(this));
    }
  }
}

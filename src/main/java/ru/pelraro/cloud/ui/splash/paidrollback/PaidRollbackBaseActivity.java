package ru.pelraro.cloud.ui.splash.paidrollback;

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
 * Hilt base class of PaidRollbackActivity: injects it as soon as a context is available, before
 * onCreate in subclasses.
 */
public abstract class PaidRollbackBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder  {

      private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();
      private SavedStateHandleHolder savedStateHandleHolder;
      private boolean injected = false;

    PaidRollbackBaseActivity() {
        super();
        // The listener is registered in the constructor, so injection happens before any lifecycle
        // code uses the fields.
        registerContextListener();
    }

    PaidRollbackBaseActivity(int contentLayoutId) {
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

    protected void injectActivity() {
        // Guarded so the listener firing more than once still injects only once.
        if (!injected) {
            injected = true;
            ((PaidRollbackActivity_GeneratedInjector) generatedComponent()).injectPaidRollbackActivity(UnsafeCasts.<PaidRollbackActivity>unsafeCast(this));
        }
    }

      protected ActivityComponentManager createComponentManager() {
          return new ActivityComponentManager(this);
      }

      private void initSavedStateHandle() {
          savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
          // The holder gets default creation extras only when it is invalid, so SavedStateHandle
          // has data for the ViewModels.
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
          // Null if onCreate never reached initSavedStateHandle.
          if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
          }
      }

      /** @return The {@link ActivityComponentManager} which manages the Hilt components. */
      @Override
      public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
          synchronized (componentLock) {
            if (activityComponentManager == null) {
              activityComponentManager = createComponentManager();
            }
          }
        }
        return activityComponentManager;
      }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

  }

/*
 * Adds Hilt injection to SubscriptionExpiredSplashScreenActivity through an abstract base
 * activity. A listener registered in each constructor calls inject() when a context becomes
 * available. inject() casts the lazily created activity component to
 * SubscriptionExpiredSplashScreenActivity_GeneratedInjector and injects this instance. The
 * SavedStateHandleHolder is taken from the same component manager after super.onCreate and cleared
 * in onDestroy, and the view-model factory goes through Hilt.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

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
public abstract class SubscriptionExpiredBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Read without locking once it is set; the volatile field and lock ensure only one manager is
     * ever assigned, even if first calls race.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped before injecting, so a second context callback, or a subclass calling inject()
     * again, becomes a no-op.
     */
    private boolean injected = false;

    SubscriptionExpiredBaseActivity() {
        registerContextListener();
    }

    SubscriptionExpiredBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    // Injection runs as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is assigned on every call, but default extras are set only when the holder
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
        // The superclass factory is passed to Hilt's activity factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated {@link ActivityComponentManager}, creating it lazily.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // By the time super.onCreate returns, the context callback, and with it injection, has
        // already run.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null if onCreate stopped before setting it, so this guard keeps
        // onDestroy from throwing.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Returns a new component manager to create a new component in {@link #componentManager}. Override this to
     * provide a different component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SubscriptionExpiredSplashScreenActivity_GeneratedInjector) generatedComponent()).injectSubscriptionExpiredSplashScreenActivity(((SubscriptionExpiredSplashScreenActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}

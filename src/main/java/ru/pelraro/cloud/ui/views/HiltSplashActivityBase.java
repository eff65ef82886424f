/*
 * Adds Hilt support to the splash activity: lazy component manager creation, one-time member
 * injection when the activity's context becomes available, and a saved-state holder set up in
 * onCreate and cleared in onDestroy. Both constructors register the context listener, so injection
 * happens whichever constructor a subclass calls. The listener fires within super.onCreate, before
 * initSavedStateHandle runs.
 */
package ru.pelraro.cloud.ui.views;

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

public abstract class HiltSplashActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile, paired with componentLock, so the double-checked creation in componentManager
     * publishes the manager safely.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    private final Object componentLock = new Object();
    /**
     * Only guards against repeated calls; it is not synchronized.
     */
    private boolean injected = false;

    HiltSplashActivityBase() {
        this.registerContextListener();
    }
    /**
     * Passes the layout id to BaseActivity and still registers the listener, keeping both
     * constructors equivalent for injection.
     */
    HiltSplashActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltSplashActivityBase.this.injectActivity();
            }
        });
    }
    private void initSavedStateHandle() {
        // Requires a component manager, created here on demand if injection has not already built
        // it. Invalid holders receive the default ViewModel creation extras.
        this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt ViewModels get Hilt's factory, while other ViewModels use the factory from
        // BaseActivity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = this.createActivityComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not get as far as initSavedStateHandle, so the check avoids a
        // NullPointerException on destroy.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    /**
     * Overridable, but componentManager calls it at most once per activity.
     */
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            SplashActivity_GeneratedInjector injector =
                    ((SplashActivity_GeneratedInjector) this.generatedComponent());
            // Fails with ClassCastException if the runtime activity is not a SplashActivity.
            SplashActivity unsafeCasted = (SplashActivity) UnsafeCasts.unsafeCast(this);
            injector.injectSplashActivity(unsafeCasted);
        }

    }
}

/*
 * Adds Hilt support to the activity hierarchy. A component manager is built lazily under a lock,
 * and the activity is member-injected once when its context becomes available. A saved-state
 * holder is prepared in onCreate and cleared in onDestroy. The context listener is registered in
 * the constructor and runs inside super.onCreate, so injected fields are already set when this
 * class's onCreate reaches initSavedStateHandle.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
abstract class HiltActivityBase<P extends Object> extends SubfolderManipulationActivity<P> implements GeneratedComponentManagerHolder     {
    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltActivityBase.this.injectActivity();
            }
        });
    }
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Calls componentManager, so it only works after construction. A holder that reports itself
     * invalid gets the activity's default ViewModel creation extras, which lets ViewModels created
     * later obtain a SavedStateHandle.
     */
    private void initSavedStateHandle() {
        this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }

    }
    /**
     * Volatile so the unlocked null check in componentManager sees a fully constructed manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt ViewModels are built by Hilt, while any other
        // ViewModel falls back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    HiltActivityBase() {
        this.registerContextListener();
    }
    private final Object componentLock = new Object();
    /**
     * Not synchronized. It only keeps a repeated injectActivity call from injecting a second time.
     */
    private boolean injected = false;
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The unchecked cast assumes the runtime object is a SharedAccessActivity. Any other
        // subclass fails with ClassCastException on the first injection.
        if (!this.injected) {
            this.injected = true;
            ((SharedAccessActivity_GeneratedInjector)this.generatedComponent()).injectSharedAccessActivity((SharedAccessActivity)UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if onCreate never reached initSavedStateHandle, for example when
        // super.onCreate threw.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the first check skips the lock once the manager exists, and the
        // second check stops two racing threads from each creating one.
        if (this.activityComponentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = this.createActivityComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }
}

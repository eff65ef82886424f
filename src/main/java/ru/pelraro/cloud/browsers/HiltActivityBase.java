/*
 * Base activity that hooks Hilt injection into the activity lifecycle for
 * ExternalFileBrowserActivity. The constructor registers a context listener that injects once.
 * componentManager lazily builds the single component manager that both generatedComponent and
 * injection go through. onCreate and onDestroy set up and clear the saved-state holder used for
 * Hilt view models. The injection cast assumes the concrete instance is an
 * ExternalFileBrowserActivity.
 */
package ru.pelraro.cloud.browsers;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.ui.animation.SavedSelectionActivity;

import java.io.Serializable;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltActivityBase<T, T1 extends Serializable> extends SavedSelectionActivity<T, T1> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked read in componentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object lock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHolder;

    HiltActivityBase() {
        this.registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltActivityBase.this.injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
        if (this.savedStateHolder.isInvalid()) {
            // The default view-model creation extras are supplied only when the holder reports
            // itself invalid.
            this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can build its own view models and hand any others
        // to that factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.activityComponentManager == null) {
            // The second null check inside the lock means two threads racing here still create
            // only one manager.
            synchronized(this.lock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = this.createComponentManager();
                }
            }
        }

        return this.activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag makes repeated calls, such as a second context callback, inject only once.
        if (!this.injected) {
            this.injected = true;
            ((ExternalFileBrowserActivity_GeneratedInjector)this.generatedComponent()).injectExternalFileBrowserActivity((ExternalFileBrowserActivity)UnsafeCasts.unsafeCast(this));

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
        // The holder is null when onCreate never reached initSavedStateHandle, so the check skips
        // clearing in that case.
        if (this.savedStateHolder != null) {
            this.savedStateHolder.clear();
        }

    }
}

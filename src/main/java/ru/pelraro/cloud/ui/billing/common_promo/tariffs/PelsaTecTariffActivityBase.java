/*
 * Supplies PelsaTecTariffActivity's Hilt wiring. A context-available listener added in the
 * constructor calls injectActivity once. The lazily built component manager backs both that
 * injection and the saved-state holder, and the default view-model factory is routed through the
 * activity component. onCreate binds the saved-state holder after super.onCreate, and onDestroy
 * clears it.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import contextaware.ContextAvailableListener;

import ru.pelraro.cloud.base.ToolbarActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for PelsaTecTariffActivity, which is injected once, when its context first becomes
 * available, before onCreate runs.
 */
public abstract class PelsaTecTariffActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published inside the lock is seen fully built by the unlocked
     * read in componentManager().
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    PelsaTecTariffActivityBase() {
        super();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                PelsaTecTariffActivityBase.this.injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // An invalid holder is given the activity's default view-model creation extras, from which
        // a SavedStateHandle can be built.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner one stops two threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (injected) {
            return;
        }
        // Set before the injector runs, so any later call returns early. The casts below require
        // the component to implement PelsaTecTariffActivity_GeneratedInjector and this instance to
        // be a PelsaTecTariffActivity.
        injected = true;
        ((PelsaTecTariffActivity_GeneratedInjector) this.generatedComponent())
                .injectPelsaTecTariffActivity((PelsaTecTariffActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is only assigned in onCreate, so it is null here if onCreate never reached
        // initSavedStateHandle.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

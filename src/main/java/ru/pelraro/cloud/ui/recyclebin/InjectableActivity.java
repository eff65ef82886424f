/*
 * Base activity that wires Hilt dependency injection into a presenter activity. A
 * context-available listener registered in the constructor calls inject, which injects through the
 * lazily created ActivityComponentManager exactly once. onCreate then prepares the
 * SavedStateHandleHolder and onDestroy clears it. The concrete activity must be a
 * RecycleBinObjectProperties, because inject casts this to that type.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;

import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableActivity<P extends ActivityPresenterContract> extends PresenterActivity<P> implements GeneratedComponentManagerHolder {
    /**
     * Set in onCreate; it stays null if onCreate never ran, which onDestroy checks for.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    InjectableActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid, so a valid holder keeps
        // the extras it has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Created on first access with double-checked locking; volatile so other threads see the
     * finished object.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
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
        // The injected flag turns repeated calls into no-ops.
        if (!injected) {
            injected = true;
            ((RecycleBinObjectProperties_GeneratedInjector) generatedComponent())
                    .injectRecycleBinObjectProperties((RecycleBinObjectProperties) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Guards inject against running twice.
     */
    private boolean injected = false;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so ViewModels can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

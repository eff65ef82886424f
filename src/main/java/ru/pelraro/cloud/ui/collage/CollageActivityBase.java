/*
 * Injects dependencies into the collage activity through a lazily created activity component
 * manager. Injection runs once, when the activity's context first becomes available. The same
 * manager supplies a saved-state holder: onCreate fills it with the default view model creation
 * extras when it is invalid, and onDestroy clears it. The default view model factory is wrapped so
 * that view models can come from that component.
 */
package ru.pelraro.cloud.ui.collage;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ToolbarActivity;

public abstract class CollageActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {


    /**
     * The field is volatile so that threads passing the unlocked null check in componentManager
     * see a fully built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Turns injectCollageActivity2 into a no-op after its first call.
     */
    private boolean injected = false;

    /**
     * calls injectCollageActivity2 once a context is available
     */
    CollageActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectCollageActivity2();
            }
        });
    }

    private void initSavedStateHandle() {
        // This is called from onCreate after super.onCreate, so the creation extras are ready
        // before they are stored.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking creates the manager at most once, and takes the lock only while
        // it is still null.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * This runs at most once per instance, under componentLock, from componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectCollageActivity2() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call during injection does
            // nothing.
            injected = true;

            ((CollageActivity_GeneratedInjector) this.generatedComponent()).injectCollageActivity(
                    (CollageActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is passed in as the fallback that the returned factory wraps.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder stays null if the activity is destroyed before onCreate reached
        // initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

/*
 * Hilt base for AlbumActivity. It lazily builds one ActivityComponentManager, injects the activity
 * once its context is available, and routes default view-model creation through Hilt's factory. It
 * also sets the SavedStateHandleHolder's extras in onCreate and clears the holder in onDestroy.
 */
package ru.pelraro.cloud.presentation.albumdetails;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.ToolbarActivity;

abstract class AlbumActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards injectActivity so members are injected at most once, even if the context callback
     * fires again.
     */
    private boolean injected = false;

    AlbumActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection hangs off the context-available callback, which is dispatched from
        // super.onCreate, so injected fields are set before any subclass code that follows that
        // call.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid, so a holder that
        // already has extras is not overwritten.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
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

    protected void injectActivity() {
        if (!injected) {
            // The injector accepts only an AlbumActivity, so this cast needs the runtime instance
            // to be one.
            injected = true;
            ((AlbumActivity_GeneratedInjector) generatedComponent()).injectAlbumActivity((AlbumActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Implementation of GeneratedComponentManager.
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, so Hilt view models get their
        // dependencies while other view models fall back to the default factory.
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

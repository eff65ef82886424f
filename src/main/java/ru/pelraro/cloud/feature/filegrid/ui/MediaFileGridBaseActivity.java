/*
 * Connects Hilt to MediaFileGridActivity. It injects the activity's fields once a context is
 * available, and it lazily creates one ActivityComponentManager that both injection and
 * generatedComponent() use. Default view model creation goes through Hilt's activity factory.
 * onCreate fetches a SavedStateHandleHolder and onDestroy clears it, so subclasses overriding
 * either hook must keep calling through.
 */
package ru.pelraro.cloud.feature.filegrid.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ToolbarActivity;

public abstract class MediaFileGridBaseActivity extends ToolbarActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private volatile ActivityComponentManager activityComponentManager;

    /**
     * A private lock object, so no outside code can hold this monitor while the manager is being
     * created.
     */
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * The constructor is package-private, so only classes in this package can extend this class.
     * Registering here ensures the listener exists before any context is attached.
     */
    MediaFileGridBaseActivity() {
        super();
        registerContextListener();
    }

    // Injection happens as soon as the activity gets its context.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside the lock stops two threads from each creating a manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // The flag is set before the injector call and never reset, so a repeated context callback
        // does not inject a second time.
        if (!injected) {
            injected = true;
            ((MediaFileGridActivity_GeneratedInjector) generatedComponent()).injectMediaFileGridActivity((MediaFileGridActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's default factory to Hilt's activity factory as its delegate.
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
        // The holder is still null if onCreate never reached initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid, so a valid holder keeps
        // what it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}

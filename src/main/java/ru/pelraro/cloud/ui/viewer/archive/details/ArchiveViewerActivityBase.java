/*
 * Base activity that connects ArchiveViewerActivity to Hilt. Both constructors register a
 * context-available listener, so field injection runs once when the activity first gets its
 * context. The component manager is created lazily behind a lock and then shared by injection,
 * onCreate and the view model factory. onCreate fetches the SavedStateHandleHolder after
 * super.onCreate, and onDestroy clears it.
 */
package ru.pelraro.cloud.ui.viewer.archive.details;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ArchiveViewerActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked read in componentManager() sees a fully built manager from
     * another thread.
     */
    private volatile ActivityComponentManager activityComponentManager;

    private final Object lock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Set before the injector is called, so a repeated context callback skips injection.
     */
    private boolean injected = false;

    ArchiveViewerActivityBase() {
        // Without this listener the activity's injected fields would stay null.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    ArchiveViewerActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the context listener has already fired and the component
        // exists.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initSavedStateHandle, so there is nothing to clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only while the holder reports invalid, so a holder that is already
        // valid keeps its existing state.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Hook for subclasses; componentManager() calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the first check skips the lock once the manager exists, and the
        // second stops two threads that both saw null from creating two managers.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Inject the Activity in an idempotent way.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ArchiveViewerActivity_GeneratedInjector) generatedComponent()).injectArchiveViewerActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so Hilt view models come from the component and other view
        // models fall back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Gives subfolder-manipulation activities Hilt field injection and Hilt-aware ViewModels. A
 * context-available listener registered in the constructor injects the activity once, through the
 * component that componentManager builds lazily and only once. onCreate takes the saved-state
 * holder from that manager and supplies ViewModel creation extras if it needs them, and onDestroy
 * clears it, so the holder is live only between those callbacks.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;
/**
 * Base class for Activities with Hilt Dagger components, views, and fragments for injection.
 */
abstract class HiltSubfolderManipulationActivity<P> extends SubfolderManipulationActivity<P> implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that a thread skipping the lock in componentManager still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentManagerLock = new Object();

    // Set after the first injection so the activity is injected only once.
    private boolean injected = false;
    /**
     * Null until onCreate assigns it; cleared, not reset, in onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    HiltSubfolderManipulationActivity() {
        super();
        // The listener must exist before the context is attached, so it is registered while the
        // object is being constructed.
        registerContextListener();
    }

    private void registerContextListener() {
        // Register a listener that injects the activity once its context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        // Repeated notifications do no harm because injectActivity checks its flag
                        // first.
                        injectActivity();
                    }
                });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            // Only an invalid holder receives extras; one that is already valid keeps what it has.
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Routing through componentManager means the first caller builds the manager if injection
        // has not done so already.
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays as the fallback for ViewModels that the component does not
        // create.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, when the listener has already run injection and created the
        // manager.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips clearing when onCreate never assigned the holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            // The lock is taken only while the manager is still null; the re-check inside it keeps
            // creation to a single manager.
            synchronized (componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createActivityComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates a new component manager {@link ActivityComponentManager}.
     * <p>
     * The default implementation is:
     *
     * <pre><code>
     * protected ActivityComponentManager createActivityComponentManager {
     *   return new ActivityComponentManager(this);
     * }
     * </code></pre>
     */
    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // Marked before injecting, so a failing injection is not attempted again. The
            // component is then cast to the injector interface and given this activity.
            injected = true;
            ((RecyclerbinActivity_GeneratedInjector) this.generatedComponent())
                    .injectRecyclerbinActivity((RecyclerbinActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

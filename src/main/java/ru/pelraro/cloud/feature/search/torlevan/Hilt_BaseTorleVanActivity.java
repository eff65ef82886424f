/*
 * Hooks an activity's member injection into the AndroidX lifecycle. The constructor registers a
 * context-available listener that injects members through the component from componentManager().
 * That manager is created lazily, once, under a lock. onCreate then fetches the
 * SavedStateHandleHolder from the same manager, and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the superclass factory with the one from
 * DefaultViewModelFactories.
 */
package ru.pelraro.cloud.feature.search.torlevan;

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

/**
 * Base for TorleVanActivity that sets up its component and member injection; the constructor is
 * package-private, so subclasses live in this package.
 */
public abstract class Hilt_BaseTorleVanActivity extends ToolbarActivity implements GeneratedComponentManagerHolder {
    /**
     * This field is volatile so that the unlocked first read in componentManager() sees a manager
     * fully published by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Guards injectActivity, so the listener and any direct call inject at most once per activity.
     */
    private boolean injected = false;

    /**
     * The listener is added in the constructor because AndroidX dispatches context availability
     * during super.onCreate. A listener added later would miss that dispatch.
     */
    Hilt_BaseTorleVanActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }


    private void _initSavedStateHandleInternal() {
        // A fresh holder still needs the creation extras of this activity.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The outer check skips the lock once the manager exists. The
        // inner check stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
         * Creates the component manager returned by {@link Hilt_BaseTorleVanActivity#componentManager()};
         * subclasses may override it.
         */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
         * Injects the members of this activity. Will be a no-op after the first call.
         */
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so if injection throws, later calls will not
            // retry. The component must implement TorleVanActivity_GeneratedInjector and this
            // object must be a TorleVanActivity, or the cast fails with ClassCastException.
            injected = true;
            ((TorleVanActivity_GeneratedInjector) generatedComponent()).injectTorleVanActivity(UnsafeCasts.<TorleVanActivity>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first. Under AndroidX it fires the context-available listener, so
        // members are already injected when the holder is fetched.
        super.onCreate(savedInstanceState);
        _initSavedStateHandleInternal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null if onCreate never reached the holder lookup, so this check prevents a
        // NullPointerException during teardown.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

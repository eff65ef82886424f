/*
 * Base activity that connects UploadListActivity to Hilt. Each constructor registers a
 * context-available listener. When the listener fires, inject() gets the component from a lazily
 * built ActivityComponentManager and injects the activity's fields. After super.onCreate, the
 * manager's SavedStateHandleHolder is stored and seeded with creation extras if needed. onDestroy
 * clears that holder. Default view-model creation is routed through Hilt's activity factory.
 */
package team.vk.cloud.upload.impl.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltUploadListActivity extends
        AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so the double-checked locking in componentManager() publishes a fully
     * constructed manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards against a second context-available callback injecting the fields twice.
     */
    private boolean injected = false;

    /**
     * Assigned only in onCreate, so onDestroy checks it for null before clearing it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    HiltUploadListActivity() {
        this.registerContextListener();
    }

    /**
     * Registering from both constructors means injection runs as soon as the context becomes
     * available, which happens inside super.onCreate, whichever constructor was used.
     */
    private void registerContextListener() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltUploadListActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports that it is invalid; a valid holder keeps its
        // existing extras.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The unsynchronized check skips the lock once the manager exists.
        // The second check, inside the lock, stops two racing threads from each creating a
        // manager.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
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

    protected void inject() {
        // The flag is set before the injector call. The component must implement
        // UploadListActivity_GeneratedInjector, and the runtime class must be UploadListActivity,
        // or the casts throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((UploadListActivity_GeneratedInjector) this.generatedComponent()).injectUploadListActivity((UploadListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so view models keyed in Hilt's map come from the component
        // and all other view models fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }

    /**
     * This constructor forwards the content layout id and registers the same listener, so
     * injection happens on both construction paths.
     */
    HiltUploadListActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.registerContextListener();
    }
}

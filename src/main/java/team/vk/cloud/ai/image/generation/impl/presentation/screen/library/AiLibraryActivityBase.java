/*
 * Base activity that connects AiLibraryActivity to Hilt's activity component. Both constructors
 * register a context listener that runs member injection once. The component manager is created
 * lazily and then shared by injection, by the saved-state holder set up in onCreate, and by the
 * view-model factory. onDestroy clears the holder captured in onCreate.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.library;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import util.Casts;

public abstract class AiLibraryActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    /**
     * Volatile, so the unlocked first read in componentManager sees a fully built instance once
     * another thread has assigned it.
     */
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    AiLibraryActivityBase() {
        registerContextListener();
    }

    AiLibraryActivityBase(int i) {
        super(i);
        registerContextListener();
    }

    // Injects members as soon as a context is attached to the activity.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AiLibraryActivityBase.this.injectIfNeeded();
            }
        });
    }

    private void initSavedStateHandle() {
        SavedStateHandleHolder b = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = b;
        // When the holder reports itself invalid, it is given this activity's default view-model
        // creation extras.
        if (b.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: only a caller that still finds null while holding componentLock
        // creates the manager, so every caller gets the same instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a later context callback skips injection; the
            // cast assumes this instance is an AiLibraryActivity.
            this.injected = true;
            ((AiLibraryActivity_GeneratedInjector) generatedComponent())
                    .injectAiLibraryActivity((AiLibraryActivity) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity factory so that Hilt view models can be
        // created for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null if onCreate has not reached initSavedStateHandle; in that case there is nothing to
        // clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

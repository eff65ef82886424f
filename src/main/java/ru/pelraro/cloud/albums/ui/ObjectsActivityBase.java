/*
 * Makes an ObjectsActivity subclass injectable through Hilt. Both constructors register a
 * context-available listener that calls injectActivity, which takes the generated component from a
 * lazily created ActivityComponentManager and has it inject this activity once. onCreate obtains
 * the SavedStateHandleHolder from that same manager and onDestroy clears it, while view model
 * creation is routed through Hilt's activity factory.
 */
package ru.pelraro.cloud.albums.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class ObjectsActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on the first componentManager call; volatile so other threads see it only once it is
     * fully assigned.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated callbacks never inject the fields twice.
     */
    private boolean injected = false;
    /**
     * Stays null if onCreate never reached initSavedStateHandle, hence the null check in
     * onDestroy.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    ObjectsActivityBase() {
        registerInjectionListener();
    }

    /**
     * Forwards a layout resource id to AppCompatActivity for use as the content view.
     */
    ObjectsActivityBase(int i) {
        super(i);
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // ComponentActivity dispatches this from its onCreate, so injection completes
                // inside super.onCreate.
                ObjectsActivityBase.this.injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        SavedStateHandleHolder savedStateHandleHolderB = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolderB;
        if (savedStateHandleHolderB.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the second test under the lock stops two racing threads from
        // each creating a manager.
        if (this.activityComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!this.injected) {
            // The explicit cast throws ClassCastException unless the runtime subclass is an
            // ObjectsActivity.
            this.injected = true;
            ((ObjectsActivity_GeneratedInjector) generatedComponent()).injectObjectsActivity((ObjectsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the superclass factory as its delegate for view models it does
        // not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

/*
 * Supplies BillingThreeBtnActivity's Hilt wiring on top of ToolbarActivity. A listener registered
 * in the constructor injects the activity once, when its context becomes available and ahead of
 * onCreate. One lazily created component manager is shared by injection, by the saved-state holder
 * bound in onCreate and cleared in onDestroy, and by the view-model factory. That factory defers
 * to the superclass factory for view models the component does not provide.
 */
package ru.pelraro.cloud.ui.billing.three_btn;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import contextaware.ContextAvailableListener;

import ru.pelraro.cloud.base.ToolbarActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class BillingThreeBtnActivityBase extends ToolbarActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile for the unlocked first read in componentManager(); it is written only while holding
     * componentManagerLock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package; the listener is added here so it
     * exists before the context arrives.
     */
    BillingThreeBtnActivityBase() {
        super();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BillingThreeBtnActivityBase.this.injectActivity();
            }
        });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
        // An invalid holder gets the activity's default view-model creation extras so that a
        // SavedStateHandle can be built.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                // Rechecked under the lock, because two threads that both passed the outer null
                // test would otherwise each create a manager.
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

    protected void injectActivity() {
        if (injected) {
            return;
        }
        // Set before the injector call, so a second listener callback returns early; this instance
        // must be a BillingThreeBtnActivity for the cast to hold.
        injected = true;
        ((BillingThreeBtnActivity_GeneratedInjector) this.generatedComponent())
                .injectBillingThreeBtnActivity((BillingThreeBtnActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached initSavedStateHandle, since that is the only place it is
        // assigned.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

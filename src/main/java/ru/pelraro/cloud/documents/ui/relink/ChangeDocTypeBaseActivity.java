/*
 * Base activity that injects a ChangeDocTypeActivity's dependencies from a Hilt activity component
 * and manages its saved-state holder. The constructors register a context-available listener, so
 * injection runs as soon as a context exists, during the base onCreate. That comes before onCreate
 * here reads the component manager for the saved-state holder. The component manager is created
 * lazily once under double-checked locking. It is shared by injection, the view model factory and
 * saved-state handling, and the holder is cleared when the activity is destroyed.
 */
package ru.pelraro.cloud.documents.ui.relink;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

public abstract class ChangeDocTypeBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so a manager published inside the lock is fully visible to the unlocked first
     * check.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps injectActivity to one pass if the context listener or a subclass calls it again.
     */
    private boolean injected = false;

    ChangeDocTypeBaseActivity() {
        super();

        // Registered in the constructor so the listener already exists when the context becomes
        // available; a later registration could miss that moment.
        registerContextListener();
    }

    ChangeDocTypeBaseActivity(int contentLayoutId) {
        super(contentLayoutId);

        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            final ChangeDocTypeActivity_GeneratedInjector changeDocTypeActivity_GeneratedInjector =
                    (ChangeDocTypeActivity_GeneratedInjector) generatedComponent();
            final ChangeDocTypeActivity changeDocTypeActivity =
                    (ChangeDocTypeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            changeDocTypeActivity_GeneratedInjector.injectChangeDocTypeActivity(changeDocTypeActivity);
        }
    }

    protected ActivityComponentManager createActivityComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The lock is taken only while no manager exists, and the inner check makes
        // createActivityComponentManager run once.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createActivityComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory with Hilt's activity factory so view models from this
        // activity can receive injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Set in onCreate and cleared in onDestroy; stays null if onCreate never reached
     * initSavedStateHandle.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point injection has already happened through the
        // context listener.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction without a completed onCreate.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid; a valid holder is left
        // unchanged.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}

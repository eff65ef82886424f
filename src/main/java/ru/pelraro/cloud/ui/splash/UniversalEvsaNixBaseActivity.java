/*
 * The constructors register a context-available listener that injects UniversalEvsaNixActivity
 * once through the Hilt activity component. The component manager is created on first call under a
 * lock and feeds generatedComponent, the view model factory and the saved-state holder. onCreate
 * takes the holder after super.onCreate, and onDestroy clears it after super.onDestroy.
 */
package ru.pelraro.cloud.ui.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import ru.pelraro.cloud.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
/**
 * Hilt base for UniversalEvsaNixActivity; it behaves like the fake-door base but uses its own
 * injector.
 */
public abstract class UniversalEvsaNixBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private SavedStateHandleHolder savedStateHolder;

    /**
     * The unlocked first check in componentManager reads this field, so it is volatile; that way
     * any thread that sees a non-null value sees a fully built manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    UniversalEvsaNixBaseActivity() {
        registerContextListener();
    }

    /**
     * Each constructor calls this, so injection is tied to the context event rather than to any
     * call made by the subclass.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Fills in the default view model creation extras only when the holder reports itself invalid.
     */
    private void initSavedStateHandle() {
        this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
        if (this.savedStateHolder.isInvalid()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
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
    public final ActivityComponentManager componentManager() {
        // Two threads may both see null here. The second check under componentLock lets only one
        // of them create the manager.
        if (this.cachedComponentManager == null) {
            synchronized (componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }

        return this.cachedComponentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHandle();
    }

    /**
     * Clears the holder only if onCreate set it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }

    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The injector comes from casting the result of generatedComponent, so the Hilt component must
     * implement UniversalEvsaNixActivity_GeneratedInjector.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            UniversalEvsaNixActivity_GeneratedInjector injector = ((UniversalEvsaNixActivity_GeneratedInjector) generatedComponent());
            // Fails with ClassCastException unless this is a UniversalEvsaNixActivity.
            UniversalEvsaNixActivity activity = (UniversalEvsaNixActivity) UnsafeCasts.unsafeCast(this);
            injector.injectUniversalEvsaNixActivity(activity);
        }
    }

    /**
     * Passes the layout id to BaseActivity, then registers the same listener as the other
     * constructor.
     */
    UniversalEvsaNixBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

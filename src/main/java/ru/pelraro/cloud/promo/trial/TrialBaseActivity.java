/*
 * Wires Hilt injection into the trial screen activity. A context-available listener injects
 * members once, before onCreate, through a component manager that is created lazily under a lock.
 * onCreate then gives the saved-state holder the default view model extras, and onDestroy clears
 * the holder. The default view model factory is wrapped so that Hilt-provided view models resolve
 * for this activity.
 */
package ru.pelraro.cloud.promo.trial;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.ui.views.billing.BillingActivityBase;

/**
 * Hilt injection base for {@link TrialScreenActivity}.
 */
abstract class TrialBaseActivity<P extends ActivityPresenterContract> extends BillingActivityBase<P> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Set before the injector call, so the body of injectMembers runs at most once per instance.
     */
    private boolean injected = false;
    TrialBaseActivity() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(@NonNull Context context) {
                        injectMembers();
                    }
                }
        );
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid, so a valid holder keeps its
        // state.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @NotNull
    @Override
    public final ActivityComponentManager componentManager() {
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

    /**
     * Casts the component to the trial screen injector interface and this to TrialScreenActivity,
     * so it works only when the concrete subclass is TrialScreenActivity.
     */
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((TrialScreenActivity_GeneratedInjector) generatedComponent())
                    .injectTrialScreenActivity((TrialScreenActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @NotNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The holder is fetched after super.onCreate returns; onDestroy clears it only if this
        // step ran.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null when onCreate never reached initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

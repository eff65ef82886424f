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
 * Hilt base for CommonTordeLixEvsaNixActivity: it injects when a context becomes available and
 * manages the saved-state holder for view models.
 */
public abstract class CommonTordeLixEvsaNixBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {

    private SavedStateHandleHolder savedStateHolder;

    /**
     * This field is volatile so the first check in componentManager, made without the lock, never
     * sees a partly built manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Stops a second context-available event from injecting again.
     */
    private boolean injected = false;

    CommonTordeLixEvsaNixBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Only an invalid holder gets the default creation extras; a valid holder keeps the extras it
     * has.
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

    /**
     * Wraps the default factory in the Hilt activity factory, so the Hilt component backs view
     * model creation.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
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
     * The holder is null if onCreate never reached initSavedStateHandle, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }

    }

    /**
     * Protected so a subclass can supply a different manager. componentManager calls this at most
     * once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The flag is set before the injector runs, so if injection throws, it is not retried.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            CommonTordeLixEvsaNixActivity_GeneratedInjector injector = ((CommonTordeLixEvsaNixActivity_GeneratedInjector) generatedComponent());
            // The cast requires the concrete activity to be CommonTordeLixEvsaNixActivity.
            CommonTordeLixEvsaNixActivity activity = (CommonTordeLixEvsaNixActivity) UnsafeCasts.unsafeCast(this);
            injector.injectCommonTordeLixEvsaNixActivity(activity);
        }
    }

    /**
     * Registers the same listener as the no-argument constructor, after passing the layout id to
     * BaseActivity.
     */
    CommonTordeLixEvsaNixBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

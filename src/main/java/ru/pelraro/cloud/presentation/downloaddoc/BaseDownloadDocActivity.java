/*
 * Base activity that connects DownloadDocActivity to a Hilt component. Each constructor registers
 * a context-available listener that triggers inject() once. inject() gets the generated component
 * from a lazily built ActivityComponentManager and injects the subclass. onCreate then prepares
 * the SavedStateHandleHolder from that same manager, and onDestroy clears it. The default view
 * model factory is wrapped so that view models provided by the component are used.
 */
package ru.pelraro.cloud.presentation.downloaddoc;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseDownloadDocActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked creation in componentManager() hands a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    BaseDownloadDocActivity() {
        super();
        registerContextListener();
    }

    BaseDownloadDocActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    /**
     * Injection runs when a context is attached, which happens during super.onCreate, so injected
     * fields are set before any subclass onCreate code that follows that call.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // Only an invalid holder receives the default creation extras; a valid one keeps the
        // extras it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }

            }

        }

        return componentManager;
    }

    /**
     * The {@link ActivityComponentManager} for this activity. Subclasses can override this
     * method to provide custom behavior.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag stops repeated context-available callbacks from injecting twice.
        if (injected == false) {

            injected = true;

            DownloadDocActivity_GeneratedInjector injector = ((DownloadDocActivity_GeneratedInjector) generatedComponent());
            // Requires this instance to be a DownloadDocActivity; with any other subclass the
            // explicit cast throws ClassCastException.
            DownloadDocActivity sRoot = ((DownloadDocActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));

            injector.injectDownloadDocActivity(sRoot);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass factory for view models the component does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if the activity is destroyed before onCreate reached initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

/*
 * Base activity that performs Hilt member injection into R7Activity and sets up the saved-state
 * holder used by view models. Each constructor registers a context-available listener, and that
 * listener triggers injection when the activity's context is attached. The component manager is
 * created lazily on first use and is shared by injection, generatedComponent and the saved-state
 * setup. onCreate fetches the holder after super.onCreate, and onDestroy clears it.
 */
package team.vk.cloud.r7office.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class R7ActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked locking in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against a second injection if the context listener fires again.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    R7ActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injects once a context becomes available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras from getDefaultViewModelCreationExtras are applied only when the holder reports
        // itself invalid; otherwise its existing extras are kept.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before the cast and the inject call, so the activity counts as
            // injected even if injection throws.
            injected = true;
            ((R7Activity_GeneratedInjector) this.generatedComponent()).injectR7Activity((R7Activity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, passing the superclass
        // factory in as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stays null if onCreate never reached the holder setup.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    R7ActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

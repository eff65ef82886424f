/*
 * Base for the book reader activity that connects it to Hilt. Both constructors register a
 * listener that calls inject() once the activity has a context, which AndroidX dispatches during
 * onCreate. That first call lazily creates the component manager. onCreate then reads the
 * manager's saved-state handle holder, and onDestroy clears it.
 */
package team.vk.viewer.core.ui.book;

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

public abstract class BaseBookReaderActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Declared volatile so the double-checked creation in componentManager() never exposes a
     * partly built manager to another thread.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentLock = new Object();
    /**
     * Makes inject() run at most once, even if the listener fires again or a subclass calls it.
     */
    private boolean injected = false;

    BaseBookReaderActivity() {
        registerContextListener();
    }

    BaseBookReaderActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips the lock once the manager exists, and the second check inside
        // the lock stops two racing threads from each creating one.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }
    /**
     * Subclasses can override this to supply a different manager, and it is called at most once
     * per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    /**
     * Relies on the component implementing BookReaderActivity_GeneratedInjector and on this object
     * being a BookReaderActivity; the injector then fills the activity's fields.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BookReaderActivity_GeneratedInjector)generatedComponent())
                    .injectBookReaderActivity(UnsafeCasts.<BookReaderActivity>unsafeCast(this));
        }
    }
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt ViewModels are built through the component, while
        // other ViewModels still come from the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initSavedStateHandles() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid; a valid holder keeps the
        // extras it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already created the
        // component manager.
        initSavedStateHandles();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is null if onCreate never reached initSavedStateHandles, so it is cleared
        // only when it was set.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

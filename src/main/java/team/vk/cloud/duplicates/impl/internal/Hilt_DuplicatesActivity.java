/*
 * Base activity that injects DuplicatesActivity through Hilt. Both constructors register a
 * context-available listener that calls inject. inject fetches the component from a lazily built
 * ActivityComponentManager and runs the injector once. onCreate then takes the manager's
 * SavedStateHandleHolder and fills its extras when the holder reports itself invalid, and
 * onDestroy clears it. The default view model factory also goes through Hilt, so view models can
 * come from the component.
 */
package team.vk.cloud.duplicates.impl.internal;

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

public abstract class Hilt_DuplicatesActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so threads that pass the unlocked null check in componentManager see a fully built
     * manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject so that repeated context-available callbacks inject only the first time.
     */
    private boolean injected = false;

    Hilt_DuplicatesActivity() {
        super();
        _initHiltInternal();
    }

    Hilt_DuplicatesActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    /**
     * Injection waits for this listener instead of running in the constructor, so it happens once
     * the activity has a context.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if ((cachedComponentManager == null)) {
            synchronized (componentManagerLock) {
                if ((cachedComponentManager == null)) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if ((!injected)) {
            injected = true;
            ((DuplicatesActivity_GeneratedInjector) (generatedComponent())).injectDuplicatesActivity(((DuplicatesActivity) (UnsafeCasts.unsafeCast(this))));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        initSavedStateHandles();
    }

    private void initSavedStateHandles() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid; a valid holder keeps the
        // extras it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before onCreate has reached
        // initSavedStateHandles.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

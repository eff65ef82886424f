/*
 * Gives BlockingAutoUploadScreensActivityExperimental, the subclass that inject() casts to, Hilt
 * field injection on top of AppCompatActivity. The constructors register a listener that calls
 * inject() once the context is available, and inject() fills the fields a single time through the
 * BlockingAutoUploadScreensActivityExperimental_GeneratedInjector view of the component held by a
 * lazily created ActivityComponentManager. onCreate binds the manager's SavedStateHandleHolder and
 * onDestroy clears it.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;
public abstract class BaseBlockingAutoUploadScreensActivityExperimental extends AppCompatActivity 
        implements GeneratedComponentManagerHolder {
    /**
     * Volatile because componentManager() reads it outside the lock; a non-null read then sees a
     * complete manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Once true, inject() does nothing, so the fields are filled only on the first call.
     */
    private boolean injected = false;

    BaseBlockingAutoUploadScreensActivityExperimental() {
        _initHiltInternal();
    }
    BaseBlockingAutoUploadScreensActivityExperimental(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                                inject();
            }
        });
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    private void initializeSavedStateHandle() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // A holder that is still invalid gets the default ViewModel creation extras; a valid
        // holder is not touched.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    // Component getters.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock keeps two racing first callers from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects the activity once, when its context becomes available.
    protected void inject() {
        if (!injected) {
                        // The flag flips before injecting, so a nested inject() call during
                        // injection is a no-op.
                        injected = true;
            ((BlockingAutoUploadScreensActivityExperimental_GeneratedInjector) generatedComponent()).    injectBlockingAutoUploadScreensActivityExperimental((BlockingAutoUploadScreensActivityExperimental) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the super factory as the fallback for ViewModels the component does not supply.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // savedStateHandleHolder is assigned only in onCreate, hence the null check.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

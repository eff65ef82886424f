/*
 * Base for a Hilt-injected AppCompat activity. Each constructor registers a context-available
 * listener that injects the concrete EvsaNixEventOnboardingActivity's members once, through a
 * lazily created component manager. After the superclass onCreate, it fetches the saved-state
 * handle holder from that same manager and fills in creation extras if the holder is invalid;
 * onDestroy clears the holder. The manager also backs the default view-model factory.
 */
package ru.pelraro.cloud.onboarding.evsanix;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class EvsaNixEventOnboardingActivityBase extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    private boolean injected = false;
    EvsaNixEventOnboardingActivityBase() {
        super();
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        this.registerContextListener();
    }

    EvsaNixEventOnboardingActivityBase(int contentLayoutId) {
        super(contentLayoutId);
        this.registerContextListener();
    }

    // Injection happens as soon as the activity has a context.
    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                EvsaNixEventOnboardingActivityBase.this.injectActivity();
            }
        });
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection normally has already run inside this call through the context listener, so
        // members are set before the saved-state handle is prepared.
        super.onCreate(savedInstanceState);

        this.initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null if onCreate never reached initSavedStateHandle; destroying in that case skips the
        // clear.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }

    private void initSavedStateHandle() {
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // An invalid holder has no extras yet, so it takes the activity's default creation extras,
        // which saved-state handles for view models are built from.
        if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile field makes a manager created on one thread visible to others; the inner
        // check prevents a second creation.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
            if (componentManagerInstance == null) {
                componentManagerInstance = createComponentManager();
            }
        }
    }
    return componentManagerInstance;
  }

    protected void injectActivity() {
        if (!injected) {
            // Set first so a repeated context-available callback does not inject twice.
            injected = true;
            EvsaNixEventOnboardingActivity_GeneratedInjector injector = (EvsaNixEventOnboardingActivity_GeneratedInjector) generatedComponent();
            injector.injectEvsaNixEventOnboardingActivity(UnsafeCasts.<EvsaNixEventOnboardingActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

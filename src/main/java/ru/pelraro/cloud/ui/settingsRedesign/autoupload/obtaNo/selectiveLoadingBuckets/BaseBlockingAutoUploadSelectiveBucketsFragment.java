/*
 * Adds Hilt injection to a PresenterFragment for its subclass
 * BlockingAutoUploadSelectiveBucketsFragment. On attach it wraps the host context in a
 * ContextWrapper tied to this fragment and calls inject(), which fills the subclass once through
 * the component of a lazily built FragmentComponentManager. getContext() and onGetLayoutInflater
 * hand out fragment-bound contexts, and the ViewModel factory is wrapped so the component can
 * supply ViewModels.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBuckets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelraro.cloud.base.PresenterFragment;
import ru.pelraro.cloud.ui.base.Presenter;

import dagger.hilt.internal.UnsafeCasts;
public abstract class BaseBlockingAutoUploadSelectiveBucketsFragment<P extends Presenter> extends PresenterFragment<P> implements GeneratedComponentManagerHolder {
    /**
     * The ContextWrapper for the component manager.
     */
    private ContextWrapper componentContext;

    /**
     * Result of the get-context fix flag; when false, getContext() returns null while detached.
     */
    private boolean hasContextFix = false;

    // Holds the fragment component manager for this instance.
    private volatile FragmentComponentManager componentManager;

    // Lock for synchronizing access to the component manager.
    private final Object componentManagerLock = new Object();

    // Whether dependencies have already been injected into this fragment.
    private boolean injected = false;

    public BaseBlockingAutoUploadSelectiveBucketsFragment() {
        super();
    }

    private void initializeComponentContext() {
        // Built once per instance, on first attach or first getContext(); a later attach reuses
        // it, which is why onAttach(Activity) checks the activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an activity,
        // so both overloads can run; whichever finishes second finds the wrapper and the injection
        // already done.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A wrapper left from an earlier attach must belong to this same activity, otherwise this
        // fails with the message below; with no wrapper yet, any activity passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with hasContextFix false this returns
        // null, with it true it returns the wrapper made on attach.
        if (super.getContext() == null && !hasContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so re-entrant calls return at once.
            injected = true;
            ((BlockingAutoUploadSelectiveBucketsFragment_GeneratedInjector) generatedComponent()).    injectBlockingAutoUploadSelectiveBucketsFragment((BlockingAutoUploadSelectiveBucketsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a wrapper over the inflater's own context plus this fragment, so views
        // inflated through it get a fragment-bound context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The super factory is the fallback for ViewModels the component does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Connects the video fragment to Hilt injection. It lazily creates one FragmentComponentManager,
 * wraps the fragment's context and layout inflater so that lookups can reach that component, and
 * injects the VideoFragment members when the fragment attaches. Both onAttach overrides call
 * initializeComponentContext before inject, so the context wrapper exists before the component is
 * used. The lazily built manager, the cached context wrapper and the injected flag are shared by
 * these methods.
 */
package ru.pelraro.cloud.video.ui.mediaviewer;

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

import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment;

import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_VideoFragment extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked locking in componentManager hands other threads a fully
     * built manager without taking the lock.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the cached wrapper after the base context becomes
     * null, instead of returning null.
     */
    private boolean contextFixed = false;

    // Guards against injecting members more than once.
    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper is built only once, and later calls keep the first wrapper even if the base
        // context changes.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null, so with contextFixed false this
        // returns null rather than a stale wrapper.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base default factory in Hilt's fragment factory so that view models bound
        // through Hilt can be created for this fragment.
        return DefaultViewModelFactories
                .getFragmentFactory(
                        this,
                        super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Repeated attach calls inject only once, because the flag is set before the injector
        // runs.
        if (!injected) {
            injected = true;
            ((VideoFragment_GeneratedInjector) generatedComponent()).injectVideoFragment((VideoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapped context lets views inflated through it reach this
        // fragment's component.
        return inflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check avoids synchronizing once the manager exists, and the locked check
        // stops two threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is read before initializeComponentContext so the check compares against the
        // activity of an earlier attach. On the first attach it is null and the check passes.
        ContextWrapper wrappedActivity = componentContext;
        Preconditions.checkState(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}

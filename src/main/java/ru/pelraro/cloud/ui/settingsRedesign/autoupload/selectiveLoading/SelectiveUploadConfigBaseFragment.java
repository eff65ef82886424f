/*
 * Wires Hilt injection into the selective upload config fragment on top of CloudBaseFragment. On
 * attach it builds, once per instance, a context wrapper bound to the fragment component, then
 * injects the concrete subclass a single time. The component manager is created lazily behind a
 * lock and shared by injection, getContext, layout inflation and the default view-model factory.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.selectiveLoading;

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

import ru.pelraro.cloud.base.CloudBaseFragment;

import dagger.hilt.internal.UnsafeCasts;
public abstract class SelectiveUploadConfigBaseFragment extends CloudBaseFragment implements GeneratedComponentManagerHolder {
    // Context wrapped for the fragment's component, created lazily on first use
    private ContextWrapper componentContext;
    /**
     * Volatile so the lock-free first read in componentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Stays false until the wrapper exists; getContext reads it to decide what to return once
     * detached.
     */
    private boolean needsContextFix = false;

    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        // Guarded so the wrapper is created only once, from the first host context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Example: a fragment retained across activities and re-attached to a new activity fails
        // this state check, because its wrapper still points at the old one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) can reach onAttach(Activity), so both paths may run; each step
        // here tolerates repeats.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    // Injects the concrete fragment only once, even if attached repeatedly
    protected void inject() {
        if (!injected) {
            // Marked before the call, so a throwing injection is not attempted again.
            injected = true;
            SelectiveUploadConfigFragment_GeneratedInjector injector = ((SelectiveUploadConfigFragment_GeneratedInjector) generatedComponent());
            SelectiveUploadConfigFragment_GeneratedInjector unsafeInjector = ((SelectiveUploadConfigFragment_GeneratedInjector) injector);
            SelectiveUploadConfigFragment fragment = (SelectiveUploadConfigFragment) UnsafeCasts.unsafeCast(this);
            unsafeInjector.injectSelectiveUploadConfigFragment((SelectiveUploadConfigFragment) fragment);
        }
    }

    @Override
    public Context getContext() {
        // Returning null matches a plain detached Fragment, unless needsContextFix asks for the
        // cached wrapper.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a context wrapper tied to this fragment, so inflated views belong to its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}

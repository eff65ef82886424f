/*
 * Hilt-style base for a compose modal that gives the fragment a component context and a lazily
 * created FragmentComponentManager. getContext, onGetLayoutInflater and the default ViewModel
 * factory all route through that component, so inflated views and ViewModels can reach its
 * bindings. Both onAttach overloads wrap the context first and then inject at most once through
 * VpnModalDialog_GeneratedInjector.
 */
package team.vk.cloud.vpn.detect.ui;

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

import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.AbstractComposeModal;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base for VpnModalDialog: wraps the fragment context and injects the dialog on attach.
public abstract class InjectableComposeModal<Result> extends AbstractComposeModal<Result> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Holds the result of the FragmentGetContextFix check and stays false until
     * initializeComponentContext runs; when true, getContext keeps returning the wrapper even
     * after super.getContext() is null.
     */
    private boolean contextFixApplied = false;
    private boolean injected = false;

    /**
     * The null check lets only the first call build the wrapper; later attaches keep that first
     * wrapper.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // Before the first attach, super.getContext() is null and contextFixApplied is still
        // false, so null is returned; after the flag has been set to true, the stored wrapper is
        // returned even once the fragment has no context.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag makes any second attach skip injection; the cast requires this instance to
     * actually be a VpnModalDialog.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((VpnModalDialog_GeneratedInjector) generatedComponent()).injectVpnModalDialog((VpnModalDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built after super.onAttach so that super.getContext() is already set when
        // it is wrapped.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater's context is the component wrapper, so views inflated through it can
        // look up the fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps createComponentManager to a single run under concurrent
        // calls.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The first attach passes because the wrapper is still null; a later attach passes only if
        // the existing wrapper resolves to this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}

/*
 * Supplies Hilt wiring for BillingThreeBtnFragment on top of TariffListBaseFragment. The first
 * onAttach wraps the host context in a fragment-bound wrapper and injects the fragment once
 * through a lazily built fragment component. getContext and onGetLayoutInflater expose
 * component-aware contexts, and the view-model factory routes through that component. The wrapper
 * and the injected flag make repeated attach calls skip wrapping and injection, leaving only the
 * activity check.
 */
package ru.pelraro.cloud.ui.billing.three_btn;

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

import dagger.hilt.internal.UnsafeCasts;

public abstract class BillingThreeBtnFragmentBase extends TariffListBaseFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix disabled flag; when true, getContext returns the cached
     * wrapper even after detach.
     */
    private boolean hasFragmentContext = false;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Needs super.getContext() to be non-null, which is why both onAttach overloads call
            // this only after super.onAttach.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasFragmentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // Example: when detached with the flag false, this returns null. When detached with the
        // flag true, it skips this branch and returns the wrapper created at the first attach.
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // Marked before the call, so whichever onAttach overload runs second returns here without
        // injecting again.
        this.injected = true;
        ((BillingThreeBtnFragment_GeneratedInjector) generatedComponent())
                .injectBillingThreeBtnFragment((BillingThreeBtnFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive, as their context, a wrapper tied to this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper exists, it must belong to this same activity; attaching the instance to
        // another activity fails here instead of keeping the old context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

}

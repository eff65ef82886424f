/*
 * Supplies PelsaTecTariffFragment's Hilt wiring. On attach it builds a context wrapper tied to the
 * fragment, then injects the fragment once through the lazily built fragment component. getContext
 * and the layout inflater both hand out component-aware contexts, and the default view-model
 * factory routes through the fragment component. Both onAttach overloads run the same
 * wrap-then-inject steps, guarded so that a second call does not wrap or inject again.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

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

import ru.pelraro.cloud.base.DeviceConfigFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for PelsaTecTariffFragment; injects on attach and hands out a context wrapper bound
 * to the fragment component.
 */
public abstract class PelsaTecTariffFragmentBase extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
     * getContext keeps returning the wrapper after super.getContext() turns null.
     */
    private boolean hasFragmentContext = false;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        // Built once from the attached context; later calls, including calls after detach, leave
        // the first wrapper in place.
        if (this.componentContext == null) {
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
        // Example: before attach both values are unset and null is returned. After attach and then
        // detach, a flag of false gives null again, while a flag of true returns the wrapper
        // cached at attach.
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
        this.injected = true;
        ((PelsaTecTariffFragment_GeneratedInjector) generatedComponent())
                .injectPelsaTecTariffFragment((PelsaTecTariffFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        // Injection follows super.onAttach and the wrapper, since the fragment component is built
        // from the host the fragment is attached to.
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater get a context wrapper bound to this fragment's
        // component.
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
        // A wrapper left from an earlier attach must resolve to the same activity. A different
        // activity fails this check instead of the fragment keeping its old context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

}

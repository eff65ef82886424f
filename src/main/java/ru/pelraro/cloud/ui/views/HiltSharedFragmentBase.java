/*
 * Gives the BaseFragment2 hierarchy Hilt support. It keeps a lazily built fragment component
 * manager and a context wrapper cached on first attach. That wrapper is returned by getContext and
 * also backs the layout inflater, and member injection happens once from onAttach. The order is
 * fixed: the wrapper is created before inject, because inject reads generatedComponent through the
 * lazily created manager.
 */
package ru.pelraro.cloud.ui.views;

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

import ru.pelraro.cloud.base.BaseFragment2;
import ru.pelraro.cloud.ui.base.Presenter;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltSharedFragmentBase<P extends Presenter> extends BaseFragment2<P> implements GeneratedComponentManagerHolder {

    /**
     * Set once and never replaced. Later attaches reuse it after onAttach(Activity) confirms the
     * activity is unchanged.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Both values come from the same super.getContext() call, so contextFixed is decided
            // only once.
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // With contextFixed false, an unattached fragment yields null. With it true, a detached
        // fragment still returns the wrapper cached earlier.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    private boolean contextFixed = false;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * The injected flag guards against the double call made when onAttach(Context) may reach
     * onAttach(Activity). It is not synchronized, which relies on attach running on one thread.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            SharedFragment_GeneratedInjector injector =
                    ((SharedFragment_GeneratedInjector) this.generatedComponent());
            // Throws ClassCastException unless the runtime object is a SharedFragment.
            SharedFragment unsafeCasted = (SharedFragment) UnsafeCasts.unsafeCast(this);
            injector.injectSharedFragment(unsafeCasted);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflator = super.onGetLayoutInflater(bundle);
        // Cloning keeps the inflater's factories while swapping in a context bound to this
        // fragment, so views inflated through it can reach the fragment's component.
        return inflator.cloneInContext(FragmentComponentManager.createContextWrapper(inflator, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile read lets callers skip the lock after creation, and the check under the
        // lock keeps creation to a single manager.
        if (this.cachedComponentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // Example: on a first attach the wrapper is null and the check passes. On a second attach
        // to another activity, findActivity returns the old one and IllegalStateException is
        // thrown.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext)
                == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}

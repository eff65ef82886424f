/*
 * Base fragment that wires Hilt injection for ExternalFileBrowserFragment. Both onAttach overloads
 * build the component context wrapper and inject through componentManager, and a flag limits
 * injection to one call. getContext and onGetLayoutInflater then hand out contexts wrapped with
 * this fragment, so lookups and inflated views reach its component. The fragment must stay bound
 * to one activity: a second attach to a different one fails the precondition.
 */
package ru.pelraro.cloud.browsers;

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

import ru.pelraro.cloud.base.BaseFragment3;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentBase extends BaseFragment3 implements GeneratedComponentManagerHolder {
    /**
     * Created on the first call to initializeComponentContext and reused on every later call.
     */
    private ContextWrapper componentContext;
    private boolean contextFixed;
    private volatile FragmentComponentManager fragmentComponentManager;
    private final Object lock;
    private boolean injected;

    HiltFragmentBase() {
        this.contextFixed = false;
        this.lock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the base context at the moment the wrapper is made; getContext uses it to
            // decide whether a detached fragment returns null.
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context and the flag unset, the fragment counts as detached and returns
        // null instead of the stored wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call this, so the flag keeps injection to a single pass.
        if (!this.injected) {
            this.injected = true;
            ((ExternalFileBrowserFragment_GeneratedInjector)this.generatedComponent()).injectExternalFileBrowserFragment((ExternalFileBrowserFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper context, so views inflated by this fragment can
        // reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManager == null) {
            synchronized(this.lock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = this.createComponentManager();
                }
            }
        }

        return this.fragmentComponentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails with the message when an earlier attach left a wrapper around a different
        // activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();

    }

    /**
     * Same setup as the no-argument constructor, but passes the layout id to BaseFragment3.
     */
    HiltFragmentBase(int layoutId) {
        super(layoutId);
        this.contextFixed = false;
        this.lock = new Object();
        this.injected = false;
    }
}

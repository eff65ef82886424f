/*
 * Connects ScaleImageFragment to Hilt. On attach it wraps the host context, creates the fragment's
 * component manager once, and has the component fill ScaleImageFragment's fields. componentContext
 * is shared by getContext, the attach check and the first injection, while inflation and
 * view-model creation also go through Hilt helpers tied to this fragment. super.onAttach must run
 * before the wrapper is built, because the wrapper is made from super.getContext().
 */
package ru.pelraro.cloud.ui.mediaviewer.main.fragments;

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

public abstract class ScaleImageFragmentHiltBase extends BaseStateMediaViewerFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager sees a fully published manager.
     */
    private volatile FragmentComponentManager fragmentComponentManager;
    private ContextWrapper componentContext;
    /**
     * Stores what isFragmentGetContextFixDisabled returned when the wrapper was built, and stays
     * false until then.
     */
    private boolean hasContextFix = false;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector call. Both onAttach overloads call inject, so fields are injected at
     * most once.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // After detach, super.getContext() is null. If the flag is false this returns null;
        // otherwise it keeps returning the cached wrapper.
        if (super.getContext() == null && !this.hasContextFix) {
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

    protected void inject() {
        if (!this.injected) {
            // The casts require the component to implement ScaleImageFragment_GeneratedInjector
            // and this object to be a ScaleImageFragment.
            this.injected = true;
            ((ScaleImageFragment_GeneratedInjector)this.generatedComponent()).injectScaleImageFragment((ScaleImageFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated through this inflater see a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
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
        ContextWrapper wrappedContext = this.componentContext;
        // A cached wrapper must belong to this same activity, so reattaching to a different one
        // fails the check.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}

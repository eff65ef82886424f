/*
 * Gives the image viewer fragment Hilt injection on top of PresenterFragment. The context is
 * wrapped once in a component-aware ContextWrapper on the first attach or getContext call.
 * Injection then runs once through the generated injector. The component manager is created lazily
 * and shared by generatedComponent and componentManager. The layout inflater and the default
 * ViewModel factory are routed through Hilt, so views and ViewModels see the fragment's component.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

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

/**
 * The type parameter P is passed straight to PresenterFragment.
 */
abstract class BaseHiltFragment<P extends Presenter> extends PresenterFragment<P> implements GeneratedComponentManagerHolder {
    /**
     * Set once by initializeComponentContext and reused afterwards, so every caller of getContext
     * gets the same wrapper.
     */
    private ContextWrapper componentContext;
    /**
     * This field is volatile so the double-checked locking in componentManager publishes a fully
     * built manager to other threads.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Holds the result of isFragmentGetContextFixDisabled for the base context. getContext uses it
     * to decide whether to return the wrapper while the base context is null.
     */
    private boolean contextFixApplied = false;
    private final Object componentLock = new Object();
    /**
     * Makes inject a one-time step, even if both onAttach overloads run for the same attach.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Subclasses may override this to supply another manager. It is called at most once, under
     * componentLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first check avoids taking the lock once the manager exists. The second check, inside
        // the lock, stops two threads from each creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }

        return this.cachedComponentManager;
    }

    @Override
    public Context getContext() {
        // When the fragment is detached and the flag is false, this returns null like a plain
        // Fragment would, rather than building a wrapper around a null context.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    /**
     * Only the first call does any work. Later calls keep the wrapper and the flag fixed, even if
     * the base context changes.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A wrapper from an earlier attach must belong to the same Activity. Attaching to a new
        // Activity fails here, because the cached wrapper would still point at the old one.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    /**
     * This requires the instance to be an ImageViewerFragment and the component to implement
     * ImageViewerFragment_GeneratedInjector. Otherwise the casts fail.
     */
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant call during injection does not
            // inject twice.
            this.injected = true;
            ((ImageViewerFragment_GeneratedInjector) this.generatedComponent())
                    .injectImageViewerFragment((ImageViewerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapped context, so views inflated from it get a context
        // tied to this fragment's component.
        Context context = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(context);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so @HiltViewModel classes are built by Hilt and
        // other ViewModels fall back to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

/*
 * Connects a presenter fragment to Hilt. It lazily builds one FragmentComponentManager and wraps
 * the host context so that the context and inflater handed out go through the fragment's
 * component. It injects dependencies once, on whichever onAttach overload runs first. getContext,
 * onGetLayoutInflater and the ViewModel factory all return component-aware wrappers, and the
 * wrapper is fixed to the first activity the fragment attaches to.
 */
package ru.pelraro.cloud.promo.trial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import ru.pelraro.cloud.base.PresenterFragment;
import ru.pelraro.cloud.ui.base.Presenter;

abstract class BaseTrialFragment<P extends Presenter> extends PresenterFragment<P> implements GeneratedComponentManagerHolder {

    // Generated component state (Dagger Hilt)
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Null until initializeComponentContext first runs. After that it is never replaced, so it
     * stays tied to the first attach.
     */
    private ContextWrapper componentContext;
    /**
     * When this flag is true, getContext keeps returning the wrapper even after the base context
     * becomes null.
     */
    private boolean hasContextFix = false;
    /**
     * Lock for the double-checked creation in componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * One-shot guard: both onAttach overloads call inject, but injection happens only once.
     */
    private boolean injected = false;

    /**
     * Runs only while the wrapper is null, so repeated attaches reuse the first wrapper.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overridable factory hook. componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag off, this returns null instead of a
        // wrapper.
        if (super.getContext() == null && !hasContextFix) {
            return null;
        } else {
            initializeComponentContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply ViewModels for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before the call, and the cast assumes this instance is a
        // TrialScreenFragment.
        if (!injected) {
            injected = true;
            ((TrialScreenFragment_GeneratedInjector) generatedComponent()).injectTrialScreenFragment(UnsafeCasts.<TrialScreenFragment>unsafeCast(this));
        }
    }


    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        // super runs first so that super.getContext() is already non-null when the wrapper is
        // built.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component wrapper, so views inflated here see the
        // component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @NonNull
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    @CallSuper
    public void onAttach(@Nullable Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects reattaching to a different activity, because the cached wrapper was built for
        // the first one.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}

/*
 * Adds Hilt support to the presenter fragment hierarchy. It keeps a fragment component manager,
 * created lazily under a lock, and a wrapper around the host context that getContext and the
 * layout inflater hand out. Member injection runs once, from onAttach. initializeComponentContext
 * must run before getContext can return a wrapper, so both onAttach overloads call it first and
 * then inject, and the injected flag turns the later call into a no-op.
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

import ru.pelraro.cloud.base.PresenterFragment;
import ru.pelraro.cloud.ui.base.Presenter;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltBaseFragment<P extends Presenter> extends PresenterFragment<P> implements GeneratedComponentManagerHolder     {



    /**
     * Created on the first attach and reused afterwards. onAttach(Activity) checks that a reattach
     * targets the same activity as this wrapper.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager cachedComponentManager;
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextFixed is read once, from the same base context used for the wrapper, so both
            // values stay consistent.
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
        // Example: before any attach, super.getContext() is null and contextFixed is false, so
        // null is returned. After a detach with contextFixed true, the cached wrapper is returned
        // instead.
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
    protected void inject() {
        // androidx's onAttach(Context) may dispatch to onAttach(Activity), and both overloads call
        // inject. This unsynchronized flag makes the second call do nothing.
        if (!this.injected) {
            this.injected = true;
            ShareFragmentSwipeFragment_GeneratedInjector injector =
                    ((ShareFragmentSwipeFragment_GeneratedInjector) this.generatedComponent());
            // Throws ClassCastException if the runtime fragment is not a
            // ShareFragmentSwipeFragment.
            ShareFragmentSwipeFragment unsafeCasted = (ShareFragmentSwipeFragment) UnsafeCasts.unsafeCast(this);
            injector.injectShareFragmentSwipeFragment(unsafeCasted);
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
        // Each call wraps the inflater in a new context tied to this fragment, so views inflated
        // through it can reach the fragment's component.
        return inflator.cloneInContext(FragmentComponentManager.createContextWrapper(inflator, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field, so createComponentManager runs once even
        // if threads race.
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
        // Passes on the first attach, because no wrapper exists yet, and on a reattach to the same
        // activity. A different activity makes checkState throw IllegalStateException.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext)
                == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}

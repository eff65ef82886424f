/*
 * Base fragment that attaches a Hilt fragment component and injects a DocumentsSearchFragment's
 * dependencies. Either onAttach overload first creates a context wrapper around the host context,
 * then injects using the component from a lazily created FragmentComponentManager. getContext
 * returns that wrapper, and the layout inflater is cloned over another wrapper, so everything
 * reached through them sees this fragment's component. View model requests go through Hilt's
 * factory. The manager is created once under double-checked locking, and an injected flag stops
 * the second onAttach call from injecting again.
 */
package ru.pelraro.cloud.documents.ui.search;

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

public abstract class DocumentsSearchFragmentBase extends ru.pelraro.cloud.base.BaseFragment3 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unsynchronized read in componentManager never observes a half-initialized
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both attach paths call inject; only the first call with this flag false does any work.
     */
    private boolean injected = false;
    /**
     * Stores isFragmentGetContextFixDisabled's answer; when true and a wrapper exists, getContext
     * keeps returning it after the host context is gone.
     */
    private boolean contextFixApplied = false;
    private ContextWrapper componentContext;

    /**
     * Package-private constructors limit subclasses to this package; the second forwards the
     * layout id to BaseFragment3.
     */
    DocumentsSearchFragmentBase() {
    }

    DocumentsSearchFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            final DocumentsSearchFragment_GeneratedInjector documentsSearchFragment_GeneratedInjector =
                    (DocumentsSearchFragment_GeneratedInjector) generatedComponent();
            final DocumentsSearchFragment documentsSearchFragment =
                    (DocumentsSearchFragment) UnsafeCasts.unsafeCast(this);
            documentsSearchFragment_GeneratedInjector.injectDocumentsSearchFragment(documentsSearchFragment);
        }
    }

    private void initializeComponentContext() {
        // The wrapper and flag are set on the first call only and are not rebuilt for a later
        // host.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Without a host context and with the flag false, returns null instead of wrapping null.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();

        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already points at a different activity,
        // because reattaching to a new host with the old wrapper would mix components.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this clone see a context tied to this fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checks once without the lock and once inside it, so concurrent first calls still create
        // a single manager.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the inherited one, which stays the fallback delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

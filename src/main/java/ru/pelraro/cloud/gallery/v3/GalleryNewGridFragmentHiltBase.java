/*
 * Sets up Hilt injection for GalleryNewGridFragment on top of PermissionFragment. On attach it
 * wraps the host context in a component-aware ContextWrapper, then injects the fragment once
 * through the component that a lazily created FragmentComponentManager supplies. getContext and
 * the layout inflater hand out that wrapper instead of the raw context, and the default view model
 * factory is routed through Hilt. The wrapper and the injection flag last for the fragment's
 * lifetime, so it must not be re-attached to a different activity.
 */
package ru.pelraro.cloud.gallery.v3;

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

import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class GalleryNewGridFragmentHiltBase extends PermissionFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first attach and kept afterwards; getContext and the attach check rely on it.
     */
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so threads that skip the lock in componentManager see a fully built instance.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private boolean injected;
    private boolean usesContextFix;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null when detached unless the context-fix flag is set, in which case the wrapper
        // cached from an earlier attach is returned.
        if (super.getContext() == null && !this.usesContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call this, and in androidx the Context overload also calls the
        // Activity one when an activity hosts the fragment, so the flag keeps injection to a
        // single run.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((GalleryNewGridFragment_GeneratedInjector) generatedComponent()).injectGalleryNewGridFragment((GalleryNewGridFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the component wrapper as their context.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Rejects re-attachment to another activity, since the cached wrapper stays bound to the
        // first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}

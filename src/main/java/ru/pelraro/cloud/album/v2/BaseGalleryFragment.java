/*
 * Gives a fragment Hilt injection by wrapping its host context in a component-aware wrapper,
 * creating the fragment component manager lazily, and injecting fields once the fragment attaches.
 * Both onAttach overloads set up the wrapper before calling inject. inject casts the component to
 * AlbumDetailsFragment_GeneratedInjector and passes this as an AlbumDetailsFragment, so the
 * concrete fragment must be one. getContext, the layout inflater and the default ViewModel factory
 * all go through the same component.
 */
package ru.pelraro.cloud.album.v2;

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

public abstract class BaseGalleryFragment extends DeviceConfigFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once, on first need, and then reused; a non-null value also shows that the context
     * setup has already run.
     */
    private ContextWrapper componentContext;

    private boolean contextFixApplied = false;

    private volatile FragmentComponentManager fragmentComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Before attach, with no host context, this returns null. Once the wrapper exists and the
        // flag is set, it keeps returning that wrapper even after super.getContext() becomes null.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the host context right after wrapping; it only changes how getContext
            // behaves once the host context is gone.
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used by Hilt to supply dependencies to this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the generated component manager that is used to access the component.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside the lock stops two threads from each creating a manager.
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    protected void inject() {
        // The flag is set before injecting, so repeated onAttach calls do nothing and a failed
        // injection is not retried.
        if (!injected) {
            injected = true;
            ((AlbumDetailsFragment_GeneratedInjector) generatedComponent())
                    .injectAlbumDetailsFragment(UnsafeCasts.unsafeCast(this));
        }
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
        ContextWrapper wrappedContext = componentContext;
        // Fails if a wrapper already exists for a different activity, because the wrapper and the
        // injected fields still belong to the first host.
        Preconditions.checkState(
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a component wrapper lets views inflated by this fragment reach
        // the fragment's Hilt component through their context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }
}

/*
 * Base fragment that connects RemoteConfigFragment to Hilt. On attach it wraps the host context,
 * then asks a lazily created FragmentComponentManager for its component and injects the fragment
 * once. The same wrapped context is returned by getContext, so lookups through the fragment's
 * context resolve against the component. The layout inflater gets its own wrapper around the
 * inflater. The wrapper must be built before getContext can return anything, and componentManager
 * must exist before inject casts its component.
 */
package team.vk.cloud.core.remoteconfiguration.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RemoteConfigFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    /**
     * Volatile so the double-checked lock in componentManager hands other threads a fully built
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Holds the flag check made when the wrapper is built; getContext reads it to decide whether a
     * detached fragment yields null.
     */
    private boolean contextFixApplied = false;

    /**
     * Keeps inject to a single run, although both onAttach overloads call it.
     */
    private boolean injected = false;

    Hilt_RemoteConfigFragment() {
    }

    Hilt_RemoteConfigFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if ((this.cachedComponentManager == null)) {
            synchronized (this.componentManagerLock) {
                if ((this.cachedComponentManager == null)) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        if ((this.componentContext == null)) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, null comes back instead of the cached wrapper;
        // otherwise the wrapper is built if needed and returned.
        if (((super.getContext() == null) && (!this.contextFixApplied))) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
        ContextWrapper wrappedContext = this.componentContext;
        // A repeat attach passes only when no wrapper exists yet or the wrapper already points at
        // this same activity; a different activity fails the state check.
        Preconditions.checkState(((wrappedContext == null) || (FragmentComponentManager.findActivity(wrappedContext) == activity)), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    protected void inject() {
        if ((!this.injected)) {
            this.injected = true;
            ((RemoteConfigFragment_GeneratedInjector) (generatedComponent())).injectRemoteConfigFragment(((RemoteConfigFragment) (UnsafeCasts.unsafeCast(this))));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

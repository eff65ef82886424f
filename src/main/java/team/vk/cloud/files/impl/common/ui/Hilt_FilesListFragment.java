/*
 * Gives FilesListFragment a Hilt fragment component, a context wrapper tied to that component, and
 * one-time field injection. On attach it builds the wrapper from the host context, then casts the
 * component to FilesListFragment_GeneratedInjector and injects the fragment. getContext, the
 * layout inflater and the default ViewModel factory all go through the same lazily created
 * component manager.
 */
package team.vk.cloud.files.impl.common.ui;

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

public abstract class Hilt_FilesListFragment extends Fragment implements
        GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    /**
     * Volatile so the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager fragmentComponentManager;

    /**
     * Starts false. Once the wrapper exists, it holds what
     * FragmentGetContextFix.isFragmentGetContextFixDisabled reports for the host context, and
     * getContext reads it.
     */
    private boolean contextFixEnabled;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps inject to a single run even when both onAttach overloads fire.
     */
    private boolean injected = false;

    Hilt_FilesListFragment() {
        super();
        contextFixEnabled = false;
    }

    Hilt_FilesListFragment(int contentLayoutId) {
        super(contentLayoutId);
        contextFixEnabled = false;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, returns null rather than wrapping a null
        // context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant call to inject does nothing.
            this.injected = true;
            ((FilesListFragment_GeneratedInjector) this.generatedComponent())
                    .injectFilesListFragment(
                    (FilesListFragment) UnsafeCasts.unsafeCast(this)
            );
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
        ContextWrapper wrapper = contextWrapper;
        // If a wrapper already exists, its activity must be the one now passed in; attaching to a
        // different activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component-aware wrapper, so views inflated for this fragment
        // get the fragment's wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

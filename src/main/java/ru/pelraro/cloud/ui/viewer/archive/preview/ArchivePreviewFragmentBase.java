/*
 * Base fragment that connects ArchivePreviewFragment to Hilt. When the fragment attaches, it wraps
 * the host context once in a component context wrapper and injects fields once. getContext and the
 * layout inflater then hand out that wrapper instead of the raw context. The component manager is
 * built lazily behind a lock. The view model factory lets Hilt supply view models.
 */
package ru.pelraro.cloud.ui.viewer.archive.preview;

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

public abstract class ArchivePreviewFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    // Initialized lazily.
    private ContextWrapper contextWrapper;

    /**
     * Holds isFragmentGetContextFixDisabled for the first attach context and decides what
     * getContext returns after detach. If it is false and the fragment is detached, getContext
     * returns null. If it is true, the stale wrapper is returned.
     */
    private boolean contextFixApplied = false;

    private volatile FragmentComponentManager fragmentComponentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    ArchivePreviewFragmentBase() {
        super();
    }

    ArchivePreviewFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Checks that the fragment is not re-attached to a different activity.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach contextWrapper is null and the check passes. A later attach to a
        // different activity throws IllegalStateException, because the wrapper still points at the
        // old activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        // Fragment's onAttach(Context) also calls onAttach(Activity), so both overloads can run.
        // The wrapper null check and the injected flag turn the second pass into a no-op.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag, so later attaches reuse the
        // same wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: when detached with the fix not applied, super.getContext() is null and null is
        // returned. Otherwise the lazily built wrapper is returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    /**
     * Returns a cloned {@link LayoutInflater} that uses the component context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component context wrapper, so views inflated by this
        // fragment see the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking; the volatile field makes the unlocked first read see a fully
        // built manager.
        if (fragmentComponentManager == null) {
            synchronized (lock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    /**
     * Inject the Fragment in an idempotent way.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before the call, so injection happens at most once even though both
            // onAttach overloads call inject().
            injected = true;
            ((ArchivePreviewFragment_GeneratedInjector) generatedComponent())
                    .injectArchivePreviewFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from the component; others fall back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

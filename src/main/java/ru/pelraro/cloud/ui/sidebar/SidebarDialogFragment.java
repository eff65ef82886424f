/*
 * Hilt base for a dialog fragment: it wraps the fragment's context in a component-aware wrapper,
 * lazily builds one fragment component manager, and injects the fragment once on attach. Both
 * onAttach overloads set up the wrapper and call inject. The layout inflater is cloned onto a
 * wrapper so inflated views see the same component, and the default view-model factory is wrapped
 * by Hilt.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class of {@link OverQuotaDatePicker}: holds its component and injects it once attached. */
public abstract class SidebarDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    /**
     * True when Hilt's getContext fix is disabled; in that case getContext keeps returning the
     * wrapper after the fragment detaches instead of returning null.
     */
    private boolean contextFixed = false;

    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    SidebarDialogFragment() {}

    SidebarDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: only the first caller creates the manager,
        // and later calls skip the lock.
        if (cachedComponentManager == null) {
            synchronized ((componentLock)) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager ;
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null: with contextFixed false this returns null, and
        // with it true the stored wrapper is returned.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    private void initializeComponentContext() {
        // The wrapper and the flag are computed once, on the first call that has a live base
        // context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // Fails if an earlier attach built a wrapper for a different activity, since the stored
        // wrapper would still point at the old one.
        Preconditions.checkState( // Fragment attached multiple times! Check that onAttach wasn't called again.
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Injects the fragment if it hasn't been injected yet.
     */
    protected void inject() {
        if (!injected) {
            // Marked before injecting. Fragment's onAttach(Context) also calls onAttach(Activity)
            // when hosted by an activity, so inject is reached twice per attach and this flag
            // keeps it to one injection.
            injected = true;
            ((OverQuotaDatePicker_GeneratedInjector) generatedComponent()).injectOverQuotaDatePicker(UnsafeCasts.<OverQuotaDatePicker>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater despLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the original inflater's settings while giving views inflated through it
        // the component wrapper as their context.
        return despLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(despLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

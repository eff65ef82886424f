/*
 * Base for a Hilt-injected Fragment. On attach it builds a context wrapper tied to the fragment's
 * component, then injects the concrete TrialWithCalcFragment's members once through the generated
 * component. The component manager is created lazily under a lock and is shared by injection and
 * view-model lookup. getContext and the layout inflater hand out wrapped contexts, so lookups from
 * code and from inflated views go through the fragment component. The wrapper must exist before
 * injection, which is why both onAttach overloads initialise it first.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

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

public abstract class TrialWithCalcFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * The ContextWrapper for this Fragment.
     */
    private ContextWrapper componentContext;

    /**
     * The lazily created component manager for this Fragment.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * When set, getContext returns the component context even after the Fragment is detached.
     */
    private boolean contextFixEnabled = false;

    /**
     * Lock guarding the creation of the component manager.
     */
    private final Object componentLock = new Object();

    /**
     * Boolean to check if this Fragment has been injected.
     */
    private boolean injected = false;

    TrialWithCalcFragmentBase() {
        super();
    }

    TrialWithCalcFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is set only here, after the wrapper exists, so getContext can rely on a
            // non-null wrapper whenever the flag lets it past a null base context.
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates a new component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used for injection.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the FragmentComponentManager for managing the injected Fragment's component.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check stops two threads that both saw null from creating two managers.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The wrapper is never reset, so on a later attach it still refers to the first activity;
        // attaching to a different activity fails here instead of reusing a stale component.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // In AndroidX the superclass call can route into onAttach(Activity) when the host is an
        // activity, so both overrides may run in one attach; wrapper creation and injection are
        // guarded so the second run does nothing.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with this clone see a context that resolves to the fragment's component
        // rather than the plain activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Injects this Fragment's members once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so the second onAttach overload in the same attach skips
            // injection.
            injected = true;
            TrialWithCalcFragment_GeneratedInjector injector = (TrialWithCalcFragment_GeneratedInjector) generatedComponent();
            injector.injectTrialWithCalcFragment(UnsafeCasts.<TrialWithCalcFragment>unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach the base context is null; unless the flag was set at first attach, null is
        // returned as for a plain Fragment, otherwise the stored wrapper is returned.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models can be built from this fragment's
        // component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

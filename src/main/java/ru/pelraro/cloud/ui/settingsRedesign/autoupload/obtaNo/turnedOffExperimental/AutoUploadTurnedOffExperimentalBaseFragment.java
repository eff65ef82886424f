/*
 * Supplies Hilt injection and a component-bound context to the experimental turned-off auto-upload
 * fragment. Each attach path builds a context wrapper from the host context once per instance,
 * then injects the concrete subclass through the fragment component. componentManager creates that
 * component's manager lazily and caches it under a lock. getContext, the layout inflater and the
 * default view-model factory all hand out objects tied to that component rather than the plain
 * host ones.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental;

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

public abstract class AutoUploadTurnedOffExperimentalBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    // Context wrapped for the fragment's component, created lazily on first use
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Set together with the wrapper; when true, getContext keeps returning the wrapper after
     * detach.
     */
    private boolean needsContextFix = false;

    private final Object componentLock = new Object();
    /**
     * Guards inject so members are set at most once per instance.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    AutoUploadTurnedOffExperimentalBaseFragment() {
        super();
    }

    AutoUploadTurnedOffExperimentalBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A wrapper from an earlier attach must belong to this activity. For example, if the
        // fragment was attached to A and then to B, the check fails.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) may call onAttach(Activity) too; the null check and the injected
        // flag make the repeat a no-op.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    // Injects the concrete fragment only once, even if attached repeatedly
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a failing injection is not retried on a later attach.
            injected = true;
            AutoUploadTurnedOffFragmentExperimental_GeneratedInjector injector = ((AutoUploadTurnedOffFragmentExperimental_GeneratedInjector) generatedComponent());
            AutoUploadTurnedOffFragmentExperimental_GeneratedInjector unsafeInjector = ((AutoUploadTurnedOffFragmentExperimental_GeneratedInjector) injector);
            // Requires this instance to be the concrete experimental fragment whose members the
            // injector fills.
            AutoUploadTurnedOffFragmentExperimental fragment = (AutoUploadTurnedOffFragmentExperimental) UnsafeCasts.unsafeCast(this);
            unsafeInjector.injectAutoUploadTurnedOffFragmentExperimental((AutoUploadTurnedOffFragmentExperimental) fragment);
        }
    }

    @Override
    public Context getContext() {
        // Once detached, super.getContext() is null: this returns null when needsContextFix is
        // false, otherwise the earlier wrapper.
        if (super.getContext() == null && !needsContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper bound to this fragment and its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}

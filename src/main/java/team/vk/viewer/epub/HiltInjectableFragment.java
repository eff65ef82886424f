/*
 * Connects a fragment to Hilt: it wraps the fragment's context so lookups reach its component,
 * builds one FragmentComponentManager on demand, and injects fields once on attach. Both onAttach
 * overloads set up the wrapper first and then call inject, which fills the fields of an
 * EpubReaderFragment through the component from generatedComponent.
 */
package team.vk.viewer.epub;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built at most once, through the double-checked lock in componentManager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private ContextWrapper componentContext;

    /**
     * Result of FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext reads it when
     * the base context is null.
     */
    private boolean contextFixApplied = false;

    /**
     * Wraps the base context for Hilt on first use.
     */
    private void initializeComponentContext() {
        // Built once and never replaced, so later attaches keep the first wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    HiltInjectableFragment() {
        super();
    }

    HiltInjectableFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Creates the component manager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated fragment component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public Context getContext() {
        // Before attach the base context is null, and null is returned unless the flag above was
        // set.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Performs field injection into the reader fragment once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting and never cleared: Fragment.onAttach(Context) also calls the
            // Activity overload when hosted by an activity, so this keeps injection to one run.
            injected = true;
            ((EpubReaderFragment_GeneratedInjector) generatedComponent())
                    .injectEpubReaderFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = componentContext;
        // An existing wrapper must belong to the same activity; attaching to a different one fails
        // with this message.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeComponentContext();
        inject();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapped for this fragment, so they can reach its
        // component.
        return defaultInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock stops a concurrent caller from creating
                // another manager.
                if (cachedComponentManager == null) {
                    cachedComponentManager =  createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

}

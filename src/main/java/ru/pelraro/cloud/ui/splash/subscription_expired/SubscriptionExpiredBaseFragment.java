/*
 * Gives SubscriptionExpiredSplashScreenFragment Hilt injection through an abstract Fragment base.
 * On attach it wraps the host context in a component-aware ContextWrapper and injects once through
 * a lazily built fragment component. getContext and onGetLayoutInflater hand out wrapped contexts,
 * so lookups and inflated views reach that component. The default view-model factory is routed
 * through Hilt.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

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
public abstract class SubscriptionExpiredBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Read from FragmentGetContextFix when the wrapper is first built; while false, getContext
     * returns null once the fragment has no context.
     */
    private boolean contextFixDisabled = false;

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    SubscriptionExpiredBaseFragment() {
    }

    @Override
    public Context getContext() {
        // For example, after detach super.getContext() is null: with contextFixDisabled false this
        // returns null, and with it true it returns the wrapper kept from the earlier attach.
        if (super.getContext() == null && !contextFixDisabled) {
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
        // Built only once, so later calls, including a reattach, reuse the first wrapper and the
        // first flag value.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated FragmentComponentManager, creating it lazily.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field keeps one component manager per fragment
        // instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns a new component manager to create a new component in {@link #componentManager}.
     * Subclasses should override this to provide a different component manager if necessary.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        // Both onAttach overloads reach here during a single attach, so this flag limits injection
        // to once per fragment instance.
        if (!injected) {
            injected = true;
            ((SubscriptionExpiredSplashScreenFragment_GeneratedInjector) generatedComponent()).injectSubscriptionExpiredSplashScreenFragment(((SubscriptionExpiredSplashScreenFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before inject(), so getContext already returns the wrapped context
        // by the time injection runs.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a component-aware wrapper, so views inflated by this
        // fragment can resolve the fragment component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A stored wrapper must resolve to the same activity, because the wrapper and component
        // are never rebuilt; attaching to a different activity fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

    SubscriptionExpiredBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}

package ru.pelraro.cloud.ui.recyclebin;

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

import ru.pelraro.cloud.base.PresenterFragment;
import ru.pelraro.cloud.ui.base.Presenter;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt fragment base that wraps the context with the component and injects RecycleBinFragment on
 * attach.
 */
abstract class InjectableFragment<P extends Presenter> extends PresenterFragment<P> implements GeneratedComponentManagerHolder {

    /** The ContextWrapper for injected components. */
    private ContextWrapper componentContext;

    /** Created lazily on first access and then cached. */
    private volatile FragmentComponentManager componentManager;

    /** Boolean to ensure that {@link #getContext()} adheres to base implementation unless stated otherwise.**/
    private boolean contextFix = false;

    /** Lock guarding the lazy creation of the component manager. */
    private final Object componentLock = new Object();

    /** Indicates whether or the Fragment has been injected. */
    private boolean injected = false;

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Both values are computed once from the first attached host context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * This is called when the {@link FragmentComponentManager} is first accessed.
     *
     * <p>An implementation should create a new {@link FragmentComponentManager} or its subclass.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used to inject this Fragment.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, as the base class does, unless the context fix flag says
        // otherwise.
        if (super.getContext() == null && !contextFix) {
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
     * Injects the Fragment if it has not been injected already.
     */
    protected void inject() {
        // Guarded so that both onAttach overloads, or a reattach, inject only once.
        if (!injected) {
            injected = true;
            ((RecycleBinFragment_GeneratedInjector) generatedComponent())
                    .injectRecycleBinFragment((RecycleBinFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Reattaching to a different activity would reuse a wrapper bound to the old one, so it
        // fails fast.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The field is volatile, so other threads see a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}

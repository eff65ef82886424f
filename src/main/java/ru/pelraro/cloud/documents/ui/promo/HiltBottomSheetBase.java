/*
 * Base for a bottom sheet dialog fragment that gets its dependencies from a Hilt fragment
 * component and injects a DocumentsMovedPromoBottomSheet on attach. Both onAttach overloads build
 * a component context wrapper first and then call inject. inject pulls the component from the
 * lazily made FragmentComponentManager and passes it the bottom sheet. getContext, the layout
 * inflater and the view model factory are all redirected through the same component. The manager
 * is created once under double-checked locking, and the injected flag keeps injection to a single
 * pass.
 */
package ru.pelraro.cloud.documents.ui.promo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in componentManager only sees a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the component is used, so the second onAttach overload skips injection.
     */
    private boolean injected = false;
    /**
     * Result of isFragmentGetContextFixDisabled; when true and a wrapper exists, getContext
     * returns that wrapper even with no host context.
     */
    private boolean contextFixApplied = false;
    private ContextWrapper componentContext;

    /**
     * Package-private, so only classes in this package can extend this base; the layout-id variant
     * hands the id to the fragment constructor.
     */
    HiltBottomSheetBase() {
    }

    HiltBottomSheetBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            final DocumentsMovedPromoComponent documentsMovedPromoComponent =
                    (DocumentsMovedPromoComponent) generatedComponent();
            final DocumentsMovedPromoBottomSheet bottomSheet =
                    (DocumentsMovedPromoBottomSheet) UnsafeCasts.unsafeCast(this);
            documentsMovedPromoComponent.inject(bottomSheet);
        }
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; afterwards both stay fixed
        // for this fragment.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null instead of wrapping a null host context while the flag is false.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initializeComponentContext();

        return componentContext;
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
        // Fails with IllegalStateException if the fragment was already wrapped for another
        // activity, since the cached wrapper cannot follow a new host.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper tied to this fragment, so inflated views can find
        // its component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Fast path skips locking once the manager exists; the inner check stops two threads from
        // both creating one.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view model creation through Hilt's fragment factory, delegating to the inherited
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

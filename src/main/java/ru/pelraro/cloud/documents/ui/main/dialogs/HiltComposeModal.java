/*
 * Base for a Compose modal that attaches a Hilt fragment component and injects a
 * DocumentsRecognitionActivatedDialog's dependencies when the fragment attaches. Each onAttach
 * overload first builds a context wrapper around the host context and then calls inject. inject
 * takes the component from the lazily created FragmentComponentManager and hands it the dialog.
 * getContext and onGetLayoutInflater return wrapped contexts, so code reached through them sees
 * the same component. View model creation is also routed through Hilt's factory. The component
 * manager can be requested from any thread and is published through double-checked locking.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs;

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

import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.AbstractComposeModal;

public abstract class HiltComposeModal<Result> extends AbstractComposeModal<Result> implements GeneratedComponentManagerHolder {
    /**
     * Created at most once by componentManager; volatile so the unlocked first check never sees a
     * partly built manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag lets only the first call reach the
     * component.
     */
    private boolean injected = false;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the cached wrapper even after the host context becomes null.
     */
    private boolean contextFixApplied = false;
    private ContextWrapper componentContext;

    protected void inject() {
        if (!injected) {
            injected = true;
            final DocumentsDialogComponent documentsDialogComponent =
                    (DocumentsDialogComponent) generatedComponent();
            // The cast throws ClassCastException unless this object is a
            // DocumentsRecognitionActivatedDialog, so that is the only subclass this base can
            // serve.
            final DocumentsRecognitionActivatedDialog dialog =
                    (DocumentsRecognitionActivatedDialog) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            documentsDialogComponent.inject(dialog);
        }
    }

    private void initializeComponentContext() {
        // Runs once; later calls keep the first wrapper and flag even if the host changes, which
        // onAttach(Activity) guards against.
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
        // With no host context and the flag false, reports no context rather than building a
        // wrapper around null.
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
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // because the cached wrapper would still point at the old host.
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
        // Cloning the inflater over a wrapper lets views inflated through it reach this fragment's
        // component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the manager is still null, and the second check inside it
        // makes createComponentManager run once even under concurrent first calls.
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
        // Wraps the inherited factory so view models requested from this fragment go through
        // Hilt's factory, with the inherited one as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

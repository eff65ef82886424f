/*
 * Base dialog fragment that connects TooLargeFilesDialogFragment to Hilt. On attach, it wraps the
 * host context in a component-aware ContextWrapper and then injects the fragment's fields once,
 * through a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so lookups and inflated views see this fragment's component. Default
 * view-model creation goes through Hilt's fragment factory.
 */
package team.vk.cloud.upload.largefileupload.ui.ui;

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

public abstract class HiltTooLargeFilesDialogFragment extends
        DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and reused afterwards; it stays null until the first attach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Taken from the FragmentGetContextFix flag. When it is true, getContext keeps returning the
     * wrapper even after the base context has gone.
     */
    private boolean contextFixed = false;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before attach, the base context is null and contextFixed is false, so this
        // returns null. After attach, it returns the wrapper. After detach, it returns null unless
        // contextFixed is true.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag. Later attaches reuse both,
        // which is why onAttach(Activity) checks that the activity has not changed.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    protected void inject() {
        // Both onAttach overloads call inject, and Fragment.onAttach(Context) itself calls
        // onAttach(Activity) when an activity hosts the fragment. This flag makes the second call
        // a no-op.
        if (!this.injected) {
            this.injected = true;
            ((TooLargeFilesDialogFragment_GeneratedInjector) this.generatedComponent()).injectTooLargeFilesDialogFragment((TooLargeFilesDialogFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = this.contextWrapper;
        // On the first attach the wrapper is null, so the check passes. A re-attach to the same
        // activity also passes. A re-attach to a different activity throws IllegalStateException,
        // because the cached wrapper still points at the old activity.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper so that inflated views receive a context that
        // carries this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking, the same as the activity: a lock-free fast path once the manager
        // exists, and a re-check under the lock to prevent duplicate creation.
        if (this.componentManager == null) {
            Object componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    HiltTooLargeFilesDialogFragment() {
    }

    HiltTooLargeFilesDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}

/*
 * Hilt base for a sidebar fragment. On first attach it builds a component context wrapper and
 * injects once, and it makes inflated views and view models draw on the fragment component. The
 * component manager is created lazily behind a lock, cached, and read by generatedComponent and
 * inject. Both onAttach overloads run the same wrapper-then-inject sequence, and the injected flag
 * keeps the second call from injecting again.
 */
package ru.pelraro.cloud.ui.sidebar;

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
public abstract class SidebarBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;

    private boolean contextFixApplied = false;
    /**
     * This field is volatile so the unlocked null check in componentManager sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    SidebarBaseFragment() {
    }

    /**
     * The body runs only while no wrapper exists. Later attaches reuse the first wrapper, which is
     * why onAttach(Activity) checks the activity before calling this.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when the base context is null and the flag read from FragmentGetContextFix
        // is false. Otherwise it returns the cached wrapper, creating it on first need.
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
     * The flag is set before injecting, so a repeat attach does nothing. The result of
     * generatedComponent must implement the injector interface, or the cast throws
     * ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            SidebarDebugFragment_GeneratedInjector injector = ((SidebarDebugFragment_GeneratedInjector) generatedComponent());
            SidebarDebugFragment fragment = (SidebarDebugFragment) UnsafeCasts.unsafeCast(this);
            injector.injectSidebarDebugFragment(fragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    /**
     * Clones the inflater with a component wrapper so that views inflated by this fragment see the
     * Hilt fragment context rather than the plain one.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException if a wrapper already exists from an earlier attach to a
        // different activity. The first attach always passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    SidebarBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
